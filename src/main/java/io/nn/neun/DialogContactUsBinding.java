/*
 * Inflating dialog_contact_us, or binding a given root, finds five child views by id and stops
 * with an exception at the first one missing; otherwise it returns a binding over the root and
 * those views.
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
 * Holds the views of dialog_contact_us: the reseller's contacts and the close button.
 */
public final class DialogContactUsBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView txtNumber;

  @NonNull public final TextView txtSkype;

  @NonNull public final TextView txtTelegram;

  @NonNull public final TextView txtEmail;

  /**
   * Bound to id imgClose.
   */
  @NonNull public final ImageView closeButton;

  public DialogContactUsBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtNumber,
      @NonNull TextView txtSkype,
      @NonNull TextView txtTelegram,
      @NonNull TextView txtEmail,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.txtNumber = txtNumber;
    this.txtSkype = txtSkype;
    this.txtTelegram = txtTelegram;
    this.txtEmail = txtEmail;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params. Attaching happens in the next step, and with
    // attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so breaking out leaves the id of the view that was absent.
    missingId: {
      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSkype;
      TextView txtSkype = ViewBindings.findChildViewById(rootView, id);
      if (txtSkype == null) {
        break missingId;
      }

      id = R.id.txtTelegram;
      TextView txtTelegram = ViewBindings.findChildViewById(rootView, id);
      if (txtTelegram == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogContactUsBinding(
          (LinearLayout) rootView,
          txtNumber,
          txtSkype,
          txtTelegram,
          txtEmail,
          closeButton);
    }
    // Only reached through a break. The message carries the full resource name, e.g.
    // package:id/txtEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
