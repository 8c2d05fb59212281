/*
 * Binds one row of the download options popup, either inflated from row_popup_download_option or
 * given as an existing root. bind requires both the title and the divider as children of the row
 * and throws, naming the first one missing. The row itself becomes itemRow and is what getRoot
 * returns.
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

/** Holds the views of row_popup_download_option: the row itself, its text and its divider. */
public final class ItemDownloadOptionBinding implements ViewBinding {
  @NonNull public final LinearLayout itemRow;

  @NonNull public final TextView txtTitle;

  @NonNull public final View viewDividerLine;

  public ItemDownloadOptionBinding(
      @NonNull LinearLayout itemRow, @NonNull TextView txtTitle, @NonNull View viewDividerLine) {
    this.itemRow = itemRow;
    this.txtTitle = txtTitle;
    this.viewDividerLine = viewDividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return itemRow;
  }

  @NonNull
  public static ItemDownloadOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_popup_download_option, parent, false);
    // Adding after an unattached inflation keeps the layout parameters taken from parent, and
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadOptionBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked before the divider, so when both are absent the exception names
    // txtTitle.
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerLine;
      View viewDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerLine == null) {
        break missingId;
      }

      // Only the root is cast here, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view exception.
      return new ItemDownloadOptionBinding((LinearLayout) rootView, txtTitle, viewDividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
