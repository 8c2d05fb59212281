/*
 * Defines a memory cache of bitmaps keyed by MemoryCache.Key, with a current and maximum size,
 * trimming by level, full eviction, key lookup returning a MemoryCache.Value, and insertion with
 * an extras map.
 */
package io.nn.neun;

import android.graphics.Bitmap;
import coil.memory.MemoryCache;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

public interface BitmapCache {
    void trim(int level);

    int size();

    int maxSize();

    void evictAll();

    @NotNull
    Set<MemoryCache.Key> keys();

    boolean contains(@NotNull MemoryCache.Key key);

    @Nullable
    MemoryCache.Value get(@NotNull MemoryCache.Key key);

    void put(@NotNull MemoryCache.Key key, @NotNull Bitmap bitmap, @NotNull Map<String, ? extends Object> extras);
}
