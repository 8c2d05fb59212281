/*
 * Gives the film/series detail screen typed access to each view of activity_movie_series_detail,
 * so callers never do their own lookups. Both inflate overloads build the layout unattached and
 * pass its root to bind. bind looks up every view by id, builds the nested header-description
 * binding from its include, and passes everything to the constructor in one fixed order. bind has
 * no missing-view check, unlike the other bindings in this package, so every findViewById result
 * goes to the constructor unchanged.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of activity_movie_series_detail, the film/series details screen: backdrop,
 * poster, title, the description block, the info panel (description, cast, director, continue,
 * watch now, season, trailer, favourite and download buttons), the season and episode grids and
 * the downloads screen's container.
 */
public final class ActivityMovieSeriesDetailBinding implements ViewBinding {
  /**
   * The layout's outermost view; bind casts the inflated root to FrameLayout, so a layout whose
   * root is another type fails there with a ClassCastException.
   */
  @NonNull public final FrameLayout rootView;

  /**
   * Filled from the view with id imgBg, not from an id named backdrop.
   */
  @NonNull public final ImageView backdrop;

  @NonNull public final ImageView imgPoster;

  @NonNull public final TextView txtTitle;

  /**
   * A nested binding built from the view under includeMovieSeriesDesc, so the header's own views
   * are reached through it rather than through fields of this class.
   */
  @NonNull public final IncludeMoviesHeaderDescriptionBinding includeMovieSeriesDesc;

  @NonNull public final LinearLayout clInfoLayout;

  /**
   * bind searches only inside clInfoLayout for this view, so it gets the info panel's description
   * even if another view elsewhere in the tree uses the same id.
   */
  @NonNull public final TextView txtDescription;

  @NonNull public final TextView txtCast;

  @NonNull public final TextView txtDirector;

  @NonNull public final FrameLayout frmContinueWatch;

  @NonNull public final TextView txtContinueWatch;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView btnWatchNow;

  @NonNull public final TextView btnSeason;

  @NonNull public final TextView btnTrailer;

  /**
   * Filled from the view with id btnFavoriteDetails.
   */
  @NonNull public final ImageView imgFavorite;

  @NonNull public final FrameLayout llDownload;

  @NonNull public final TextView btnDownload;

  @NonNull public final ProgressBar downloadProgress;

  @NonNull public final VerticalGridView vgvSeasons;

  @NonNull public final VerticalGridView vgvEpisodes;

  @NonNull public final FrameLayout fragmentDownloadContainer;

  /**
   * Most parameters share a type (many TextViews, two ProgressBars, two grids), so a swapped
   * argument in bind still compiles; the order here and in bind must stay in step.
   */
  public ActivityMovieSeriesDetailBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView backdrop,
      @NonNull ImageView imgPoster,
      @NonNull TextView txtTitle,
      @NonNull IncludeMoviesHeaderDescriptionBinding includeMovieSeriesDesc,
      @NonNull LinearLayout clInfoLayout,
      @NonNull TextView txtDescription,
      @NonNull TextView txtCast,
      @NonNull TextView txtDirector,
      @NonNull FrameLayout frmContinueWatch,
      @NonNull TextView txtContinueWatch,
      @NonNull ProgressBar progressBar,
      @NonNull TextView btnWatchNow,
      @NonNull TextView btnSeason,
      @NonNull TextView btnTrailer,
      @NonNull ImageView imgFavorite,
      @NonNull FrameLayout llDownload,
      @NonNull TextView btnDownload,
      @NonNull ProgressBar downloadProgress,
      @NonNull VerticalGridView vgvSeasons,
      @NonNull VerticalGridView vgvEpisodes,
      @NonNull FrameLayout fragmentDownloadContainer) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.imgPoster = imgPoster;
    this.txtTitle = txtTitle;
    this.includeMovieSeriesDesc = includeMovieSeriesDesc;
    this.clInfoLayout = clInfoLayout;
    this.txtDescription = txtDescription;
    this.txtCast = txtCast;
    this.txtDirector = txtDirector;
    this.frmContinueWatch = frmContinueWatch;
    this.txtContinueWatch = txtContinueWatch;
    this.progressBar = progressBar;
    this.btnWatchNow = btnWatchNow;
    this.btnSeason = btnSeason;
    this.btnTrailer = btnTrailer;
    this.imgFavorite = imgFavorite;
    this.llDownload = llDownload;
    this.btnDownload = btnDownload;
    this.downloadProgress = downloadProgress;
    this.vgvSeasons = vgvSeasons;
    this.vgvEpisodes = vgvEpisodes;
    this.fragmentDownloadContainer = fragmentDownloadContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against and are dropped
   * by LayoutInflater.
   */
  @NonNull
  public static ActivityMovieSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieSeriesDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, even when attachToParent is true: the parent still
    // supplies layout params, and the return value stays the inflated root rather than the parent.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_movie_series_detail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityMovieSeriesDetailBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order exactly. For example, the seventh argument is the
    // description found inside clInfoLayout, and it lands in txtDescription.
    return new ActivityMovieSeriesDetailBinding(
        (FrameLayout) rootView,
        rootView.findViewById(R.id.imgBg),
        rootView.findViewById(R.id.imgPoster),
        rootView.findViewById(R.id.txtTitle),
        IncludeMoviesHeaderDescriptionBinding.bind(rootView.findViewById(R.id.includeMovieSeriesDesc)),
        rootView.findViewById(R.id.clInfoLayout),
        rootView.findViewById(R.id.clInfoLayout).findViewById(R.id.txtDescription),
        rootView.findViewById(R.id.txtCast),
        rootView.findViewById(R.id.txtDirector),
        rootView.findViewById(R.id.frmContinueWatch),
        rootView.findViewById(R.id.txtContinueWatch),
        rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.btnWatchNow),
        rootView.findViewById(R.id.btnSeason),
        rootView.findViewById(R.id.btnTrailer),
        rootView.findViewById(R.id.btnFavoriteDetails),
        rootView.findViewById(R.id.llDownload),
        rootView.findViewById(R.id.btnDownload),
        rootView.findViewById(R.id.downloadProgress),
        rootView.findViewById(R.id.vgvSeasons),
        rootView.findViewById(R.id.vgvEpisodes),
        rootView.findViewById(R.id.fragmentDownloadContainer));
  }
}
