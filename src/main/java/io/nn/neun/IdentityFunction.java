/*
 * A one-argument Kotlin function that returns its argument unchanged, null included, through a
 * shared INSTANCE.
 */
package io.nn.neun;

public final class IdentityFunction extends Lambda<Object> implements Function1<Object, Object> {

    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @Override
    @Nullable1
    public final Object invoke(@Nullable1 Object obj) {
        return obj;
    }
}
