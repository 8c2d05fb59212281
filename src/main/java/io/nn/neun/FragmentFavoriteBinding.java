/*
 * Collects the favourites screen's views into fields when built from its ConstraintLayout root.
 * Unlike the other bindings here, there is no bind step: the constructor itself runs every lookup
 * with findViewById across the whole tree. The two header includes are wrapped in their own
 * bindings from the views found under their include ids. inflate creates the layout and passes the
 * root to the constructor.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of fragment_favourite, the favourites screen: the backdrop and preview player,
 * the channel and film/series description headers, the rows (a leanback grid, or a plain list on
 * phones), the empty message, and the hub header buttons the screen hides.
 */
public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageView ivBackdrop;
  @NonNull public final FrameLayout playerContainer;
  @NonNull public final Guideline guidelineHeader;
  @NonNull public final IncludeLivetvHeaderDescriptionBinding includeLiveTvDesc;
  @NonNull public final IncludeMoviesHeaderDescriptionBinding includeMovieSeriesDesc;
  @NonNull public final View view;
  @NonNull public final VerticalGridView vgvHome;
  @NonNull public final RecyclerView rvmHome;
  @NonNull public final TextView txtNoDataMsg;
  @NonNull public final View btnSportGuide;
  @NonNull public final View btnMultiScreen;
  @NonNull public final View btnApps;
  @NonNull public final View btnNotification;
  @NonNull public final View txtExpiryDate;
  @NonNull public final View txtDateTime;

  public FragmentFavoriteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // The backdrop field is filled from the id previewImage, a name that differs from the field's.
    this.ivBackdrop = rootView.findViewById(R.id.previewImage);
    this.playerContainer = rootView.findViewById(R.id.playerContainer);
    this.guidelineHeader = rootView.findViewById(R.id.guidelineHeader);
    // Each include is found by the include tag's id and handed to that include's own bind.
    this.includeLiveTvDesc = IncludeLivetvHeaderDescriptionBinding.bind(rootView.findViewById(R.id.includeLiveTvDesc));
    this.includeMovieSeriesDesc = IncludeMoviesHeaderDescriptionBinding.bind(rootView.findViewById(R.id.includeMovieSeriesDesc));
    this.view = rootView.findViewById(R.id.view);
    this.vgvHome = rootView.findViewById(R.id.vgvHome);
    this.rvmHome = rootView.findViewById(R.id.rvmHome);
    this.txtNoDataMsg = rootView.findViewById(R.id.txtNoDataMsg);
    // The hub header views are kept as plain View, so callers can change their visibility but need
    // a cast for anything type-specific.
    this.btnSportGuide = rootView.findViewById(R.id.btnSportGuide);
    this.btnMultiScreen = rootView.findViewById(R.id.btnMultiScreen);
    this.btnApps = rootView.findViewById(R.id.btnApps);
    this.btnNotification = rootView.findViewById(R.id.btnNotification);
    this.txtExpiryDate = rootView.findViewById(R.id.txtExpiryDate);
    this.txtDateTime = rootView.findViewById(R.id.txtDateTime);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply. attachToParent true needs a
    // non-null parent, and the root must be a ConstraintLayout for the cast below.
    View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentFavoriteBinding((ConstraintLayout) root);
  }
}
