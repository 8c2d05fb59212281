/*
 * Wraps the multi-screen dialog layout. inflate creates the view tree and optionally adds it to a
 * parent; bind then checks that the grid exists before returning a binding that holds the grid and
 * the root.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.leanback.widget.VerticalGridView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_multi_screen: the grid of multi-screen layouts.
 */
public final class DialogMultiScreenBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final VerticalGridView vgvMultiScreen;

  public DialogMultiScreenBinding(
      @NonNull LinearLayout rootView,
      @NonNull VerticalGridView vgvMultiScreen) {
    this.rootView = rootView;
    this.vgvMultiScreen = vgvMultiScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent, and the
    // addView call that would need a non-null parent is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_multi_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiScreenBinding bind(@NonNull View rootView) {
    int id;
    // A missing grid breaks out of this block with id still set, so the exception below names
    // R.id.vgvMultiScreen in package:type/entry form.
    missingId: {
      id = R.id.vgvMultiScreen;
      VerticalGridView vgvMultiScreen = ViewBindings.findChildViewById(rootView, id);
      if (vgvMultiScreen == null) {
        break missingId;
      }

      return new DialogMultiScreenBinding(
          (LinearLayout) rootView,
          vgvMultiScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
