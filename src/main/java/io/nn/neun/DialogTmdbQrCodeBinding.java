/*
 * Wraps the request-info dialog layout in a binding that holds its LinearLayout root and one
 * TextView. bind fails with a NullPointerException naming the id when that TextView is absent.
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
 * Holds the views of dialog_tmdb_qr_code: the text that tells how to reach the request form.
 */
public final class DialogTmdbQrCodeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView tvRequestInfo;

  public DialogTmdbQrCodeBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView tvRequestInfo) {
    this.rootView = rootView;
    this.tvRequestInfo = tvRequestInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTmdbQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes from the XML are not turned into
    // layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTmdbQrCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tmdb_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTmdbQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRequestInfo;
      TextView tvRequestInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestInfo == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout. Any other root type throws
      // ClassCastException, even after the child lookup has succeeded.
      return new DialogTmdbQrCodeBinding(
          (LinearLayout) rootView,
          tvRequestInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
