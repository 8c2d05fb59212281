/*
 * Binds the seventeen views of activity_fetch_data to typed fields under a LinearLayout root.
 * Sixteen of them come in four sets of frame, label, icon and done check, one set each for live
 * TV, EPG, movies and series; the seventeenth is a progress bar. inflate inflates without
 * attaching, adds the root to the parent only when asked, and hands it to bind. bind looks up all
 * seventeen ids in field order and builds the binding only when every one is found; otherwise it
 * throws, naming the first missing id.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_fetch_data: one frame per step of the fetch (live TV, EPG, movies,
 * series), each with its label, its active icon and its done check, and the loading indicator.
 */
public final class ActivityFetchDataBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * Live TV step: its frame, label, icon and done check. The EPG, movies and series steps repeat
   * this set of four in the same order.
   */
  @NonNull public final FrameLayout frmLiveTV;

  @NonNull public final TextView tvLiveTV;

  @NonNull public final ImageView ivLiveTV;

  @NonNull public final ImageView ivLiveTVCheck;

  /**
   * EPG step, with the same four kinds of view as the live TV step.
   */
  @NonNull public final FrameLayout frmEpg;

  @NonNull public final TextView tvEpg;

  @NonNull public final ImageView ivEpg;

  @NonNull public final ImageView ivEpgCheck;

  /**
   * Movies step: frame, label, icon and check.
   */
  @NonNull public final FrameLayout frmMovies;

  @NonNull public final TextView tvMovies;

  @NonNull public final ImageView ivMovies;

  @NonNull public final ImageView ivMoviesCheck;

  /**
   * Series step, the last of the four sets.
   */
  @NonNull public final FrameLayout frmSeries;

  @NonNull public final TextView tvSeries;

  @NonNull public final ImageView ivSeries;

  @NonNull public final ImageView ivSeriesCheck;

  /**
   * The only bound view outside the four steps.
   */
  @NonNull public final ProgressBar loadingIndicator;

  /**
   * Takes the views in field order and checks none of them; only bind makes the missing-view
   * check.
   */
  public ActivityFetchDataBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout frmLiveTV,
      @NonNull TextView tvLiveTV,
      @NonNull ImageView ivLiveTV,
      @NonNull ImageView ivLiveTVCheck,
      @NonNull FrameLayout frmEpg,
      @NonNull TextView tvEpg,
      @NonNull ImageView ivEpg,
      @NonNull ImageView ivEpgCheck,
      @NonNull FrameLayout frmMovies,
      @NonNull TextView tvMovies,
      @NonNull ImageView ivMovies,
      @NonNull ImageView ivMoviesCheck,
      @NonNull FrameLayout frmSeries,
      @NonNull TextView tvSeries,
      @NonNull ImageView ivSeries,
      @NonNull ImageView ivSeriesCheck,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.frmLiveTV = frmLiveTV;
    this.tvLiveTV = tvLiveTV;
    this.ivLiveTV = ivLiveTV;
    this.ivLiveTVCheck = ivLiveTVCheck;
    this.frmEpg = frmEpg;
    this.tvEpg = tvEpg;
    this.ivEpg = ivEpg;
    this.ivEpgCheck = ivEpgCheck;
    this.frmMovies = frmMovies;
    this.tvMovies = tvMovies;
    this.ivMovies = ivMovies;
    this.ivMoviesCheck = ivMoviesCheck;
    this.frmSeries = frmSeries;
    this.tvSeries = tvSeries;
    this.ivSeries = ivSeries;
    this.ivSeriesCheck = ivSeriesCheck;
    this.loadingIndicator = loadingIndicator;
  }

  /**
   * The root is the LinearLayout passed in, not one of the seventeen looked-up views.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFetchDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFetchDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only lends its layout parameters; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_fetch_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFetchDataBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the first missing view. If both ivEpg
    // and tvSeries are absent, only ivEpg is reported, because the EPG lookups come before the
    // series ones.
    missingId: {
      id = R.id.frmLiveTV;
      FrameLayout frmLiveTV = ViewBindings.findChildViewById(rootView, id);
      if (frmLiveTV == null) {
        break missingId;
      }

      id = R.id.tvLiveTV;
      TextView tvLiveTV = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTV == null) {
        break missingId;
      }

      id = R.id.ivLiveTV;
      ImageView ivLiveTV = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveTV == null) {
        break missingId;
      }

      id = R.id.ivLiveTVCheck;
      ImageView ivLiveTVCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveTVCheck == null) {
        break missingId;
      }

      id = R.id.frmEpg;
      FrameLayout frmEpg = ViewBindings.findChildViewById(rootView, id);
      if (frmEpg == null) {
        break missingId;
      }

      id = R.id.tvEpg;
      TextView tvEpg = ViewBindings.findChildViewById(rootView, id);
      if (tvEpg == null) {
        break missingId;
      }

      id = R.id.ivEpg;
      ImageView ivEpg = ViewBindings.findChildViewById(rootView, id);
      if (ivEpg == null) {
        break missingId;
      }

      id = R.id.ivEpgCheck;
      ImageView ivEpgCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivEpgCheck == null) {
        break missingId;
      }

      id = R.id.frmMovies;
      FrameLayout frmMovies = ViewBindings.findChildViewById(rootView, id);
      if (frmMovies == null) {
        break missingId;
      }

      id = R.id.tvMovies;
      TextView tvMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvMovies == null) {
        break missingId;
      }

      id = R.id.ivMovies;
      ImageView ivMovies = ViewBindings.findChildViewById(rootView, id);
      if (ivMovies == null) {
        break missingId;
      }

      id = R.id.ivMoviesCheck;
      ImageView ivMoviesCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMoviesCheck == null) {
        break missingId;
      }

      id = R.id.frmSeries;
      FrameLayout frmSeries = ViewBindings.findChildViewById(rootView, id);
      if (frmSeries == null) {
        break missingId;
      }

      id = R.id.tvSeries;
      TextView tvSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvSeries == null) {
        break missingId;
      }

      id = R.id.ivSeries;
      ImageView ivSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
        break missingId;
      }

      id = R.id.ivSeriesCheck;
      ImageView ivSeriesCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesCheck == null) {
        break missingId;
      }

      // Looked up last, so a missing progress bar is reported only when all sixteen step views
      // were found.
      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityFetchDataBinding(
          (LinearLayout) rootView,
          frmLiveTV,
          tvLiveTV,
          ivLiveTV,
          ivLiveTVCheck,
          frmEpg,
          tvEpg,
          ivEpg,
          ivEpgCheck,
          frmMovies,
          tvMovies,
          ivMovies,
          ivMoviesCheck,
          frmSeries,
          tvSeries,
          ivSeries,
          ivSeriesCheck,
          loadingIndicator);
    }
    // Reached only by a break; the message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
