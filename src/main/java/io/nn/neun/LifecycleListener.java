/*
 * Declares a lifecycle observer with one callback per lifecycle stage, from create to destroy.
 * Each callback takes a LifecycleOwner marked not null.
 */
package io.nn.neun;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import org.jetbrains.annotations.NotNull;

public interface LifecycleListener extends LifecycleObserver {

    void onCreate( @NotNull LifecycleOwner owner);

    void onStart( @NotNull LifecycleOwner owner);

    void onResume( @NotNull LifecycleOwner owner);

    void onPause( @NotNull LifecycleOwner owner);

    void onStop( @NotNull LifecycleOwner owner);

    void onDestroy( @NotNull LifecycleOwner owner);
}
