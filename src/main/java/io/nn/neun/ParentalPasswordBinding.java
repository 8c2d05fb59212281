/*
 * Gathers the set-PIN dialog's views into one object. inflate() builds
 * dialog_set_parental_control_password and passes its root to bind(), which looks up fifteen
 * children by id in declaration order. It returns a binding only when every one is found. The two
 * PIN rows each have four digit cells plus their own visibility and delete icons, with a single
 * numeric keyboard and submit button for both.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.video.tv.player.utils.views.KeyboardNumeric;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_set_parental_control_password: the new PIN twice, each with its show / delete buttons, the keyboard, submit and close.
 */
public final class ParentalPasswordBinding implements ViewBinding {
  /**
   * Private; getRoot() exposes it typed as LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView closeButton;

  /**
   * Bound from txtPwd1 to txtPwd4, the same ids the PIN-entry page uses for its digits; the
   * confirm row below uses txtCPwd1 to txtCPwd4 instead.
   */
  @NonNull public final TextView tvPin1;

  @NonNull public final TextView tvPin2;

  @NonNull public final TextView tvPin3;

  @NonNull public final TextView tvPin4;

  @NonNull public final ImageView pinVisibilityToggle;

  @NonNull public final ImageView pinBackspaceButton;

  @NonNull public final TextView tvConfirm1;

  @NonNull public final TextView tvConfirm2;

  @NonNull public final TextView tvConfirm3;

  @NonNull public final TextView tvConfirm4;

  /**
   * Bound from imgCPwdEye and imgCPwdDelete, the confirm row's counterparts of imgPwdEye and
   * imgPwdDelete.
   */
  @NonNull public final ImageView confirmVisibilityToggle;

  @NonNull public final ImageView confirmBackspaceButton;

  /**
   * Must be a KeyboardNumeric in the layout; the generic lookup casts unchecked, so another view
   * type fails with a ClassCastException in bind().
   */
  @NonNull public final KeyboardNumeric keyboardView;

  @NonNull public final TextView submitButton;

  public ParentalPasswordBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView tvPin1,
      @NonNull TextView tvPin2,
      @NonNull TextView tvPin3,
      @NonNull TextView tvPin4,
      @NonNull ImageView pinVisibilityToggle,
      @NonNull ImageView pinBackspaceButton,
      @NonNull TextView tvConfirm1,
      @NonNull TextView tvConfirm2,
      @NonNull TextView tvConfirm3,
      @NonNull TextView tvConfirm4,
      @NonNull ImageView confirmVisibilityToggle,
      @NonNull ImageView confirmBackspaceButton,
      @NonNull KeyboardNumeric keyboardView,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tvPin1 = tvPin1;
    this.tvPin2 = tvPin2;
    this.tvPin3 = tvPin3;
    this.tvPin4 = tvPin4;
    this.pinVisibilityToggle = pinVisibilityToggle;
    this.pinBackspaceButton = pinBackspaceButton;
    this.tvConfirm1 = tvConfirm1;
    this.tvConfirm2 = tvConfirm2;
    this.tvConfirm3 = tvConfirm3;
    this.tvConfirm4 = tvConfirm4;
    this.confirmVisibilityToggle = confirmVisibilityToggle;
    this.confirmBackspaceButton = confirmBackspaceButton;
    this.keyboardView = keyboardView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params, while inflate
    // still returns the LinearLayout root that bind() casts. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_set_parental_control_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalPasswordBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; a break leaves it set to the first missing view's id.
    int id;
    missingId: {
      // Lookups stop at the first null, so when several views are missing only the earliest one in
      // this order is reported. If imgClose and txtCPwd2 are both absent, the error names
      // imgClose.
      id = R.id.imgClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.txtPwd1;
      TextView tvPin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPin1 == null) {
        break missingId;
      }

      id = R.id.txtPwd2;
      TextView tvPin2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPin2 == null) {
        break missingId;
      }

      id = R.id.txtPwd3;
      TextView tvPin3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPin3 == null) {
        break missingId;
      }

      id = R.id.txtPwd4;
      TextView tvPin4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPin4 == null) {
        break missingId;
      }

      id = R.id.imgPwdEye;
      ImageView pinVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (pinVisibilityToggle == null) {
        break missingId;
      }

      id = R.id.imgPwdDelete;
      ImageView pinBackspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (pinBackspaceButton == null) {
        break missingId;
      }

      id = R.id.txtCPwd1;
      TextView tvConfirm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm1 == null) {
        break missingId;
      }

      id = R.id.txtCPwd2;
      TextView tvConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm2 == null) {
        break missingId;
      }

      id = R.id.txtCPwd3;
      TextView tvConfirm3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm3 == null) {
        break missingId;
      }

      id = R.id.txtCPwd4;
      TextView tvConfirm4 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm4 == null) {
        break missingId;
      }

      id = R.id.imgCPwdEye;
      ImageView confirmVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (confirmVisibilityToggle == null) {
        break missingId;
      }

      id = R.id.imgCPwdDelete;
      ImageView confirmBackspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmBackspaceButton == null) {
        break missingId;
      }

      // keyboardNumeric and btnPCPwdSubmit are also the ids the PIN-entry page uses for its
      // keyboard and OK button.
      id = R.id.keyboardNumeric;
      KeyboardNumeric keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.btnPCPwdSubmit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast then fails with a
      // ClassCastException if the root is not a LinearLayout.
      return new ParentalPasswordBinding(
          (LinearLayout) rootView,
          closeButton,
          tvPin1,
          tvPin2,
          tvPin3,
          tvPin4,
          pinVisibilityToggle,
          pinBackspaceButton,
          tvConfirm1,
          tvConfirm2,
          tvConfirm3,
          tvConfirm4,
          confirmVisibilityToggle,
          confirmBackspaceButton,
          keyboardView,
          submitButton);
    }
    // getResourceName turns the leftover id into its full resource name, so a missing txtCPwd3
    // gives a message ending in id/txtCPwd3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
