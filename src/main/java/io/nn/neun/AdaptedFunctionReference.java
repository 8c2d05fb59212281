/*
 * Describes a Kotlin function reference by receiver, owning class, name, signature, arity and
 * flags, and derives identity and display from these. The constructor unpacks the flags argument,
 * equals and hashCode compare every field, getOwnerKClass maps the owner to a Kotlin package or
 * class, and toString delegates rendering to Reflection.
 */
package io.nn.neun;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import java.io.Serializable;

@SinceKotlin(version = "1.4")
public class AdaptedFunctionReference implements FunctionBase, Serializable {

    protected final Object receiver;

    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;
    private final int arity;
    private final int flags;

    public AdaptedFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        // Without a receiver, the shared CallableReference.NO_RECEIVER marker is stored.
        this(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    public AdaptedFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Bit 0 of flags marks a top-level owner and the remaining bits are kept shifted down:
        // flags 5 (binary 101) gives isTopLevel true and stored flags 2.
        this.isTopLevel = (flags & 1) == 1;
        this.arity = arity;
        this.flags = flags >> 1;
    }

    public KDeclarationContainer getOwnerKClass() {
        // A null owner yields null; otherwise a top-level owner maps to a package container and
        // any other to a class.
        if (owner == null) return null;

        if (isTopLevel) {
            return Reflection.getOrCreateKotlinPackage(owner);
        }
        else {
            return Reflection.getOrCreateKotlinClass(owner);
        }
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdaptedFunctionReference)) return false;

        AdaptedFunctionReference that = (AdaptedFunctionReference) other;
        return isTopLevel == that.isTopLevel
                && arity == that.arity
                && flags == that.flags
                && Intrinsics.areEqual(receiver, that.receiver)
                && Intrinsics.areEqual(owner, that.owner)
                && name.equals(that.name)
                && signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        int result = receiver != null ? receiver.hashCode() : 0;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + name.hashCode();
        result = 31 * result + signature.hashCode();
        // 1231 and 1237 match Boolean.hashCode, keeping the hash consistent with equals.
        result = 31 * result + (isTopLevel ? 1231 : 1237);
        result = 31 * result + arity;
        result = 31 * result + flags;
        return result;
    }

    @Override
    public String toString() {
        return Reflection.renderLambdaToString(this);
    }
}
