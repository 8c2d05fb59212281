/*
 * Gives the TMDB series request screen typed access to its backdrop, its details panel and its
 * season and episode lists. Unlike the other bindings here, the constructor does the lookups
 * itself, and there is no bind method. inflate builds the layout, optionally adds it to the
 * parent, then passes the root to the constructor. The details panel is wrapped in the nested
 * Details class, built from the view under clInfoLayout.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of activity_tmdb_series_detail, a TMDB series' request screen: its backdrop,
 * the details panel, the row of seasons and the row of the chosen season's episodes.
 */
public final class ActivityTmdbSeriesDetailsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView previewImage;

  /**
   * Fields for the views inside the clInfoLayout panel.
   */
  @NonNull public final Details layoutDetails;

  /**
   * A RecyclerView, despite the vgv prefix that the other bindings use for VerticalGridView.
   */
  @NonNull public final RecyclerView vgvSeasons;

  @NonNull public final RecyclerView vgvEpisodes;

  /** The details panel: title, first air date, genre, season count, and the film/series buttons the series hides. */
  public static final class Details {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView txtTitleEllipse;
    /**
     * Filled from id txtTmdbDate.
     */
    @NonNull public final TextView txtDate;
    @NonNull public final TextView txtGenre;
    /**
     * Filled from id txtSeason.
     */
    @NonNull public final TextView txtSeasons;
    @NonNull public final TextView txtRating;
    /**
     * Typed as plain View, so any view type can carry these two button ids.
     */
    @NonNull public final View btnFavorite;
    @NonNull public final View btnParentalControl;

    /**
     * The given root is cast to LinearLayout, so clInfoLayout must be one. Each lookup searches
     * only inside this panel.
     */
    Details(@NonNull View root) {
      this.root = (LinearLayout) root;
      this.txtTitleEllipse = root.findViewById(R.id.txtTitleEllipse);
      this.txtDate = root.findViewById(R.id.txtTmdbDate);
      this.txtGenre = root.findViewById(R.id.txtGenre);
      this.txtSeasons = root.findViewById(R.id.txtSeason);
      this.txtRating = root.findViewById(R.id.txtRating);
      this.btnFavorite = root.findViewById(R.id.btnFavorite);
      this.btnParentalControl = root.findViewById(R.id.btnParentalControl);
    }
  }

  /**
   * No presence checks run here: each field takes whatever findViewById returns.
   */
  public ActivityTmdbSeriesDetailsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.previewImage = rootView.findViewById(R.id.previewImage);
    this.layoutDetails = new Details(rootView.findViewById(R.id.clInfoLayout));
    this.vgvSeasons = rootView.findViewById(R.id.vgvSeasons);
    this.vgvEpisodes = rootView.findViewById(R.id.vgvEpisodes);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTmdbSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTmdbSeriesDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tmdb_series_detail, parent, false);
    if (attachToParent) parent.addView(root);
    // Skips any bind step and hands the root straight to the constructor, which does all the
    // lookups.
    return new ActivityTmdbSeriesDetailsBinding((ConstraintLayout) root);
  }
}
