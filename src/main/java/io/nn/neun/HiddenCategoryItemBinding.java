/*
 * Binds one row_hidden_category row, whose root LinearLayout also serves as the clickable row
 * container, together with its lock mark and category name. inflate creates the row unattached,
 * optionally adds it to a parent, and calls bind. bind checks both child views and throws with the
 * first missing id's resource name if either is absent.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of row_hidden_category: a category's name and the mark of its state on the settings page.
 */
public final class HiddenCategoryItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The same object as rootView: bind fills it with the root cast to LinearLayout, so a listener
   * set on it covers the whole row.
   */
  @NonNull public final LinearLayout clRootRowHidden;

  @NonNull public final ImageView imgPCLock;

  @NonNull public final TextView txtPCCategoryName;

  public HiddenCategoryItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout clRootRowHidden,
      @NonNull ImageView imgPCLock,
      @NonNull TextView txtPCCategoryName) {
    this.rootView = rootView;
    this.clRootRowHidden = clRootRowHidden;
    this.imgPCLock = imgPCLock;
    this.txtPCCategoryName = txtPCCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the row receives no layout params from a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_hidden_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup, so it is cast before the checks; a root of another type throws
      // ClassCastException before any id is tested.
      LinearLayout clRootRowHidden = (LinearLayout) rootView;

      // The checks run image first and then name, so with both views missing the message names
      // imgPCLock.
      id = R.id.imgPCLock;
      ImageView imgPCLock = ViewBindings.findChildViewById(rootView, id);
      if (imgPCLock == null) {
        break missingId;
      }

      id = R.id.txtPCCategoryName;
      TextView txtPCCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtPCCategoryName == null) {
        break missingId;
      }

      return new HiddenCategoryItemBinding(
          (LinearLayout) rootView,
          clRootRowHidden,
          imgPCLock,
          txtPCCategoryName);
    }
    // Converts the missing id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
