package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of dialog_category, the full-screen category picker: the theme backdrop, the
 * country column (its divider and list) and the category list.
 */
public final class DialogMovieCategoryBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View bgViewThemeSimple;

  @NonNull public final View viewCountry;

  @NonNull public final VerticalGridView vgvCountries;

  @NonNull public final VerticalGridView vgvCategories;

  public DialogMovieCategoryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View bgViewThemeSimple,
      @NonNull View viewCountry,
      @NonNull VerticalGridView vgvCountries,
      @NonNull VerticalGridView vgvCategories) {
    this.rootView = rootView;
    this.bgViewThemeSimple = bgViewThemeSimple;
    this.viewCountry = viewCountry;
    this.vgvCountries = vgvCountries;
    this.vgvCategories = vgvCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMovieCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_category, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static DialogMovieCategoryBinding bind(@NonNull View rootView) {
    return new DialogMovieCategoryBinding(
        (ConstraintLayout) rootView,
        rootView.findViewById(R.id.bgViewThemeSimple),
        rootView.findViewById(R.id.viewCountry),
        rootView.findViewById(R.id.vgvCountries),
        rootView.findViewById(R.id.vgvCategories));
  }
}
