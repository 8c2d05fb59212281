/*
 * Gathers one report row's five text views. inflate() builds row_report and passes its root to
 * bind(), which returns a binding only when all five ids are found. A row can then be filled field
 * by field.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of row_report: one sent report's type, title, issue, description and status.
 */
public final class ReportItemBinding implements ViewBinding {
  /**
   * Public here, so callers can use the root directly as well as through getRoot().
   */
  @NonNull public final LinearLayout rootView;

  /**
   * Each field has the same name as the id it is bound from.
   */
  @NonNull public final TextView txtReportType;

  @NonNull public final TextView txtReportTitle;

  @NonNull public final TextView txtReportIssue;

  @NonNull public final TextView txtReportDesc;

  @NonNull public final TextView txtReportStatus;

  public ReportItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtReportType,
      @NonNull TextView txtReportTitle,
      @NonNull TextView txtReportIssue,
      @NonNull TextView txtReportDesc,
      @NonNull TextView txtReportStatus) {
    this.rootView = rootView;
    this.txtReportType = txtReportType;
    this.txtReportTitle = txtReportTitle;
    this.txtReportIssue = txtReportIssue;
    this.txtReportDesc = txtReportDesc;
    this.txtReportStatus = txtReportStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row gets no container layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's own root for bind(); attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportItemBinding bind(@NonNull View rootView) {
    // The id of the current lookup; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.txtReportType;
      TextView txtReportType = ViewBindings.findChildViewById(rootView, id);
      if (txtReportType == null) {
        break missingId;
      }

      id = R.id.txtReportTitle;
      TextView txtReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReportTitle == null) {
        break missingId;
      }

      id = R.id.txtReportIssue;
      TextView txtReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (txtReportIssue == null) {
        break missingId;
      }

      id = R.id.txtReportDesc;
      TextView txtReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtReportDesc == null) {
        break missingId;
      }

      id = R.id.txtReportStatus;
      TextView txtReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtReportStatus == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the row's root is not a LinearLayout, even
      // when every child was found.
      return new ReportItemBinding(
          (LinearLayout) rootView,
          txtReportType,
          txtReportTitle,
          txtReportIssue,
          txtReportDesc,
          txtReportStatus);
    }
    // For example, a row layout without txtReportStatus yields a message ending in
    // id/txtReportStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
