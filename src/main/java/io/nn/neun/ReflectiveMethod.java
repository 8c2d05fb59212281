package io.nn.neun;

public class ReflectiveMethod extends ReflectiveBase {

    /**
     * flags is 1 unless local is a NativeFunction, in which case it is 0. local must also be an
     * OwnerContainer or the cast throws.
     */
    public ReflectiveMethod(Reflective local, String field, String desc) {
        super(((OwnerContainer) local).getOwner(), field, desc, !(local instanceof NativeFunction) ? 1 : 0);
    }

    @Override
    public Object invoke( Object receiver, Object arg ) {
        return getCaller().call(receiver, arg);
    }

    @SinceKotlin(version = "1.4")
    public ReflectiveMethod(Class owner, String field, String desc, int flags) {
        super(owner, field, desc, flags);
    }
}
