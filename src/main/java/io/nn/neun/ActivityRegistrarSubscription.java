/*
 * Holds a return code and an expiration time in milliseconds, and encodes them through a Protocol
 * as a struct with field 1, an i32 code, and field 2, an i64 time. The code counts as present when
 * it is non-null. The time's presence is a separate flag in a one-slot boolean array, turned on by
 * the value constructor, the setter and read, and turned off by clear and
 * unsetExpirationTimeInMillis. copy and compareTo follow these presence rules, while equals and
 * hashCode look only at the time's value.
 */
package io.nn.neun;

import java.io.Serializable;

public class ActivityRegistrarSubscription implements ThriftStruct, Serializable {
    public static final int VERSION = 0;

    /**
     * Slot 0 records whether expirationTimeInMillis was set, since a primitive long can't use null
     * to show it is absent.
     */
    private boolean[] __isset_vector = new boolean[1];

    public ReturnCode returnCode;
    /**
     * Field id 1 with wire type 8, the 32-bit integer type that read checks for before decoding
     * the code.
     */
    public static final FieldDescriptor RETURN_CODE_DESC = new FieldDescriptor("returnCode", (byte) 8, (short) 1);

    public long expirationTimeInMillis;

    /**
     * Field id 2 with wire type 10, the 64-bit integer type; write emits it on every call, whether
     * or not the flag is set.
     */
    public static final FieldDescriptor EXPIRATION_DESC = new FieldDescriptor("expirationTimeInMillis", (byte) 10, (short) 2);

    public ActivityRegistrarSubscription() {
    }

    /**
     * Marks the expiration as set even when the value passed is 0, so compareTo treats it as
     * present.
     */
    public ActivityRegistrarSubscription(ReturnCode returnCode, long expirationTimeInMillis) {
        this();
        this.returnCode = returnCode;
        this.expirationTimeInMillis = expirationTimeInMillis;
        setExpirationTimeInMillisSet(true);
    }

    @Override
    public void read(Protocol iprot) throws ProtocolException {
        iprot.readStructBegin();
        // Reads fields until one of type 0 arrives, which ends the struct; fields may arrive in
        // any order.
        while (true) {
            FieldDescriptor field = iprot.readFieldBegin();
            if (field.type != 0) {
                short s = field.id;
                // An unknown id, or a known id with an unexpected type, is skipped instead of
                // raising an error, and the loop continues with the next field.
                if (s != 1) {
                    if (s != 2) {
                        ProtocolUtil.skip(iprot, field.type);
                    } else if (field.type == 10) {
                        this.expirationTimeInMillis = iprot.readI64();
                        setExpirationTimeInMillisSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                } else if (field.type == 8) {
                    // The integer is mapped back to a ReturnCode by findByValue; no flag is
                    // updated, because a non-null code already counts as set.
                    this.returnCode = ReturnCode.findByValue(iprot.readI32());
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                validate();
                return;
            }
        }
    }

    @Override
    public void write(Protocol oprot) throws ProtocolException {
        validate();
        oprot.writeStructBegin(new StructDescriptor("ActivityRegistrarSubscription"));
        // A null code is left out of the output, so a reader never sees field 1 and keeps its own
        // returnCode null.
        if (this.returnCode != null) {
            oprot.writeFieldBegin(RETURN_CODE_DESC);
            oprot.writeI32(this.returnCode.getValue());
            oprot.writeFieldEnd();
        }
        // The expiration is always written, so a round trip through write and read turns its set
        // flag on, even if it was unset before writing.
        oprot.writeFieldBegin(EXPIRATION_DESC);
        oprot.writeI64(this.expirationTimeInMillis);
        oprot.writeFieldEnd();
        // This type 0 stop field is what ends read's loop on the receiving side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ActivityRegistrarSubscription(");
        sb.append("returnCode:");
        ReturnCode code = this.returnCode;
        if (code == null) {
            sb.append("null");
        } else {
            sb.append(code);
        }
        sb.append(", ");
        sb.append("expirationTimeInMillis:");
        sb.append(this.expirationTimeInMillis);
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws ProtocolException {
    }

    public ActivityRegistrarSubscription(ActivityRegistrarSubscription other) {
        // Copies the flag values into this object's own array, so later flag changes on either
        // object don't affect the other.
        boolean[] zArr = other.__isset_vector;
        System.arraycopy(zArr, 0, this.__isset_vector, 0, zArr.length);
        ReturnCode code = other.returnCode;
        if (code != null) {
            this.returnCode = code;
        }
        this.expirationTimeInMillis = other.expirationTimeInMillis;
    }

    public ActivityRegistrarSubscription copy() {
        return new ActivityRegistrarSubscription(this);
    }

    public void clear() {
        this.returnCode = null;
        setExpirationTimeInMillisSet(false);
        this.expirationTimeInMillis = 0;
    }

    public ReturnCode getReturnCode() {
        return this.returnCode;
    }

    public void setReturnCode(ReturnCode returnCode2) {
        this.returnCode = returnCode2;
    }

    public void unsetReturnCode() {
        this.returnCode = null;
    }

    public boolean isReturnCodeSet() {
        return this.returnCode != null;
    }

    /**
     * Passing true does nothing, because the code becomes present only when a non-null value is
     * assigned.
     */
    public void setReturnCodeSet(boolean value) {
        if (!value) {
            this.returnCode = null;
        }
    }

    public long getExpirationTimeInMillis() {
        return this.expirationTimeInMillis;
    }

    public void setExpirationTimeInMillis(long expirationTimeInMillis2) {
        this.expirationTimeInMillis = expirationTimeInMillis2;
        setExpirationTimeInMillisSet(true);
    }

    public void unsetExpirationTimeInMillis() {
        // Only the flag is cleared; the stored value stays, and write and equals still use it.
        this.__isset_vector[0] = false;
    }

    public boolean isExpirationTimeInMillisSet() {
        return this.__isset_vector[0];
    }

    public void setExpirationTimeInMillisSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    @Override
    public int compareTo(Object other) {
        // Objects of different classes are ordered by class name before any field is looked at.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        ActivityRegistrarSubscription typedOther = (ActivityRegistrarSubscription) other;

        int lastComparison = CompareHelper.compareBooleans(isReturnCodeSet(), typedOther.isReturnCodeSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isReturnCodeSet()) {
            int lastComparison2 = CompareHelper.compareObjects(this.returnCode, typedOther.returnCode);
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
        }
        int lastComparison3 = CompareHelper.compareBooleans(isExpirationTimeInMillisSet(), typedOther.isExpirationTimeInMillisSet());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        // When both expirations are unset, the stored values are ignored, so two unset objects
        // holding different leftover values compare as 0.
        if (!isExpirationTimeInMillisSet()) {
            return 0;
        }
        int lastComparison4 = CompareHelper.compareLongs(this.expirationTimeInMillis, typedOther.expirationTimeInMillis);
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ActivityRegistrarSubscription) {
            return isEqualTo((ActivityRegistrarSubscription) that);
        }
        return false;
    }

    public boolean isEqualTo(ActivityRegistrarSubscription that) {
        if (that == null) {
            return false;
        }
        boolean this_present_returnCode = isReturnCodeSet();
        boolean that_present_returnCode = that.isReturnCodeSet();
        if (this_present_returnCode || that_present_returnCode) {
            if (!this_present_returnCode || !that_present_returnCode) {
                return false;
            }
            if (!this.returnCode.equals(that.returnCode)) {
                return false;
            }
        }
        if (this.expirationTimeInMillis != that.expirationTimeInMillis) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashBuilder builder = new HashBuilder();
        boolean present_returnCode = isReturnCodeSet();
        builder.appendBoolean(present_returnCode);
        if (present_returnCode) {
            builder.appendInt(this.returnCode.getValue());
        }
        builder.appendBoolean(true);
        builder.appendLong(this.expirationTimeInMillis);
        return builder.toHashCode();
    }
}
