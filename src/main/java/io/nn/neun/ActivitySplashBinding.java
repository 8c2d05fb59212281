/*
 * Gives the splash activity typed access to the app name, a progress bar and the version text in
 * activity_splash. inflate builds the layout unattached, optionally adds it to the parent, then
 * calls bind. bind checks all three views in order and throws naming the first one missing.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_splash: the app name, the verification progress and the version.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so the layout's root must be one.
   */
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtAppName;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView txtVersion;

  public ActivitySplashBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtAppName,
      @NonNull ProgressBar progressBar,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.txtAppName = txtAppName;
    this.progressBar = progressBar;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block in place of nesting: any break jumps straight to the throw below, with id
    // already set to the failed lookup.
    missingId: {
      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // txtVersion is checked last, so it is reported only when the name and progress views were
      // found.
      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      return new ActivitySplashBinding(
          (LinearLayout) rootView,
          txtAppName,
          progressBar,
          txtVersion);
    }
    // For example, if only progressBar is absent, this names progressBar's id, because that break
    // fires before txtVersion is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
