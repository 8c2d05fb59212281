/*
 * Gives the report screen typed references to the four views of fragment_report, which sit under a
 * LinearLayout root. inflate creates the layout unattached, optionally adds it to a parent, and
 * hands it to bind. bind either returns a complete binding or throws an exception naming the first
 * id it could not find.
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
 * Holds the views of fragment_report: the status filter (title and selector), the report grid and the no-data text.
 */
public final class FragmentReportBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtFilterTitle;

  @NonNull public final TextView txtFilterType;

  @NonNull public final VerticalGridView vgvReport;

  @NonNull public final TextView txtNoDataMsg;

  public FragmentReportBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtFilterTitle,
      @NonNull TextView txtFilterType,
      @NonNull VerticalGridView vgvReport,
      @NonNull TextView txtNoDataMsg) {
    this.rootView = rootView;
    this.txtFilterTitle = txtFilterTitle;
    this.txtFilterType = txtFilterType;
    this.vgvReport = vgvReport;
    this.txtNoDataMsg = txtNoDataMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root receives no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root itself; any adding to the parent
    // happens below.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this block straight to the error lines and skips the
    // constructor; views are checked in a fixed order, so with txtFilterTitle and vgvReport both
    // missing, only txtFilterTitle is reported.
    missingId: {
      id = R.id.txtFilterTitle;
      TextView txtFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterTitle == null) {
        break missingId;
      }

      id = R.id.txtFilterType;
      TextView txtFilterType = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterType == null) {
        break missingId;
      }

      id = R.id.vgvReport;
      VerticalGridView vgvReport = ViewBindings.findChildViewById(rootView, id);
      if (vgvReport == null) {
        break missingId;
      }

      id = R.id.txtNoDataMsg;
      TextView txtNoDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataMsg == null) {
        break missingId;
      }

      return new FragmentReportBinding(
          (LinearLayout) rootView,
          txtFilterTitle,
          txtFilterType,
          vgvReport,
          txtNoDataMsg);
    }
    // getResourceName turns the int id into its full resource name, in the package:id/name form,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of the four views fails here at bind time rather than later, when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
