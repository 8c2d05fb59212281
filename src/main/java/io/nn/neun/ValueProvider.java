package io.nn.neun;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;

/**
 * Supplies a value that may be null.
 */
public interface ValueProvider {

    /**
     * Implementations may return null, so callers must check the result before using it.
     */
    @Nullable
    ProvidedValue provide();

    /**
     * Provider that always returns null.
     */
    final class NullProvider implements ValueProvider {
        @NonNull
        public static final NullProvider INSTANCE = new NullProvider();

        @Nullable
        @Override
        public ProvidedValue provide() {
            return null;
        }
    }
}
