/*
 * Inflating fragment_debug_logs, or binding an already inflated root, looks up each required child
 * by id in a fixed order and throws on the first one absent. So bind returns only once all
 * thirteen child views are found, and the binding wraps them with the root. Callers get it through
 * inflate or bind and then read the public fields; the root is reached through getRoot.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds the views of fragment_debug_logs: the PIN entry, then the start / stop and send / clear buttons.
 */
public final class DebugLogsBinding implements ViewBinding {
  /**
   * Private, unlike the child views; getRoot returns it as a FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final LinearLayout grpPassword;

  /**
   * Bound to id txtPwd1; digit2 to digit4 come from txtPwd2 to txtPwd4.
   */
  @NonNull public final TextView digit1;

  @NonNull public final TextView digit2;

  @NonNull public final TextView digit3;

  @NonNull public final TextView digit4;

  /**
   * Bound to id imgPwdEye.
   */
  @NonNull public final ImageView btnToggleMask;

  /**
   * Bound to id imgPwdDelete.
   */
  @NonNull public final ImageView btnDelete;

  /**
   * Bound to id keyboardNumeric.
   */
  @NonNull public final KeyboardNumeric passwordKeypad;

  @NonNull public final TextView btnSubmit;

  @NonNull public final LinearLayout llDebugLogs;

  @NonNull public final TextView btnStartLogs;

  /**
   * Bound to id btnStopSendLogs.
   */
  @NonNull public final TextView btnStopLogs;

  @NonNull public final TextView btnClearLogs;

  public DebugLogsBinding(
      @NonNull FrameLayout rootView,
      @NonNull LinearLayout grpPassword,
      @NonNull TextView digit1,
      @NonNull TextView digit2,
      @NonNull TextView digit3,
      @NonNull TextView digit4,
      @NonNull ImageView btnToggleMask,
      @NonNull ImageView btnDelete,
      @NonNull KeyboardNumeric passwordKeypad,
      @NonNull TextView btnSubmit,
      @NonNull LinearLayout llDebugLogs,
      @NonNull TextView btnStartLogs,
      @NonNull TextView btnStopLogs,
      @NonNull TextView btnClearLogs) {
    this.rootView = rootView;
    this.grpPassword = grpPassword;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.btnToggleMask = btnToggleMask;
    this.btnDelete = btnDelete;
    this.passwordKeypad = passwordKeypad;
    this.btnSubmit = btnSubmit;
    this.llDebugLogs = llDebugLogs;
    this.btnStartLogs = btnStartLogs;
    this.btnStopLogs = btnStopLogs;
    this.btnClearLogs = btnClearLogs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugLogsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by hand below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugLogsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // findChildViewById searches below rootView, not rootView itself.
    missingId: {
      id = R.id.grpPassword;
      LinearLayout grpPassword = ViewBindings.findChildViewById(rootView, id);
      if (grpPassword == null) {
        break missingId;
      }

      id = R.id.txtPwd1;
      TextView digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.txtPwd2;
      TextView digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.txtPwd3;
      TextView digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.txtPwd4;
      TextView digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.imgPwdEye;
      ImageView btnToggleMask = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMask == null) {
        break missingId;
      }

      id = R.id.imgPwdDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.keyboardNumeric;
      KeyboardNumeric passwordKeypad = ViewBindings.findChildViewById(rootView, id);
      if (passwordKeypad == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.llDebugLogs;
      LinearLayout llDebugLogs = ViewBindings.findChildViewById(rootView, id);
      if (llDebugLogs == null) {
        break missingId;
      }

      id = R.id.btnStartLogs;
      TextView btnStartLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLogs == null) {
        break missingId;
      }

      id = R.id.btnStopSendLogs;
      TextView btnStopLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnStopLogs == null) {
        break missingId;
      }

      id = R.id.btnClearLogs;
      TextView btnClearLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnClearLogs == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a FrameLayout; otherwise a ClassCastException
      // comes instead of the missing-id error.
      return new DebugLogsBinding(
          (FrameLayout) rootView,
          grpPassword,
          digit1,
          digit2,
          digit3,
          digit4,
          btnToggleMask,
          btnDelete,
          passwordKeypad,
          btnSubmit,
          llDebugLogs,
          btnStartLogs,
          btnStopLogs,
          btnClearLogs);
    }
    // Reached only by a break. The id becomes its full resource name, such as package:id/txtPwd3,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
