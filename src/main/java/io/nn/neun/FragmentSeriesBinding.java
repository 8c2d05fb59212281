/*
 * Wraps an inflated fragment_series layout in one object whose final fields point at its views. It
 * follows the films binding but has no player frames. inflate builds the layout, adds it to the
 * parent only when asked, and passes the root to bind. bind finds each view by id and builds the
 * nested description binding. The fields are set once in the constructor, so a binding stays tied
 * to the tree it came from.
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
 * Holds the views of fragment_series, the series section: backdrop, the description block,
 * the category/genre/clear buttons and the category title, the list's frame, the update prompt and
 * the no-data text.
 */
public final class FragmentSeriesBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView previewImage;

  /**
   * Built with the same IncludeMoviesHeaderDescriptionBinding as the films screen, from the view
   * with id includeMovieSeriesDesc.
   */
  @NonNull public final IncludeMoviesHeaderDescriptionBinding includeMovieSeriesDesc;

  /**
   * Filled from the view with id guidelineHor. Like layoutList (id frameList) and txtUpdateMessage
   * (id txtUpdateContentMsg), its field name differs from its id, so check bind before renaming
   * either side.
   */
  @NonNull public final Guideline guidelineHeader;

  @NonNull public final TextView txtCategoryTitle;

  @NonNull public final TextView btnClearAll;

  @NonNull public final TextView btnGenre;

  @NonNull public final TextView btnCategory;

  @NonNull public final FrameLayout layoutList;

  @NonNull public final LinearLayout linearUpdateContent;

  @NonNull public final TextView txtUpdateMessage;

  /**
   * Looked up by id txtUpdateContentButton.
   */
  @NonNull public final TextView btnUpdate;

  @NonNull public final TextView txtNoDataMsg;

  public FragmentSeriesBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage,
      @NonNull IncludeMoviesHeaderDescriptionBinding includeMovieSeriesDesc,
      @NonNull Guideline guidelineHeader,
      @NonNull TextView txtCategoryTitle,
      @NonNull TextView btnClearAll,
      @NonNull TextView btnGenre,
      @NonNull TextView btnCategory,
      @NonNull FrameLayout layoutList,
      @NonNull LinearLayout linearUpdateContent,
      @NonNull TextView txtUpdateMessage,
      @NonNull TextView btnUpdate,
      @NonNull TextView txtNoDataMsg) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.includeMovieSeriesDesc = includeMovieSeriesDesc;
    this.guidelineHeader = guidelineHeader;
    this.txtCategoryTitle = txtCategoryTitle;
    this.btnClearAll = btnClearAll;
    this.btnGenre = btnGenre;
    this.btnCategory = btnCategory;
    this.layoutList = layoutList;
    this.linearUpdateContent = linearUpdateContent;
    this.txtUpdateMessage = txtUpdateMessage;
    this.btnUpdate = btnUpdate;
    this.txtNoDataMsg = txtNoDataMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; attaching to
    // the parent happens on the next line.
    View root = inflater.inflate(R.layout.fragment_series, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order, and each view is found with findViewById anywhere
    // under rootView; rootView itself is cast to ConstraintLayout, which throws ClassCastException
    // for any other root type.
    return new FragmentSeriesBinding(
        (ConstraintLayout) rootView,
        rootView.findViewById(R.id.previewImage),
        IncludeMoviesHeaderDescriptionBinding.bind(rootView.findViewById(R.id.includeMovieSeriesDesc)),
        rootView.findViewById(R.id.guidelineHor),
        rootView.findViewById(R.id.txtCategoryTitle),
        rootView.findViewById(R.id.btnClearAll),
        rootView.findViewById(R.id.btnGenre),
        rootView.findViewById(R.id.btnCategory),
        rootView.findViewById(R.id.frameList),
        rootView.findViewById(R.id.linearUpdateContent),
        rootView.findViewById(R.id.txtUpdateContentMsg),
        rootView.findViewById(R.id.txtUpdateContentButton),
        rootView.findViewById(R.id.txtNoDataMsg));
  }
}
