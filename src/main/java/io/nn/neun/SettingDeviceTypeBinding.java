/*
 * Holds typed references to the views of the fragment_setting_device_type layout. inflate creates
 * that layout and then calls bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id not found. The root ConstraintLayout is stored twice,
 * as rootView and as clRootProfile.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingDeviceTypeBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind casts the root for both fields.
   */
  @NonNull public final ConstraintLayout clRootProfile;

  @NonNull public final ImageView imgMobile;

  @NonNull public final ImageView imgTv;

  @NonNull public final LinearLayout layoutDeviceMobile;

  @NonNull public final LinearLayout layoutDeviceTv;

  @NonNull public final TextView txtDeviceTypeTitle;

  @NonNull public final TextView txtMobile;

  @NonNull public final TextView txtTv;

  public SettingDeviceTypeBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootProfile,
      @NonNull ImageView imgMobile,
      @NonNull ImageView imgTv,
      @NonNull LinearLayout layoutDeviceMobile,
      @NonNull LinearLayout layoutDeviceTv,
      @NonNull TextView txtDeviceTypeTitle,
      @NonNull TextView txtMobile,
      @NonNull TextView txtTv) {
    this.rootView = rootView;
    this.clRootProfile = clRootProfile;
    this.imgMobile = imgMobile;
    this.imgTv = imgTv;
    this.layoutDeviceMobile = layoutDeviceMobile;
    this.layoutDeviceTv = layoutDeviceTv;
    this.txtDeviceTypeTitle = txtDeviceTypeTitle;
    this.txtMobile = txtMobile;
    this.txtTv = txtTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root below only on request; attachToParent true with a
    // null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_setting_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id.
    // That lets a single error path serve all seven lookups.
    missingId: {
      // The root must itself be a ConstraintLayout; otherwise a ClassCastException occurs before
      // any lookup.
      ConstraintLayout clRootProfile = (ConstraintLayout) rootView;

      id = R.id.imgMobile;
      ImageView imgMobile = ViewBindings.findChildViewById(rootView, id);
      if (imgMobile == null) {
        break missingId;
      }

      id = R.id.imgTv;
      ImageView imgTv = ViewBindings.findChildViewById(rootView, id);
      if (imgTv == null) {
        break missingId;
      }

      id = R.id.layoutDeviceMobile;
      LinearLayout layoutDeviceMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceMobile == null) {
        break missingId;
      }

      id = R.id.layoutDeviceTv;
      LinearLayout layoutDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceTv == null) {
        break missingId;
      }

      id = R.id.txtDeviceTypeTitle;
      TextView txtDeviceTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceTypeTitle == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtTv;
      TextView txtTv = ViewBindings.findChildViewById(rootView, id);
      if (txtTv == null) {
        break missingId;
      }

      // Reached only when all seven child views were found.
      return new SettingDeviceTypeBinding(
          (ConstraintLayout) rootView,
          clRootProfile,
          imgMobile,
          imgTv,
          layoutDeviceMobile,
          layoutDeviceTv,
          txtDeviceTypeTitle,
          txtMobile,
          txtTv);
    }
    // Turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
