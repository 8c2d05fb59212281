/*
 * A view binding for the category row layout. inflate builds the row and bind looks up its
 * required children, returning a holder whose fields point at them. bind either finds every
 * required id or throws, so callers get a complete binding or an exception naming the missing
 * view.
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
 * Holds the views of row_category, one category of a picker; the row itself is the focusable,
 * clickable container.
 */
public final class CategoryItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * This is the same object as rootView, not a looked-up child, so the layout needs no separate id
   * for it.
   */
  @NonNull public final LinearLayout itemContainer;

  @NonNull public final TextView txtCategoryName;

  @NonNull public final ImageView btnParentalControl;

  public CategoryItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtCategoryName,
      @NonNull ImageView btnParentalControl) {
    this.rootView = rootView;
    this.itemContainer = rootView;
    this.txtCategoryName = txtCategoryName;
    this.btnParentalControl = btnParentalControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToRoot false so it still receives layout params from parent.
    // Inflating with true would return the parent rather than the row, which is why attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.row_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left with break at the first id not found; id still holds that id for
    // the error message.
    missingId: {
      id = R.id.txtCategoryName;
      TextView txtCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryName == null) {
        break missingId;
      }

      id = R.id.btnParentalControl;
      ImageView btnParentalControl = ViewBindings.findChildViewById(rootView, id);
      if (btnParentalControl == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new CategoryItemBinding((LinearLayout) rootView, txtCategoryName, btnParentalControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
