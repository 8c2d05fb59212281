/*
 * Binds the category dialog's views into final fields, so callers reach them without their own
 * lookups. inflate builds the layout and hands its root to bind. bind finds each required child in
 * turn and either returns a filled binding or throws, naming the first view it could not find. The
 * binding holds the seven view references and nothing else.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.tv.player.R;

/**
 * Holds the views of dialog_category, the live TV category picker: countries on the left,
 * their categories on the right.
 */
public final class DialogLiveTvCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so any other root
   * type fails with ClassCastException.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View bgViewThemeSimple;

  @NonNull public final TextView txtTitle;

  @NonNull public final View viewCountry;

  @NonNull public final VerticalGridView vgvCountries;

  @NonNull public final VerticalGridView vgvCategories;

  @NonNull public final TextView txtInfo;

  public DialogLiveTvCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull View bgViewThemeSimple,
      @NonNull TextView txtTitle, @NonNull View viewCountry, @NonNull VerticalGridView vgvCountries,
      @NonNull VerticalGridView vgvCategories, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.bgViewThemeSimple = bgViewThemeSimple;
    this.txtTitle = txtTitle;
    this.viewCountry = viewCountry;
    this.vgvCountries = vgvCountries;
    this.vgvCategories = vgvCategories;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveTvCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and that
    // root is what bind needs; parent still supplies the layout params. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveTvCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the missing view. For
    // example, a missing txtTitle leaves id at R.id.txtTitle, and the message ends with
    // id/txtTitle.
    missingId: {
      id = R.id.bgViewThemeSimple;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and a root that is not a ViewGroup yields null here.
      View bgViewThemeSimple = ViewBindings.findChildViewById(rootView, id);
      if (bgViewThemeSimple == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewCountry;
      View viewCountry = ViewBindings.findChildViewById(rootView, id);
      if (viewCountry == null) {
        break missingId;
      }

      id = R.id.vgvCountries;
      VerticalGridView vgvCountries = ViewBindings.findChildViewById(rootView, id);
      if (vgvCountries == null) {
        break missingId;
      }

      id = R.id.vgvCategories;
      VerticalGridView vgvCategories = ViewBindings.findChildViewById(rootView, id);
      if (vgvCategories == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      return new DialogLiveTvCategoryBinding((ConstraintLayout) rootView, bgViewThemeSimple, txtTitle,
          viewCountry, vgvCountries, vgvCategories, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
