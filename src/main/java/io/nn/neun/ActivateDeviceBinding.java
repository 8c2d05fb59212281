/*
 * Binds the inflated views of activity_activate_device to typed fields under a LinearLayout root,
 * and fails at once when one of them is missing. inflate always inflates without attaching, adds
 * the root to the parent itself when asked, and then hands the root to bind. bind looks up the
 * five children by id in field order and builds the binding only when all of them are found.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_activate_device: this device's key, the activation code field, its
 * button, the info message and the app version.
 */
public final class ActivateDeviceBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtDeviceKey;

  @NonNull public final EditText edtActivationCode;

  @NonNull public final TextView btnActivate;

  @NonNull public final TextView txtInfoMsg;

  @NonNull public final TextView txtVersion;

  /**
   * Stores the references as given and checks nothing; bind and inflate are the way in that checks
   * every view first.
   */
  public ActivateDeviceBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtDeviceKey,
      @NonNull EditText edtActivationCode,
      @NonNull TextView btnActivate,
      @NonNull TextView txtInfoMsg,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.txtDeviceKey = txtDeviceKey;
    this.edtActivationCode = edtActivationCode;
    this.btnActivate = btnActivate;
    this.txtInfoMsg = txtInfoMsg;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only lends its layout
    // parameters; attaching happens just below, and with attachToParent true the parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_activate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view. For example, a layout without btnActivate and txtVersion reports only btnActivate.
    missingId: {
      id = R.id.txtDeviceKey;
      TextView txtDeviceKey = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceKey == null) {
        break missingId;
      }

      id = R.id.edtActivationCode;
      EditText edtActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (edtActivationCode == null) {
        break missingId;
      }

      id = R.id.btnActivate;
      TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.txtInfoMsg;
      TextView txtInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoMsg == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivateDeviceBinding(
          (LinearLayout) rootView,
          txtDeviceKey,
          edtActivationCode,
          btnActivate,
          txtInfoMsg,
          txtVersion);
    }
    // Reached only through a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
