/*
 * Wraps an inflated fragment_movies layout in one object whose final fields point at its views, so
 * a screen can reach each view without looking it up again. inflate builds the layout, adds it to
 * the parent only when asked, and passes the new root to bind. bind finds each view by id under
 * that root and also builds the nested description binding. The fields are set once in the
 * constructor and never reassigned, so a binding stays tied to the view tree it was built from.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of fragment_movies, the films section: backdrop and the preview player's frame,
 * the description block, the category/genre/clear buttons and the category title, the list's
 * frame, the update prompt and the no-data text.
 */
public final class FragmentMoviesBinding implements ViewBinding {
  /**
   * The layout's outermost view, which getRoot returns; bind casts the given view to
   * ConstraintLayout, so it must be this layout's root.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView previewImage;

  /**
   * Filled from the view with id flPreview, while framePlayer comes from playerContainer and
   * frameMovieList from frameList; field names here do not follow the ids, so check bind before
   * renaming either side.
   */
  @NonNull public final FrameLayout layoutPlayer;

  @NonNull public final FrameLayout framePlayer;

  /**
   * A nested binding rather than a view, built by IncludeMoviesHeaderDescriptionBinding.bind on
   * the view with id includeMovieSeriesDesc.
   */
  @NonNull public final IncludeMoviesHeaderDescriptionBinding includeMovieSeriesDesc;

  @NonNull public final Guideline guideline;

  @NonNull public final TextView txtCategoryTitle;

  @NonNull public final TextView btnClearAll;

  @NonNull public final TextView btnGenre;

  @NonNull public final TextView btnCategory;

  @NonNull public final FrameLayout frameMovieList;

  @NonNull public final LinearLayout linearUpdateContent;

  @NonNull public final TextView txtUpdateMsg;

  /**
   * Looked up by id txtUpdateContentButton, the same id the series binding uses for its update
   * button.
   */
  @NonNull public final TextView btnUpdate;

  @NonNull public final TextView txtNoDataMsg;

  public FragmentMoviesBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage,
      @NonNull FrameLayout layoutPlayer,
      @NonNull FrameLayout framePlayer,
      @NonNull IncludeMoviesHeaderDescriptionBinding includeMovieSeriesDesc,
      @NonNull Guideline guideline,
      @NonNull TextView txtCategoryTitle,
      @NonNull TextView btnClearAll,
      @NonNull TextView btnGenre,
      @NonNull TextView btnCategory,
      @NonNull FrameLayout frameMovieList,
      @NonNull LinearLayout linearUpdateContent,
      @NonNull TextView txtUpdateMsg,
      @NonNull TextView btnUpdate,
      @NonNull TextView txtNoDataMsg) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.layoutPlayer = layoutPlayer;
    this.framePlayer = framePlayer;
    this.includeMovieSeriesDesc = includeMovieSeriesDesc;
    this.guideline = guideline;
    this.txtCategoryTitle = txtCategoryTitle;
    this.btnClearAll = btnClearAll;
    this.btnGenre = btnGenre;
    this.btnCategory = btnCategory;
    this.frameMovieList = frameMovieList;
    this.linearUpdateContent = linearUpdateContent;
    this.txtUpdateMsg = txtUpdateMsg;
    this.btnUpdate = btnUpdate;
    this.txtNoDataMsg = txtNoDataMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent,
    // which is what lets bind cast it to ConstraintLayout; attaching is done by hand on the next
    // line.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    // With attachToParent true a parent must be passed; with false the parent only supplies layout
    // params during inflation.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order, and each view is found with findViewById anywhere
    // under rootView; the cast throws ClassCastException if rootView is not a ConstraintLayout.
    return new FragmentMoviesBinding(
        (ConstraintLayout) rootView,
        rootView.findViewById(R.id.previewImage),
        rootView.findViewById(R.id.flPreview),
        rootView.findViewById(R.id.playerContainer),
        IncludeMoviesHeaderDescriptionBinding.bind(rootView.findViewById(R.id.includeMovieSeriesDesc)),
        rootView.findViewById(R.id.guideline),
        rootView.findViewById(R.id.txtCategoryTitle),
        rootView.findViewById(R.id.btnClearAll),
        rootView.findViewById(R.id.btnGenre),
        rootView.findViewById(R.id.btnCategory),
        rootView.findViewById(R.id.frameList),
        rootView.findViewById(R.id.linearUpdateContent),
        rootView.findViewById(R.id.txtUpdateMsg),
        rootView.findViewById(R.id.txtUpdateContentButton),
        rootView.findViewById(R.id.txtNoDataMsg));
  }
}
