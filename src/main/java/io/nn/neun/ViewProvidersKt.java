/*
 * Builds coil ViewSizeResolver objects for a view. The one-argument create goes through
 * createWithDefaults, which fills in the boolean flag, and the two-argument create constructs a
 * RealViewSizeResolver directly.
 */
package io.nn.neun;

import android.view.View;
import coil.size.RealViewSizeResolver;
import coil.size.ViewSizeResolver;
import kotlin.jvm.JvmOverloads;
import org.jetbrains.annotations.NotNull;

public final class ViewProvidersKt {
    // Applies the default value of the optional flag when its mask bit is set.
    public static ViewSizeResolver createWithDefaults(View view, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        return create(view, z);
    }

    @NotNull
    @JvmOverloads
    @ExposedName(name = "create")
    public static final <T extends View> ViewSizeResolver<T> create(@NotNull T view) {
        // Passes false with mask 2, so createWithDefaults replaces false with true; the result is
        // the same as create(view, true).
        return createWithDefaults(view, false, 2, null);
    }

    @JvmOverloads
    @ExposedName(name = "create")
    @NotNull
    public static final <T extends View> ViewSizeResolver<T> create(@NotNull T view, boolean z) {
        // The view and the flag are handed unchanged to coil's RealViewSizeResolver.
        return new RealViewSizeResolver<>(view, z);
    }
}
