/*
 * Inflating dialog_app_download, or binding a root inflated elsewhere, finds its four child views
 * by id in order and throws naming the first one missing; the root must be a LinearLayout.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_app_download: the download progress of an APK, its text and the
 * retry and cancel buttons.
 */
public final class DialogAppDownloadBinding implements ViewBinding {
  /**
   * Public here, so callers can reach the root both directly and through getRoot.
   */
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtDialogText;

  @NonNull public final ProgressBar downloadProgress;

  @NonNull public final TextView txtDialogBtn1;

  @NonNull public final TextView txtDialogBtn2;

  public DialogAppDownloadBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtDialogText,
      @NonNull ProgressBar downloadProgress,
      @NonNull TextView txtDialogBtn1,
      @NonNull TextView txtDialogBtn2) {
    this.rootView = rootView;
    this.txtDialogText = txtDialogText;
    this.downloadProgress = downloadProgress;
    this.txtDialogBtn1 = txtDialogBtn1;
    this.txtDialogBtn2 = txtDialogBtn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppDownloadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate itself. When it is true, the root is added below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_app_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppDownloadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving this block by break keeps the id of the view that
    // was not found.
    missingId: {
      id = R.id.txtDialogText;
      TextView txtDialogText = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogText == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.txtDialogBtn1;
      TextView txtDialogBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogBtn1 == null) {
        break missingId;
      }

      id = R.id.txtDialogBtn2;
      TextView txtDialogBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogBtn2 == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new DialogAppDownloadBinding(
          (LinearLayout) rootView,
          txtDialogText,
          downloadProgress,
          txtDialogBtn1,
          txtDialogBtn2);
    }
    // getResourceName gives the full name, such as package:id/downloadProgress, so the message
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
