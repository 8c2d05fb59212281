/*
 * Holds direct references to the views of the set-password layout, whose root is a ScrollView.
 * Either inflate overload inflates R.layout.fragment_parental_control_set_password and hands the
 * root to bind. bind looks up every required child by ID in a fixed order, then either builds the
 * binding or throws naming the first ID it could not find. Once built, the fields are final, so
 * the binding always refers to the same view objects.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.tv.player.R;
import com.video.tv.player.utils.views.KeyboardNumeric;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the `fragment_parental_control_set_password.xml` layout.
 */
public final class ParentalControlSetPasswordBinding implements ViewBinding {
  /**
   * This is the object getRoot returns. bind casts the given root to ScrollView, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ConstraintLayout activityMain;

  /**
   * This is a TextView rather than a Button; its type comes from the layout element with ID
   * btnPCPwdSubmit.
   */
  @NonNull
  public final TextView btnPCPwdSubmit;

  @NonNull
  public final ImageView imgCPwdDelete;

  @NonNull
  public final ImageView imgCPwdEye;

  @NonNull
  public final ImageView imgPwdDelete;

  @NonNull
  public final ImageView imgPwdEye;

  @NonNull
  public final KeyboardNumeric keyboardNumeric;

  /**
   * txtCPwd1 to txtCPwd4 are four separate views, looked up in numeric order after keyboardNumeric
   * and before txtConfirmNewPwd.
   */
  @NonNull
  public final TextView txtCPwd1;

  @NonNull
  public final TextView txtCPwd2;

  @NonNull
  public final TextView txtCPwd3;

  @NonNull
  public final TextView txtCPwd4;

  @NonNull
  public final TextView txtConfirmNewPwd;

  @NonNull
  public final TextView txtNewPwd;

  /**
   * txtPwd1 to txtPwd4 are likewise looked up in numeric order, after txtNewPwd.
   */
  @NonNull
  public final TextView txtPwd1;

  @NonNull
  public final TextView txtPwd2;

  @NonNull
  public final TextView txtPwd3;

  @NonNull
  public final TextView txtPwd4;

  @NonNull
  public final TextView txtSetChangePwdTitle;

  /**
   * Stores the views as given, without checks; bind is the path that guarantees each argument was
   * found.
   */
  public ParentalControlSetPasswordBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout activityMain, @NonNull TextView btnPCPwdSubmit,
      @NonNull ImageView imgCPwdDelete, @NonNull ImageView imgCPwdEye,
      @NonNull ImageView imgPwdDelete, @NonNull ImageView imgPwdEye,
      @NonNull KeyboardNumeric keyboardNumeric, @NonNull TextView txtCPwd1,
      @NonNull TextView txtCPwd2, @NonNull TextView txtCPwd3, @NonNull TextView txtCPwd4,
      @NonNull TextView txtConfirmNewPwd, @NonNull TextView txtNewPwd,
      @NonNull TextView txtPwd1, @NonNull TextView txtPwd2, @NonNull TextView txtPwd3,
      @NonNull TextView txtPwd4, @NonNull TextView txtSetChangePwdTitle) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.btnPCPwdSubmit = btnPCPwdSubmit;
    this.imgCPwdDelete = imgCPwdDelete;
    this.imgCPwdEye = imgCPwdEye;
    this.imgPwdDelete = imgPwdDelete;
    this.imgPwdEye = imgPwdEye;
    this.keyboardNumeric = keyboardNumeric;
    this.txtCPwd1 = txtCPwd1;
    this.txtCPwd2 = txtCPwd2;
    this.txtCPwd3 = txtCPwd3;
    this.txtCPwd4 = txtCPwd4;
    this.txtConfirmNewPwd = txtConfirmNewPwd;
    this.txtNewPwd = txtNewPwd;
    this.txtPwd1 = txtPwd1;
    this.txtPwd2 = txtPwd2;
    this.txtPwd3 = txtPwd3;
    this.txtPwd4 = txtPwd4;
    this.txtSetChangePwdTitle = txtSetChangePwdTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalControlSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root element's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalControlSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand afterwards, so root is always
    // the inflated ScrollView itself and not the parent, which is what bind expects. Passing true
    // with a null parent makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_parental_control_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlSetPasswordBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labeled block, id still holds the
    // resource ID of the view that was null. For example, if activity_main is found but
    // btnPCPwdSubmit is not, id equals R.id.btnPCPwdSubmit.
    int id;
    missingId: {
      id = R.id.activity_main;
      ConstraintLayout activityMain = ViewBindings.findChildViewById(rootView, id);
      if (activityMain == null) {
        break missingId;
      }

      id = R.id.btnPCPwdSubmit;
      TextView btnPCPwdSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnPCPwdSubmit == null) {
        break missingId;
      }

      id = R.id.imgCPwdDelete;
      ImageView imgCPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgCPwdDelete == null) {
        break missingId;
      }

      id = R.id.imgCPwdEye;
      ImageView imgCPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (imgCPwdEye == null) {
        break missingId;
      }

      id = R.id.imgPwdDelete;
      ImageView imgPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdDelete == null) {
        break missingId;
      }

      id = R.id.imgPwdEye;
      ImageView imgPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdEye == null) {
        break missingId;
      }

      // keyboardNumeric is a custom view class, and findChildViewById returns it typed by
      // inference. A view of another class under this ID would therefore fail with
      // ClassCastException at this assignment.
      id = R.id.keyboardNumeric;
      KeyboardNumeric keyboardNumeric = ViewBindings.findChildViewById(rootView, id);
      if (keyboardNumeric == null) {
        break missingId;
      }

      id = R.id.txtCPwd1;
      TextView txtCPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (txtCPwd1 == null) {
        break missingId;
      }

      id = R.id.txtCPwd2;
      TextView txtCPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (txtCPwd2 == null) {
        break missingId;
      }

      id = R.id.txtCPwd3;
      TextView txtCPwd3 = ViewBindings.findChildViewById(rootView, id);
      if (txtCPwd3 == null) {
        break missingId;
      }

      id = R.id.txtCPwd4;
      TextView txtCPwd4 = ViewBindings.findChildViewById(rootView, id);
      if (txtCPwd4 == null) {
        break missingId;
      }

      id = R.id.txtConfirmNewPwd;
      TextView txtConfirmNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmNewPwd == null) {
        break missingId;
      }

      id = R.id.txtNewPwd;
      TextView txtNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPwd == null) {
        break missingId;
      }

      id = R.id.txtPwd1;
      TextView txtPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPwd1 == null) {
        break missingId;
      }

      id = R.id.txtPwd2;
      TextView txtPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPwd2 == null) {
        break missingId;
      }

      id = R.id.txtPwd3;
      TextView txtPwd3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPwd3 == null) {
        break missingId;
      }

      id = R.id.txtPwd4;
      TextView txtPwd4 = ViewBindings.findChildViewById(rootView, id);
      if (txtPwd4 == null) {
        break missingId;
      }

      id = R.id.txtSetChangePwdTitle;
      TextView txtSetChangePwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSetChangePwdTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen child lookups succeeded; the root itself is not looked up
      // but cast.
      return new ParentalControlSetPasswordBinding((ScrollView) rootView, activityMain,
          btnPCPwdSubmit, imgCPwdDelete, imgCPwdEye, imgPwdDelete, imgPwdEye, keyboardNumeric,
          txtCPwd1, txtCPwd2, txtCPwd3, txtCPwd4, txtConfirmNewPwd, txtNewPwd, txtPwd1, txtPwd2,
          txtPwd3, txtPwd4, txtSetChangePwdTitle);
    }
    // Turns the numeric ID into its full resource name for the message. The failure is reported as
    // NullPointerException rather than by returning null, so callers never receive a partly bound
    // object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
