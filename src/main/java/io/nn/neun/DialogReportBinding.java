/*
 * Binds the report dialog's views. inflate builds the layout, and bind checks the five children in
 * order from the title to the cancel button. bind returns a binding with final references, or
 * throws for the first child that is absent. The binding registers no listeners of its own.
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
 * Holds the views of dialog_report: the title, the issue field, the description and the submit and cancel buttons.
 */
public final class DialogReportBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtReportTitle;

  @NonNull public final TextView txtReportOption;

  /**
   * The only editable field. bind requires the view under txtDescription to be an EditText or a
   * subclass of it; otherwise the assignment throws ClassCastException.
   */
  @NonNull public final EditText txtDescription;

  /**
   * The buttons are held as TextView, so a Button or any other TextView subclass in the layout
   * fits without changes here.
   */
  @NonNull public final TextView btnSubmit;

  @NonNull public final TextView btnCancel;

  public DialogReportBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtReportTitle,
      @NonNull TextView txtReportOption,
      @NonNull EditText txtDescription,
      @NonNull TextView btnSubmit,
      @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.txtReportTitle = txtReportTitle;
    this.txtReportOption = txtReportOption;
    this.txtDescription = txtDescription;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root proper layout params while inflate
    // still returns the root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtReportTitle;
      TextView txtReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReportTitle == null) {
        break missingId;
      }

      id = R.id.txtReportOption;
      TextView txtReportOption = ViewBindings.findChildViewById(rootView, id);
      if (txtReportOption == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      EditText txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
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

      return new DialogReportBinding(
          (LinearLayout) rootView,
          txtReportTitle,
          txtReportOption,
          txtDescription,
          btnSubmit,
          btnCancel);
    }
    // If btnCancel alone is missing, the first four lookups succeed and the message names
    // id/btnCancel, the last id set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
