/*
 * Wraps an inflated fragment_system_library view: a LinearLayout holding a leanback
 * VerticalGridView and a text view for when the grid has nothing to show. inflate() builds the
 * view and bind() looks up both children. bind() fails with a NullPointerException naming the
 * first id it could not find.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.leanback.widget.VerticalGridView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_system_library: the add-on list and its empty message.
 */
public final class SystemLibraryBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final VerticalGridView vgvLibraries;

  @NonNull public final TextView txtNoDataMsg;

  public SystemLibraryBinding(
      @NonNull LinearLayout rootView,
      @NonNull VerticalGridView vgvLibraries,
      @NonNull TextView txtNoDataMsg) {
    this.rootView = rootView;
    this.vgvLibraries = vgvLibraries;
    this.txtNoDataMsg = txtNoDataMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemLibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is added to it below, so the returned
    // binding always wraps the inflated LinearLayout.
    View root = inflater.inflate(R.layout.fragment_system_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemLibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // vgvLibraries is looked up first, so when both children are missing the error names
      // vgvLibraries only.
      id = R.id.vgvLibraries;
      VerticalGridView vgvLibraries = ViewBindings.findChildViewById(rootView, id);
      if (vgvLibraries == null) {
        break missingId;
      }

      id = R.id.txtNoDataMsg;
      TextView txtNoDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataMsg == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new SystemLibraryBinding(
          (LinearLayout) rootView,
          vgvLibraries,
          txtNoDataMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
