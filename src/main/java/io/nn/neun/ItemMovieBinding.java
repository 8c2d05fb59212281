/*
 * Builds a poster card's binding from row_movie_series. inflate creates the card unattached and
 * optionally adds it to parent. bind casts the root to ConstraintLayout and reads the inner card,
 * focus frame, poster and lock by id.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of row_movie_series, one poster card of the films/series grid: the focusable
 * card, its focus frame, the poster and the parental lock.
 */
public final class ItemMovieBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout itemCard;

  /**
   * imgBgFocus is a plain View, so any view type under that id fits.
   */
  @NonNull public final View imgBgFocus;

  @NonNull public final ImageView imgMovie;

  @NonNull public final LinearLayout llLock;

  public ItemMovieBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemCard,
      @NonNull View imgBgFocus,
      @NonNull ImageView imgMovie,
      @NonNull LinearLayout llLock) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.imgBgFocus = imgBgFocus;
    this.imgMovie = imgMovie;
    this.llLock = llLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_movie_series, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // itemCard is whichever view has id clRowMovieSeries. View.findViewById also matches the root
    // itself, so the two fields are the same view when the root carries that id.
    return new ItemMovieBinding(
        (ConstraintLayout) rootView,
        rootView.findViewById(R.id.clRowMovieSeries),
        rootView.findViewById(R.id.imgBgFocus),
        rootView.findViewById(R.id.imgMovie),
        rootView.findViewById(R.id.llLock));
  }
}
