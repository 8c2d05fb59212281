/*
 * Holds the downloads screen's views, which the constructor finds once with plain findViewById
 * calls instead of the checked lookups the other bindings use. inflate builds the layout,
 * optionally adds it to parent and wraps the root. There is no bind method, so an existing view is
 * wrapped by calling the constructor directly.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of fragment_download, the downloads screen: the rows of downloaded films and
 * series (a plain list or a leanback grid), the empty and long-press messages, and, from the
 * settings, the "delete after it's been watched" switch.
 */
public final class DownloadBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final RecyclerView rvmDownload;

  @NonNull public final VerticalGridView vgvDownload;

  @NonNull public final TextView txtNoDataMsg;

  @NonNull public final TextView txtLongPressMsg;

  @NonNull public final View layoutDeleteDownload;

  @NonNull public final View deleteToggleLayout;

  @NonNull public final ImageView deleteToggleIcon;

  /**
   * findViewById returns null for an id it cannot find, and no check follows. A view absent from
   * the layout therefore leaves its field null instead of throwing.
   */
  public DownloadBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.rvmDownload = rootView.findViewById(R.id.rvmDownload);
    this.vgvDownload = rootView.findViewById(R.id.vgvDownload);
    this.txtNoDataMsg = rootView.findViewById(R.id.txtNoDataMsg);
    this.txtLongPressMsg = rootView.findViewById(R.id.txtLongPressMsg);
    this.layoutDeleteDownload = rootView.findViewById(R.id.layoutDeleteDownload);
    // The two delete-after-watch fields take their views from frameLayoutDeleteAfterWatch and
    // imgDeleteAfterItsBeenWatched, ids whose names differ from the field names.
    this.deleteToggleLayout = rootView.findViewById(R.id.frameLayoutDeleteAfterWatch);
    this.deleteToggleIcon = rootView.findViewById(R.id.imgDeleteAfterItsBeenWatched);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) parent.addView(root);
    return new DownloadBinding((ConstraintLayout) root);
  }
}
