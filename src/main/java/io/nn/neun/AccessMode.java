/*
 * Thrift-style enum with two shared constants, READ for 0 and WRITE for 1, looked up by exact name
 * or by number; any other name or number, and a null name, gives null.
 */
package io.nn.neun;

import java.io.Serializable;
import org.apache.thrift.TEnum;

public class AccessMode implements TEnum, Serializable
{
    public static final AccessMode READ = new AccessMode(0);
    public static final AccessMode WRITE = new AccessMode(1);
    private final int value;


    /**
     * Public, so other values can be built, but equality is by identity: new AccessMode(0) is not
     * equal to READ.
     */
    public AccessMode(int value)
    {
        this.value = value;
    }

    public static AccessMode fromName(String name)
    {
        if ("READ".equals(name)) {
            return READ;
        } else if ("WRITE".equals(name)) {
            return WRITE;
        }

        return null;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    public static AccessMode fromValue(int value)
    {
        switch (value) {
            case 0: return READ;
            case 1: return WRITE;
        }

        return null;
    }


}
