/*
 * Declares three callbacks, each given a non-null View: changed, ready, removed.
 */
package io.nn.neun;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewCallback {
    void onViewChanged(@NonNull View view);

    void onViewReady(@NonNull View view);

    void onViewRemoved(@NonNull View view);
}
