/*
 * A view binding for the changelog row, used by the update prompt and by ChangeLogAdapter. inflate
 * builds the row from its layout, and bind resolves its title and description text views. bind
 * throws when either view is absent, so a returned binding always has both fields set.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of row_dialog_change_logs, one changelog entry of the update prompt.
 */
public final class ChangelogItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtTitle;

  @NonNull public final TextView txtDescription;

  public ChangelogItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtTitle,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row receives no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToRoot false so the returned view is the row itself.
    // Attaching to parent is done separately afterwards, so bind still receives the row.
    View root = inflater.inflate(R.layout.row_dialog_change_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left with break at the first view not found; id then names that view
    // for the exception.
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new ChangelogItemBinding(
          (LinearLayout) rootView,
          txtTitle,
          txtDescription);
    }
    // The numeric id is turned into its package-qualified resource name so the exception names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
