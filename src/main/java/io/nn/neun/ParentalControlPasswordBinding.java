/*
 * Gathers the PIN-entry page's views into one object. inflate() builds
 * fragment_parental_control_password and passes its root to bind(). bind() looks up each required
 * child by id in a fixed order and returns a binding only once all nine are found. Callers then
 * read the public view fields and show getRoot().
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.video.tv.player.utils.views.KeyboardNumeric;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_parental_control_password; bind() fails fast if any required child id is absent.
 */
public final class ParentalControlPasswordBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final ImageView passwordVisibilityToggle;

  @NonNull public final ImageView backspaceButton;

  /**
   * Bound from txtPwd1 to txtPwd4, in that order.
   */
  @NonNull public final TextView pwdDigit1;

  @NonNull public final TextView pwdDigit2;

  @NonNull public final TextView pwdDigit3;

  @NonNull public final TextView pwdDigit4;

  /**
   * The lookup returns whatever view has the id keyboardNumeric; if that view is not a
   * KeyboardNumeric, the assignment in bind() fails with a ClassCastException.
   */
  @NonNull public final KeyboardNumeric keyboardView;

  @NonNull public final TextView okButton;

  @NonNull public final TextView cancelButton;

  public ParentalControlPasswordBinding(
      @NonNull ScrollView rootView,
      @NonNull ImageView passwordVisibilityToggle,
      @NonNull ImageView backspaceButton,
      @NonNull TextView pwdDigit1,
      @NonNull TextView pwdDigit2,
      @NonNull TextView pwdDigit3,
      @NonNull TextView pwdDigit4,
      @NonNull KeyboardNumeric keyboardView,
      @NonNull TextView okButton,
      @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.passwordVisibilityToggle = passwordVisibilityToggle;
    this.backspaceButton = backspaceButton;
    this.pwdDigit1 = pwdDigit1;
    this.pwdDigit2 = pwdDigit2;
    this.pwdDigit3 = pwdDigit3;
    this.pwdDigit4 = pwdDigit4;
    this.keyboardView = keyboardView;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalControlPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalControlPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // inflate returns the layout's own root, which bind() needs. The caller must pass a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parental_control_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlPasswordBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.imgPwdEye;
      // findChildViewById searches only the root's children; a root that is not a ViewGroup gives
      // null here, so bind() throws for imgPwdEye.
      ImageView passwordVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibilityToggle == null) {
        break missingId;
      }

      id = R.id.imgPwdDelete;
      ImageView backspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      id = R.id.txtPwd1;
      TextView pwdDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (pwdDigit1 == null) {
        break missingId;
      }

      id = R.id.txtPwd2;
      TextView pwdDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (pwdDigit2 == null) {
        break missingId;
      }

      id = R.id.txtPwd3;
      TextView pwdDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (pwdDigit3 == null) {
        break missingId;
      }

      id = R.id.txtPwd4;
      TextView pwdDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (pwdDigit4 == null) {
        break missingId;
      }

      id = R.id.keyboardNumeric;
      KeyboardNumeric keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.btnPCPwdSubmit;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btnPCPwdCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another type fails here with a
      // ClassCastException rather than the missing-view message.
      return new ParentalControlPasswordBinding(
          (ScrollView) rootView,
          passwordVisibilityToggle,
          backspaceButton,
          pwdDigit1,
          pwdDigit2,
          pwdDigit3,
          pwdDigit4,
          keyboardView,
          okButton,
          cancelButton);
    }
    // Reached only by a break; getResourceName gives the full name, so a missing txtPwd3 yields a
    // message ending in id/txtPwd3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
