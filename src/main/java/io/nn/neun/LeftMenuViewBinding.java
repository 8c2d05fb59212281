/*
 * Binds the side menu's content into its host view group. inflate adds menu_layout's views
 * straight into parent, then bind treats parent as the root, so getRoot returns the host rather
 * than a view of its own. bind requires the grid and the logo among the root's children and throws
 * naming the first one absent.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.VerticalGridView;
import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of menu_layout, the side menu's content merged into its LeftMenuView: the logo
 * and the grid of entries.
 */
public final class LeftMenuViewBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;

  @NonNull public final VerticalGridView gridView;

  @NonNull public final ImageView imgLogo;

  public LeftMenuViewBinding(@NonNull ViewGroup rootView, @NonNull VerticalGridView gridView, @NonNull ImageView imgLogo) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.imgLogo = imgLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** menu_layout is a merge layout: its views go straight into [parent]. */
  @NonNull
  public static LeftMenuViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs, because a merge
    // root cannot be inflated without a parent to attach to.
    inflater.inflate(R.layout.menu_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LeftMenuViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gridView;
      VerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }
      // The root is cast only to ViewGroup, so any host group type works.
      return new LeftMenuViewBinding((ViewGroup) rootView, gridView, imgLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
