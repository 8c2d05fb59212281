/*
 * Binds the four views of the theme-setting layout to typed fields under a LinearLayout root. Both
 * inflate forms inflate R.layout.fragment_setting_ui_theme and pass the root to bind. bind looks
 * up each id in turn and builds the binding only when all four are found; otherwise it throws an
 * exception that names the first missing id.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_ui_theme: the simple and advanced theme choices with their previews.
 */
public final class UIThemeSettingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final FrameLayout flThemeSimple;

  @NonNull public final FrameLayout flThemeAdvanced;

  @NonNull public final ImageView imgThemeSimple;

  @NonNull public final ImageView imgThemeAdvanced;

  public UIThemeSettingBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout flThemeSimple,
      @NonNull FrameLayout flThemeAdvanced,
      @NonNull ImageView imgThemeSimple,
      @NonNull ImageView imgThemeAdvanced) {
    this.rootView = rootView;
    this.flThemeSimple = flThemeSimple;
    this.flThemeAdvanced = flThemeAdvanced;
    this.imgThemeSimple = imgThemeSimple;
    this.imgThemeAdvanced = imgThemeAdvanced;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UIThemeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UIThemeSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false still gives the root layout params from that
    // parent, and the root is added afterwards only on request; attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_setting_ui_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UIThemeSettingBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.flThemeSimple;
      FrameLayout flThemeSimple = ViewBindings.findChildViewById(rootView, id);
      if (flThemeSimple == null) {
        break missingId;
      }

      id = R.id.flThemeAdvanced;
      FrameLayout flThemeAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (flThemeAdvanced == null) {
        break missingId;
      }

      id = R.id.imgThemeSimple;
      ImageView imgThemeSimple = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeSimple == null) {
        break missingId;
      }

      id = R.id.imgThemeAdvanced;
      ImageView imgThemeAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeAdvanced == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new UIThemeSettingBinding(
          (LinearLayout) rootView,
          flThemeSimple,
          flThemeAdvanced,
          imgThemeSimple,
          imgThemeAdvanced);
    }
    // getResourceName gives the full name in package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
