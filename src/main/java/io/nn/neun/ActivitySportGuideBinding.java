/*
 * Gives the sports guide typed access to a WebView page and its loading indicator. inflate builds
 * the layout unattached, optionally adds it to the parent, then calls bind. bind checks for the
 * WebView, then the progress bar, and throws naming whichever is missing first.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Holds the views of fragment_sport: the sports guide page and its loading indicator. */
public final class ActivitySportGuideBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  /**
   * The android.webkit WebView that shows the guide page; bind requires it.
   */
  @NonNull public final WebView webView;

  @NonNull public final ProgressBar progressBar;

  public ActivitySportGuideBinding(
      @NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is fragment_sport, not a layout named after this class.
    View root = inflater.inflate(R.layout.fragment_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the failed id down to the throw.
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivitySportGuideBinding((FrameLayout) rootView, webView, progressBar);
    }
    // Reached only by a break from the block above; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
