/*
 * Binds the parental control change-password layout to typed fields: a numeric keyboard, submit
 * and cancel buttons, and three password rows (old, new and confirm new). Each row has a toggle
 * icon, a delete icon and four digit cells. inflate builds the tree and passes it to bind, which
 * looks up twenty-one children by id in a fixed order. At the first absent child, bind throws an
 * exception naming that child's resource. The instance only holds references, and callers read or
 * change the views through its public fields.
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
 * Holds the views of fragment_parental_control_change_password; bind() fails fast if any required child id is absent.
 */
public final class ParentalControlChangePasswordBinding implements ViewBinding {
  /**
   * Unlike the view fields, the root is private and is reached only through getRoot. The layout
   * must have a ScrollView at its root.
   */
  @NonNull private final ScrollView rootView;

  /**
   * This field is bound to the id keyboardNumeric, so the field name and the id differ. When
   * editing the layout, search for the id.
   */
  @NonNull public final KeyboardNumeric keyboard;

  @NonNull public final TextView btnSubmit;

  @NonNull public final TextView btnCancel;

  /**
   * The field names do not follow the ids. This toggle is bound to imgOldPwdEye, and the old row's
   * delete icon is bound to imgOldPwdDelete.
   */
  @NonNull public final ImageView oldPwdToggle;

  @NonNull public final ImageView oldPwdDelete;

  /**
   * The old row's cells are separate fields kept in order, with digits 1 to 4 bound to txtOldPwd1
   * through txtOldPwd4.
   */
  @NonNull public final TextView oldPwdDigit1;

  @NonNull public final TextView oldPwdDigit2;

  @NonNull public final TextView oldPwdDigit3;

  @NonNull public final TextView oldPwdDigit4;

  /**
   * The new row mirrors the old one: the toggle comes from imgNewPwdEye, the delete icon from
   * imgNewPwdDelete, and the cells from txtNewPwd1 to txtNewPwd4.
   */
  @NonNull public final ImageView newPwdToggle;

  @NonNull public final ImageView newPwdDelete;

  @NonNull public final TextView newPwdDigit1;

  @NonNull public final TextView newPwdDigit2;

  @NonNull public final TextView newPwdDigit3;

  @NonNull public final TextView newPwdDigit4;

  /**
   * The confirm row's fields come from the ids with the CN prefix: imgCNPwdEye, imgCNPwdDelete and
   * txtCNPwd1 to txtCNPwd4.
   */
  @NonNull public final ImageView confirmNewPwdToggle;

  @NonNull public final ImageView confirmNewPwdDelete;

  @NonNull public final TextView confirmNewPwdDigit1;

  @NonNull public final TextView confirmNewPwdDigit2;

  @NonNull public final TextView confirmNewPwdDigit3;

  @NonNull public final TextView confirmNewPwdDigit4;

  /**
   * Stores the views as given and does no checks of its own. bind checks each view for null before
   * calling it and passes the arguments in field order.
   */
  public ParentalControlChangePasswordBinding(
      @NonNull ScrollView rootView,
      @NonNull KeyboardNumeric keyboard,
      @NonNull TextView btnSubmit,
      @NonNull TextView btnCancel,
      @NonNull ImageView oldPwdToggle,
      @NonNull ImageView oldPwdDelete,
      @NonNull TextView oldPwdDigit1,
      @NonNull TextView oldPwdDigit2,
      @NonNull TextView oldPwdDigit3,
      @NonNull TextView oldPwdDigit4,
      @NonNull ImageView newPwdToggle,
      @NonNull ImageView newPwdDelete,
      @NonNull TextView newPwdDigit1,
      @NonNull TextView newPwdDigit2,
      @NonNull TextView newPwdDigit3,
      @NonNull TextView newPwdDigit4,
      @NonNull ImageView confirmNewPwdToggle,
      @NonNull ImageView confirmNewPwdDelete,
      @NonNull TextView confirmNewPwdDigit1,
      @NonNull TextView confirmNewPwdDigit2,
      @NonNull TextView confirmNewPwdDigit3,
      @NonNull TextView confirmNewPwdDigit4) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
    this.oldPwdToggle = oldPwdToggle;
    this.oldPwdDelete = oldPwdDelete;
    this.oldPwdDigit1 = oldPwdDigit1;
    this.oldPwdDigit2 = oldPwdDigit2;
    this.oldPwdDigit3 = oldPwdDigit3;
    this.oldPwdDigit4 = oldPwdDigit4;
    this.newPwdToggle = newPwdToggle;
    this.newPwdDelete = newPwdDelete;
    this.newPwdDigit1 = newPwdDigit1;
    this.newPwdDigit2 = newPwdDigit2;
    this.newPwdDigit3 = newPwdDigit3;
    this.newPwdDigit4 = newPwdDigit4;
    this.confirmNewPwdToggle = confirmNewPwdToggle;
    this.confirmNewPwdDelete = confirmNewPwdDelete;
    this.confirmNewPwdDigit1 = confirmNewPwdDigit1;
    this.confirmNewPwdDigit2 = confirmNewPwdDigit2;
    this.confirmNewPwdDigit3 = confirmNewPwdDigit3;
    this.confirmNewPwdDigit4 = confirmNewPwdDigit4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalControlChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalControlChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params for that
    // parent. The view is added afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parental_control_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id on the view that was not found.
    // For example, if txtOldPwd3 is absent, the block ends with id equal to R.id.txtOldPwd3.
    missingId: {
      // The lookups follow the constructor's argument order, so the exception always names the
      // first absent view in that order and not any later missing ones.
      id = R.id.keyboardNumeric;
      KeyboardNumeric keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The eye icon's id feeds the oldPwdToggle field. Renaming the id in the layout means
      // changing this lookup as well.
      id = R.id.imgOldPwdEye;
      ImageView oldPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdToggle == null) {
        break missingId;
      }

      id = R.id.imgOldPwdDelete;
      ImageView oldPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdDelete == null) {
        break missingId;
      }

      id = R.id.txtOldPwd1;
      TextView oldPwdDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdDigit1 == null) {
        break missingId;
      }

      id = R.id.txtOldPwd2;
      TextView oldPwdDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdDigit2 == null) {
        break missingId;
      }

      id = R.id.txtOldPwd3;
      TextView oldPwdDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdDigit3 == null) {
        break missingId;
      }

      id = R.id.txtOldPwd4;
      TextView oldPwdDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdDigit4 == null) {
        break missingId;
      }

      id = R.id.imgNewPwdEye;
      ImageView newPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (newPwdToggle == null) {
        break missingId;
      }

      id = R.id.imgNewPwdDelete;
      ImageView newPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (newPwdDelete == null) {
        break missingId;
      }

      id = R.id.txtNewPwd1;
      TextView newPwdDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (newPwdDigit1 == null) {
        break missingId;
      }

      id = R.id.txtNewPwd2;
      TextView newPwdDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (newPwdDigit2 == null) {
        break missingId;
      }

      id = R.id.txtNewPwd3;
      TextView newPwdDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (newPwdDigit3 == null) {
        break missingId;
      }

      id = R.id.txtNewPwd4;
      TextView newPwdDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (newPwdDigit4 == null) {
        break missingId;
      }

      // If a layout drops the confirm row, binding fails at imgCNPwdEye before any of that row's
      // cells are checked.
      id = R.id.imgCNPwdEye;
      ImageView confirmNewPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwdToggle == null) {
        break missingId;
      }

      id = R.id.imgCNPwdDelete;
      ImageView confirmNewPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwdDelete == null) {
        break missingId;
      }

      id = R.id.txtCNPwd1;
      TextView confirmNewPwdDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwdDigit1 == null) {
        break missingId;
      }

      id = R.id.txtCNPwd2;
      TextView confirmNewPwdDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwdDigit2 == null) {
        break missingId;
      }

      id = R.id.txtCNPwd3;
      TextView confirmNewPwdDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwdDigit3 == null) {
        break missingId;
      }

      id = R.id.txtCNPwd4;
      TextView confirmNewPwdDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwdDigit4 == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView. Any other root type throws
      // ClassCastException here, after all twenty-one children have been found.
      return new ParentalControlChangePasswordBinding(
          (ScrollView) rootView,
          keyboard,
          btnSubmit,
          btnCancel,
          oldPwdToggle,
          oldPwdDelete,
          oldPwdDigit1,
          oldPwdDigit2,
          oldPwdDigit3,
          oldPwdDigit4,
          newPwdToggle,
          newPwdDelete,
          newPwdDigit1,
          newPwdDigit2,
          newPwdDigit3,
          newPwdDigit4,
          confirmNewPwdToggle,
          confirmNewPwdDelete,
          confirmNewPwdDigit1,
          confirmNewPwdDigit2,
          confirmNewPwdDigit3,
          confirmNewPwdDigit4);
    }
    // getResourceName gives the id's full resource name, for example one ending in id/txtNewPwd2
    // when that cell is missing. The message therefore names the layout id, not the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
