package io.nn.neun;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference2;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class ReflectiveMethod extends PropertyReference2 {

    /**
     * flags is 1 unless local is a KClass, in which case it is 0. local must also be a
     * ClassBasedDeclarationContainer or the cast throws.
     */
    public ReflectiveMethod(KDeclarationContainer local, String field, String desc) {
        super(((ClassBasedDeclarationContainer) local).getJClass(), field, desc, !(local instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get( Object receiver, Object arg ) {
        return getGetter().call(receiver, arg);
    }

    @SinceKotlin(version = "1.4")
    public ReflectiveMethod(Class owner, String field, String desc, int flags) {
        super(owner, field, desc, flags);
    }
}
