/*
 * Holds a singleton plus three static keys from Extras.KeyFactory. lazyKey is built from
 * fallbackKey, which static field order initializes first.
 */
package io.nn.neun;

public final class DefaultKeys {
    @NotNull
    public static final DefaultKeys INSTANCE = new DefaultKeys();

    public static final Extras.KeyExtra defaultKey = Extras.KeyFactory.create();

    public static final Extras.KeyExtra fallbackKey = Extras.KeyFactory.create();

    public static final Extras.KeyExtra lazyKey = Extras.KeyFactory.lazy(DefaultKeys.fallbackKey);

    public final Extras.KeyExtra getDefaultKey() {
        return defaultKey;
    }
}
