/*
 * Binds the update prompt's views. inflate creates the layout, and bind looks up eight children in
 * a fixed order, building the binding only when all of them are present. The first missing id
 * stops the lookups and is reported through its resource name in a NullPointerException. The
 * binding only holds references and adds nothing to the tree itself.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_update_app, the app-update prompt: title, text, two buttons,
 * the "don't show again" box and the changelog list.
 */
public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView txtDialogTitle;

  @NonNull public final TextView txtDialogText;

  @NonNull public final TextView txtDialogBtn1;

  @NonNull public final TextView txtDialogBtn2;

  /**
   * Typed CheckBox, so bind throws ClassCastException if the view under R.id.txtDoNotShowAgain is
   * of another class.
   */
  @NonNull public final CheckBox txtDoNotShowAgain;

  @NonNull public final TextView txtChangeLogTitle;

  @NonNull public final ScrollView scrollView;

  /**
   * Located but not filled here; bind checks only that it exists and is a LinearLayout.
   */
  @NonNull public final LinearLayout changeLogContainer;

  /**
   * There are nine positional parameters, five of them TextViews in a row, so reordering the
   * arguments still compiles. bind passes them in its lookup order.
   */
  public DialogUpdateAppBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView txtDialogTitle,
      @NonNull TextView txtDialogText,
      @NonNull TextView txtDialogBtn1,
      @NonNull TextView txtDialogBtn2,
      @NonNull CheckBox txtDoNotShowAgain,
      @NonNull TextView txtChangeLogTitle,
      @NonNull ScrollView scrollView,
      @NonNull LinearLayout changeLogContainer) {
    this.rootView = rootView;
    this.txtDialogTitle = txtDialogTitle;
    this.txtDialogText = txtDialogText;
    this.txtDialogBtn1 = txtDialogBtn1;
    this.txtDialogBtn2 = txtDialogBtn2;
    this.txtDoNotShowAgain = txtDoNotShowAgain;
    this.txtChangeLogTitle = txtChangeLogTitle;
    this.scrollView = scrollView;
    this.changeLogContainer = changeLogContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's root instead of parent. Attaching
    // afterwards with addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking up the view, so after a break id is the failing one. For
    // example, a missing scrollView, the seventh lookup, yields a message ending in id/scrollView.
    missingId: {
      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtDialogText;
      TextView txtDialogText = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogText == null) {
        break missingId;
      }

      id = R.id.txtDialogBtn1;
      TextView txtDialogBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogBtn1 == null) {
        break missingId;
      }

      id = R.id.txtDialogBtn2;
      TextView txtDialogBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogBtn2 == null) {
        break missingId;
      }

      id = R.id.txtDoNotShowAgain;
      CheckBox txtDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (txtDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.txtChangeLogTitle;
      TextView txtChangeLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtChangeLogTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.changeLogContainer;
      LinearLayout changeLogContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeLogContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast makes a root that is not a
      // LinearLayout fail with ClassCastException.
      return new DialogUpdateAppBinding(
          (LinearLayout) rootView,
          txtDialogTitle,
          txtDialogText,
          txtDialogBtn1,
          txtDialogBtn2,
          txtDoNotShowAgain,
          txtChangeLogTitle,
          scrollView,
          changeLogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
