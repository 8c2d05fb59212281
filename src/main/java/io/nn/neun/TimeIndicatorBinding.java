package io.nn.neun;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Holds the view of programguide_item_time_indicator: the guide's line at the current time. */
public final class TimeIndicatorBinding implements ViewBinding {
  @NonNull public final View rootView;

  public TimeIndicatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeIndicatorBinding bind(@NonNull View rootView) {
    return new TimeIndicatorBinding(rootView);
  }
}
