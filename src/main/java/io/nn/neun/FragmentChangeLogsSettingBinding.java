/*
 * Binds the change-log settings layout. inflate creates it, and bind collects its three children
 * in the order button, list, message, throwing on the first one missing. rootView is private and
 * reached through getRoot, while the three children are public fields.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.leanback.widget.VerticalGridView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_change_logs: the update check button and the changelog list.
 */
public final class FragmentChangeLogsSettingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView btnCheckUpdate;

  @NonNull public final VerticalGridView vgvChangeLog;

  @NonNull public final TextView txtNoDataMsg;

  public FragmentChangeLogsSettingBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView btnCheckUpdate,
      @NonNull VerticalGridView vgvChangeLog,
      @NonNull TextView txtNoDataMsg) {
    this.rootView = rootView;
    this.btnCheckUpdate = btnCheckUpdate;
    this.vgvChangeLog = vgvChangeLog;
    this.txtNoDataMsg = txtNoDataMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeLogsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeLogsSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_change_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeLogsSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id on the view that was not found, for the message at the end.
    missingId: {
      // The button field is filled from the id btnCheckForUpdate, which differs from the field's
      // name; a search for one name will not find the other.
      id = R.id.btnCheckForUpdate;
      TextView btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.vgvChangeLog;
      VerticalGridView vgvChangeLog = ViewBindings.findChildViewById(rootView, id);
      if (vgvChangeLog == null) {
        break missingId;
      }

      id = R.id.txtNoDataMsg;
      TextView txtNoDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataMsg == null) {
        break missingId;
      }

      // Reached only with all three views present; the root must be a LinearLayout.
      return new FragmentChangeLogsSettingBinding(
          (LinearLayout) rootView,
          btnCheckUpdate,
          vgvChangeLog,
          txtNoDataMsg);
    }
    // getResourceName gives the id in package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
