/*
 * Inflating dialog_app_casting_devices, or binding an existing root, finds six child views by id,
 * throws on the first one absent, and wraps them with the root. The root is cast to LinearLayout,
 * so the layout must start with one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_app_casting_devices: the list of TVs, the search spinner, the texts for
 * no WiFi and no device, and the disconnect and cancel buttons.
 */
public final class DialogCastingDeviceBinding implements ViewBinding {
  /**
   * Public, as well as returned by getRoot.
   */
  @NonNull public final LinearLayout rootView;

  @NonNull public final ProgressBar progressBar;

  /**
   * The binding only holds the list; no adapter or layout manager is set on it here.
   */
  @NonNull public final RecyclerView rvDevices;

  @NonNull public final TextView txtCancel;

  @NonNull public final TextView txtDisconnect;

  @NonNull public final TextView txtNoDevice;

  @NonNull public final TextView txtNoWifi;

  public DialogCastingDeviceBinding(
      @NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvDevices,
      @NonNull TextView txtCancel,
      @NonNull TextView txtDisconnect,
      @NonNull TextView txtNoDevice,
      @NonNull TextView txtNoWifi) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvDevices = rvDevices;
    this.txtCancel = txtCancel;
    this.txtDisconnect = txtDisconnect;
    this.txtNoDevice = txtNoDevice;
    this.txtNoWifi = txtNoWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCastingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCastingDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching. The addView below does it instead and throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_app_casting_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCastingDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first break. id then still holds the lookup that failed, since
    // each step assigns it first.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      // findChildViewById looks below rootView, not at rootView itself, so every one of these
      // views must be a descendant.
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtDisconnect;
      TextView txtDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (txtDisconnect == null) {
        break missingId;
      }

      id = R.id.txtNoDevice;
      TextView txtNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDevice == null) {
        break missingId;
      }

      id = R.id.txtNoWifi;
      TextView txtNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (txtNoWifi == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new DialogCastingDeviceBinding(
          (LinearLayout) rootView,
          progressBar,
          rvDevices,
          txtCancel,
          txtDisconnect,
          txtNoDevice,
          txtNoWifi);
    }
    // The numeric id becomes a readable resource name, e.g. package:id/rvDevices, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
