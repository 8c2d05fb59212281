/*
 * Binds the clear-cache settings layout. bind takes the root as the clear-cache container, then
 * looks up the message text and the button beneath it, throwing with the name of the first one
 * missing.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_clear_cache; bind() fails fast if any required child id is absent.
 */
public final class FragmentClearCacheSettingBinding implements ViewBinding {
  /**
   * Holds the same object as clRootClearCache; getRoot returns it.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout clRootClearCache;

  @NonNull public final TextView txtCacheMsg;

  @NonNull public final Button btnClearCache;

  public FragmentClearCacheSettingBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout clRootClearCache,
      @NonNull TextView txtCacheMsg,
      @NonNull Button btnClearCache) {
    this.rootView = rootView;
    this.clRootClearCache = clRootClearCache;
    this.txtCacheMsg = txtCacheMsg;
    this.btnClearCache = btnClearCache;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClearCacheSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClearCacheSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; with attachToParent true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_setting_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClearCacheSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it is taken by a cast rather than a lookup;
      // findChildViewById searches only below rootView and would never return it. If the root is
      // not a LinearLayout, this cast throws before any id is checked.
      LinearLayout clRootClearCache = (LinearLayout) rootView;

      id = R.id.txtClearCacheMsg;
      TextView txtCacheMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtCacheMsg == null) {
        break missingId;
      }

      // Checked after the message text, so when both are missing the error names txtClearCacheMsg.
      id = R.id.btnClearCache;
      Button btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      return new FragmentClearCacheSettingBinding(
          (LinearLayout) rootView,
          clRootClearCache,
          txtCacheMsg,
          btnClearCache);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
