/*
 * Binds the notification screen's layout to typed fields. inflate builds the view tree and passes
 * it to bind, which finds the four required children by id and then builds the holder. The lookups
 * run in a fixed order, and the first view found missing stops binding with an exception that
 * names that id. Callers keep the instance and reach the views through its fields; getRoot returns
 * the LinearLayout to use as the screen's content.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_notification: the count line, the clear button, the list and the no-data text.
 */
public final class NotificationBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtNotificationCount;

  @NonNull public final TextView btnDeleteNotification;

  @NonNull public final RecyclerView vgvNotification;

  @NonNull public final TextView txtNoData;

  public NotificationBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtNotificationCount,
      @NonNull TextView btnDeleteNotification,
      @NonNull RecyclerView vgvNotification,
      @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.txtNotificationCount = txtNotificationCount;
    this.btnDeleteNotification = btnDeleteNotification;
    this.vgvNotification = vgvNotification;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // that parent. The view is added to the parent only afterwards, and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id still holds the view that
    // was not found. For example, a missing vgvNotification leaves the block with id set to
    // R.id.vgvNotification.
    missingId: {
      id = R.id.txtNotificationCount;
      TextView txtNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationCount == null) {
        break missingId;
      }

      id = R.id.btnDeleteNotification;
      TextView btnDeleteNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteNotification == null) {
        break missingId;
      }

      id = R.id.vgvNotification;
      RecyclerView vgvNotification = ViewBindings.findChildViewById(rootView, id);
      if (vgvNotification == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new NotificationBinding(
          (LinearLayout) rootView,
          txtNotificationCount,
          btnDeleteNotification,
          vgvNotification,
          txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
