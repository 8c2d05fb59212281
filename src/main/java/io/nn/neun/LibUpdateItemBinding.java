/*
 * Binds one add-on row of the system library page, either from row_system_library or from an
 * existing root. The root FrameLayout fills both rootView and layoutItem. The title is the only
 * child bind looks up, and if it is absent, bind throws with the id's resource name.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of row_system_library, one add-on of the system library page.
 */
public final class LibUpdateItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout layoutItem;

  @NonNull public final TextView txtTitle;

  public LibUpdateItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutItem,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibUpdateItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_system_library, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibUpdateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself, not looked up. The cast fails with ClassCastException before
      // any lookup when the root is not a FrameLayout.
      FrameLayout layoutItem = (FrameLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LibUpdateItemBinding(
          (FrameLayout) rootView,
          layoutItem,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
