/*
 * Holds typed references to the views of the fragment_setting_refresh layout, so callers use
 * fields instead of repeated lookups. Callers get an instance through inflate, which builds the
 * view tree and delegates to bind, or they call bind directly on an existing root. bind looks up
 * each required child by ID in a fixed order and stops at the first one that is absent, throwing
 * an exception that names its resource. The constructor only stores the views it is given, and
 * getRoot returns the scroll view at the top of the tree.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field is final and set once in the constructor, and bind builds a new instance on every
 * call instead of caching one.
 */
public final class FragmentSettingRefreshBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the passed root to ScrollView, so a layout whose root is
   * another view type fails with ClassCastException.
   */
  @NonNull public final ScrollView rootView;

  /**
   * Like every view field here this one is required, so a layout without it makes bind throw
   * rather than leave the field null.
   */
  @NonNull public final TextView btnRefreshAll;

  @NonNull public final TextView btnRefreshEpg;

  @NonNull public final TextView btnRefreshLiveTv;

  @NonNull public final TextView btnRefreshMovie;

  @NonNull public final TextView btnRefreshSeries;

  /**
   * bind resolves this container sixth, after the five button text views, so its absence is
   * reported only when those all exist.
   */
  @NonNull public final ConstraintLayout clRootRefreshData;

  @NonNull public final ImageView imgRefreshAll;

  @NonNull public final ImageView imgRefreshEpg;

  @NonNull public final ImageView imgRefreshLiveTv;

  @NonNull public final ImageView imgRefreshMovie;

  @NonNull public final ImageView imgRefreshSeries;

  @NonNull public final FrameLayout layoutRefreshAll;

  @NonNull public final FrameLayout layoutRefreshEpg;

  @NonNull public final FrameLayout layoutRefreshLiveTv;

  @NonNull public final FrameLayout layoutRefreshMovie;

  @NonNull public final FrameLayout layoutRefreshSeries;

  @NonNull public final TextView txtRefreshDataTitle;

  @NonNull public final TextView txtRefreshEpgTime;

  @NonNull public final TextView txtRefreshLiveTvTime;

  @NonNull public final TextView txtRefreshMovieTime;

  @NonNull public final TextView txtRefreshSeriesTime;

  /**
   * Stores the views exactly as passed, with no checks; the NonNull marks are annotations only, so
   * bind is the path that ensures none is null.
   */
  public FragmentSettingRefreshBinding(@NonNull ScrollView rootView,
                                       @NonNull TextView btnRefreshAll, @NonNull TextView btnRefreshEpg,
                                       @NonNull TextView btnRefreshLiveTv, @NonNull TextView btnRefreshMovie,
                                       @NonNull TextView btnRefreshSeries,
                                       @NonNull ConstraintLayout clRootRefreshData,
                                       @NonNull ImageView imgRefreshAll, @NonNull ImageView imgRefreshEpg,
                                       @NonNull ImageView imgRefreshLiveTv, @NonNull ImageView imgRefreshMovie,
                                       @NonNull ImageView imgRefreshSeries, @NonNull FrameLayout layoutRefreshAll,
                                       @NonNull FrameLayout layoutRefreshEpg,
                                       @NonNull FrameLayout layoutRefreshLiveTv,
                                       @NonNull FrameLayout layoutRefreshMovie,
                                       @NonNull FrameLayout layoutRefreshSeries,
                                       @NonNull TextView txtRefreshDataTitle, @NonNull TextView txtRefreshEpgTime,
                                       @NonNull TextView txtRefreshLiveTvTime,
                                       @NonNull TextView txtRefreshMovieTime,
                                       @NonNull TextView txtRefreshSeriesTime) {
    this.rootView = rootView;
    this.btnRefreshAll = btnRefreshAll;
    this.btnRefreshEpg = btnRefreshEpg;
    this.btnRefreshLiveTv = btnRefreshLiveTv;
    this.btnRefreshMovie = btnRefreshMovie;
    this.btnRefreshSeries = btnRefreshSeries;
    this.clRootRefreshData = clRootRefreshData;
    this.imgRefreshAll = imgRefreshAll;
    this.imgRefreshEpg = imgRefreshEpg;
    this.imgRefreshLiveTv = imgRefreshLiveTv;
    this.imgRefreshMovie = imgRefreshMovie;
    this.imgRefreshSeries = imgRefreshSeries;
    this.layoutRefreshAll = layoutRefreshAll;
    this.layoutRefreshEpg = layoutRefreshEpg;
    this.layoutRefreshLiveTv = layoutRefreshLiveTv;
    this.layoutRefreshMovie = layoutRefreshMovie;
    this.layoutRefreshSeries = layoutRefreshSeries;
    this.txtRefreshDataTitle = txtRefreshDataTitle;
    this.txtRefreshEpgTime = txtRefreshEpgTime;
    this.txtRefreshLiveTvTime = txtRefreshLiveTvTime;
    this.txtRefreshMovieTime = txtRefreshMovieTime;
    this.txtRefreshSeriesTime = txtRefreshSeriesTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Satisfies ViewBinding with the stored ScrollView; the return type is narrowed from View, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSettingRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout parameters that depend on a parent
    // are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; attaching
    // happens below through addView, so bind runs on the layout's own root and not on the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_setting_refresh, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingRefreshBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out to the throw below
    // instead of repeating the error code per view. Example: if imgRefreshEpg is absent, the block
    // exits with id set to R.id.imgRefreshEpg, and the message ends with that ID's resource name.
    missingId: {
      id = R.id.btnRefreshAll;
      // The lookup order matches the constructor's parameter order; keep the two in step when
      // adding or removing a view.
      TextView btnRefreshAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshAll == null) {
        break missingId;
      }

      id = R.id.btnRefreshEpg;
      TextView btnRefreshEpg = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshEpg == null) {
        break missingId;
      }

      id = R.id.btnRefreshLiveTv;
      TextView btnRefreshLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshLiveTv == null) {
        break missingId;
      }

      id = R.id.btnRefreshMovie;
      TextView btnRefreshMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshMovie == null) {
        break missingId;
      }

      id = R.id.btnRefreshSeries;
      TextView btnRefreshSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshSeries == null) {
        break missingId;
      }

      id = R.id.clRootRefreshData;
      ConstraintLayout clRootRefreshData = ViewBindings.findChildViewById(rootView, id);
      if (clRootRefreshData == null) {
        break missingId;
      }

      id = R.id.imgRefreshAll;
      ImageView imgRefreshAll = ViewBindings.findChildViewById(rootView, id);
      if (imgRefreshAll == null) {
        break missingId;
      }

      id = R.id.imgRefreshEpg;
      ImageView imgRefreshEpg = ViewBindings.findChildViewById(rootView, id);
      if (imgRefreshEpg == null) {
        break missingId;
      }

      id = R.id.imgRefreshLiveTv;
      ImageView imgRefreshLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (imgRefreshLiveTv == null) {
        break missingId;
      }

      id = R.id.imgRefreshMovie;
      ImageView imgRefreshMovie = ViewBindings.findChildViewById(rootView, id);
      if (imgRefreshMovie == null) {
        break missingId;
      }

      id = R.id.imgRefreshSeries;
      ImageView imgRefreshSeries = ViewBindings.findChildViewById(rootView, id);
      if (imgRefreshSeries == null) {
        break missingId;
      }

      id = R.id.layoutRefreshAll;
      FrameLayout layoutRefreshAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshAll == null) {
        break missingId;
      }

      id = R.id.layoutRefreshEpg;
      FrameLayout layoutRefreshEpg = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshEpg == null) {
        break missingId;
      }

      id = R.id.layoutRefreshLiveTv;
      FrameLayout layoutRefreshLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshLiveTv == null) {
        break missingId;
      }

      id = R.id.layoutRefreshMovie;
      FrameLayout layoutRefreshMovie = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshMovie == null) {
        break missingId;
      }

      id = R.id.layoutRefreshSeries;
      FrameLayout layoutRefreshSeries = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshSeries == null) {
        break missingId;
      }

      id = R.id.txtRefreshDataTitle;
      TextView txtRefreshDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRefreshDataTitle == null) {
        break missingId;
      }

      id = R.id.txtRefreshEpgTime;
      TextView txtRefreshEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRefreshEpgTime == null) {
        break missingId;
      }

      id = R.id.txtRefreshLiveTvTime;
      TextView txtRefreshLiveTvTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRefreshLiveTvTime == null) {
        break missingId;
      }

      id = R.id.txtRefreshMovieTime;
      TextView txtRefreshMovieTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRefreshMovieTime == null) {
        break missingId;
      }

      id = R.id.txtRefreshSeriesTime;
      TextView txtRefreshSeriesTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRefreshSeriesTime == null) {
        break missingId;
      }

      // Reached only when all twenty-one child lookups succeed; the cast also requires the passed
      // root itself to be a ScrollView.
      return new FragmentSettingRefreshBinding((ScrollView) rootView, btnRefreshAll, btnRefreshEpg,
              btnRefreshLiveTv, btnRefreshMovie, btnRefreshSeries, clRootRefreshData, imgRefreshAll,
              imgRefreshEpg, imgRefreshLiveTv, imgRefreshMovie, imgRefreshSeries, layoutRefreshAll,
              layoutRefreshEpg, layoutRefreshLiveTv, layoutRefreshMovie, layoutRefreshSeries,
              txtRefreshDataTitle, txtRefreshEpgTime, txtRefreshLiveTvTime, txtRefreshMovieTime,
              txtRefreshSeriesTime);
    }
    // getResourceName throws Resources.NotFoundException when the ID has no entry, and that
    // exception then replaces the one below.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name of the first missing view appended to
    // the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
