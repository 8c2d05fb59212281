package io.nn.neun;

/**
 * Supplies a value that may be null.
 */
public interface ValueProvider {

    /**
     * Implementations may return null, so callers must check the result before using it.
     */
    @Nullable2
    ProvidedValue provide();

    /**
     * Provider that always returns null.
     */
    final class NullProvider implements ValueProvider {
        @NonNullValue
        public static final NullProvider INSTANCE = new NullProvider();

        @Nullable2
        @Override
        public ProvidedValue provide() {
            return null;
        }
    }
}
