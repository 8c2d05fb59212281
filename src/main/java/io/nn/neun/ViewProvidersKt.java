package io.nn.neun;

import android.view.View;

public final class ViewProvidersKt {
    // Applies the default value of the optional flag when its mask bit is set.
    public static ViewProvider createWithDefaults(View view, boolean z, int i, Object obj) {
        // With mask bit 2 set, the passed z is discarded. For example, create(view) passes false
        // and still gets true.
        if ((i & 2) != 0) {
            z = true;
        }
        return create(view, z);
    }

    @NeverNull
    @GenerateOverloads
    @ExposedName(name = "create")
    public static final <T extends View> ViewProvider<T> create(@NeverNull T view) {
        return createWithDefaults(view, false, 2, null);
    }

    @GenerateOverloads
    @ExposedName(name = "create")
    @NeverNull
    public static final <T extends View> ViewProvider<T> create(@NeverNull T view, boolean z) {
        return new ViewProviderImpl<>(view, z);
    }
}
