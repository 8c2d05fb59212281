package io.nn.neun;

/**
 * Returns null for every input, whatever the argument is.
 */
public final class NullFunction extends Lambda implements Function1 {

    public static final NullFunction INSTANCE = new NullFunction();

    public NullFunction() {
        super(1);
    }

    @Override
    @Nullable1
    public final Void invoke(@Nullable1 Object obj) {
        // Null is returned even for non-null input.
        return null;
    }
}
