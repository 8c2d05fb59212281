/*
 * Wraps an inflated row_setting view: inflate() builds it from the layout and hands it to bind(),
 * which checks for the one required child and keeps typed references. The root is a FrameLayout
 * stored both as rootView and as clRowSetting, so getRoot() and clRowSetting are the same view.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of row_setting, one entry of the settings menu.
 */
public final class SettingItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout clRowSetting;

  @NonNull public final TextView txtSetting;

  public SettingItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout clRowSetting,
      @NonNull TextView txtSetting) {
    this.rootView = rootView;
    this.clRowSetting = clRowSetting;
    this.txtSetting = txtSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while attachToParent false keeps this call
    // returning the row's root rather than parent. The root is then added by hand, so parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException, not the missing-view error.
      FrameLayout clRowSetting = (FrameLayout) rootView;

      id = R.id.txtSetting;
      TextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      return new SettingItemBinding(
          (FrameLayout) rootView,
          clRowSetting,
          txtSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
