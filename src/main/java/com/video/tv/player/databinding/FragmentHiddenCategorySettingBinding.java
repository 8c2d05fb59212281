/*
 * Finds and holds the views of fragment_setting_hidden_category, so a fragment can reach them
 * through fields instead of its own lookups. inflate loads the layout and hands its root to bind.
 * bind looks up each child by id and returns a binding, or throws an exception naming the first id
 * it could not find. The root must be a LinearLayout, because bind casts it to one.
 */
package com.video.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.leanback.widget.VerticalGridView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_hidden_category: title, live / films / series tabs, the recently-watched switch and the category list.
 */
public final class FragmentHiddenCategorySettingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView txtTitle;

  @NonNull public final LinearLayout bgTab;

  @NonNull public final TextView tabLiveTv;

  @NonNull public final TextView tabMovie;

  @NonNull public final TextView tabSeries;

  @NonNull public final TextView txtSubtitleTitle;

  @NonNull public final LinearLayout layoutRecentlyWatch;

  /**
   * Holds the view whose id is imgDontShowRecentlyWatch, not an id of the field's own name.
   */
  @NonNull public final ImageView imgRecentlyWatch;

  /**
   * The grid that lists the categories of the selected tab.
   */
  @NonNull public final VerticalGridView vgvPCLiveTv;

  public FragmentHiddenCategorySettingBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtTitle,
      @NonNull LinearLayout bgTab,
      @NonNull TextView tabLiveTv,
      @NonNull TextView tabMovie,
      @NonNull TextView tabSeries,
      @NonNull TextView txtSubtitleTitle,
      @NonNull LinearLayout layoutRecentlyWatch,
      @NonNull ImageView imgRecentlyWatch,
      @NonNull VerticalGridView vgvPCLiveTv) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.bgTab = bgTab;
    this.tabLiveTv = tabLiveTv;
    this.tabMovie = tabMovie;
    this.tabSeries = tabSeries;
    this.txtSubtitleTitle = txtSubtitleTitle;
    this.layoutRecentlyWatch = layoutRecentlyWatch;
    this.imgRecentlyWatch = imgRecentlyWatch;
    this.vgvPCLiveTv = vgvPCLiveTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This root is the view a fragment returns from onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentHiddenCategorySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHiddenCategorySettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a given parent still supplies layout params. The root
    // is added to the parent only afterwards and only on request, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_setting_hidden_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHiddenCategorySettingBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labeled block to the throw below. id is set before each
    // lookup, so it still holds the failing id. For example, if bgTab is absent, id is R.id.bgTab
    // and the later views are never looked up.
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.bgTab;
      LinearLayout bgTab = ViewBindings.findChildViewById(rootView, id);
      if (bgTab == null) {
        break missingId;
      }

      id = R.id.tabLiveTv;
      TextView tabLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (tabLiveTv == null) {
        break missingId;
      }

      id = R.id.tabMovie;
      TextView tabMovie = ViewBindings.findChildViewById(rootView, id);
      if (tabMovie == null) {
        break missingId;
      }

      id = R.id.tabSeries;
      TextView tabSeries = ViewBindings.findChildViewById(rootView, id);
      if (tabSeries == null) {
        break missingId;
      }

      id = R.id.txtSubtitleTitle;
      TextView txtSubtitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleTitle == null) {
        break missingId;
      }

      id = R.id.layoutRecentlyWatch;
      LinearLayout layoutRecentlyWatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentlyWatch == null) {
        break missingId;
      }

      // The view with id imgDontShowRecentlyWatch is stored in the imgRecentlyWatch field.
      id = R.id.imgDontShowRecentlyWatch;
      ImageView imgRecentlyWatch = ViewBindings.findChildViewById(rootView, id);
      if (imgRecentlyWatch == null) {
        break missingId;
      }

      id = R.id.vgvPCLiveTv;
      VerticalGridView vgvPCLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (vgvPCLiveTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentHiddenCategorySettingBinding(
          (LinearLayout) rootView,
          txtTitle,
          bgTab,
          tabLiveTv,
          tabMovie,
          tabSeries,
          txtSubtitleTitle,
          layoutRecentlyWatch,
          imgRecentlyWatch,
          vgvPCLiveTv);
    }
    // getResourceName gives the full name (package, type and entry), so the message identifies the
    // exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
