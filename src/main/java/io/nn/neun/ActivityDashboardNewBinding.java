/*
 * Wraps activity_dashboard_new, whose root is its only bound view. bind looks up no children, so
 * it never reports a missing view; it only casts the root, which throws ClassCastException unless
 * the root is a FrameLayout.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds activity_dashboard_new, the section host: its root is the container (containerDashboardNew)
 * the section's fragment goes in.
 */
public final class ActivityDashboardNewBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  public ActivityDashboardNewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to the parent only when attachToParent is set, and
    // then the parent must not be null.
    View root = inflater.inflate(R.layout.activity_dashboard_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardNewBinding bind(@NonNull View rootView) {
    return new ActivityDashboardNewBinding((FrameLayout) rootView);
  }
}
