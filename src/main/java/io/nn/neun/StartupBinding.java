/*
 * Wraps an inflated fragment_startup view, whose root is a ScrollView. inflate() creates the view
 * and passes it to bind(), which finds the open-on-startup row (layoutOpenOnStartup) and its
 * toggle image (imgOpenOnStartup) and keeps them as typed fields. A view inflated elsewhere can go
 * straight to bind().
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_startup; bind() fails fast if any required child id is absent.
 */
public final class StartupBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final LinearLayout autoStartupRow;

  @NonNull public final ImageView autoStartupToggle;

  public StartupBinding(
      @NonNull ScrollView rootView,
      @NonNull LinearLayout autoStartupRow,
      @NonNull ImageView autoStartupToggle) {
    this.rootView = rootView;
    this.autoStartupRow = autoStartupRow;
    this.autoStartupToggle = autoStartupToggle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The root is attached separately below, so
    // the method returns the inflated view and not parent.
    View root = inflater.inflate(R.layout.fragment_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order and share id. The first one that returns null breaks out of the
      // block with id still naming it. For example, a layout that has layoutOpenOnStartup but
      // lacks imgOpenOnStartup reports imgOpenOnStartup.
      id = R.id.layoutOpenOnStartup;
      LinearLayout autoStartupRow = ViewBindings.findChildViewById(rootView, id);
      if (autoStartupRow == null) {
        break missingId;
      }

      id = R.id.imgOpenOnStartup;
      ImageView autoStartupToggle = ViewBindings.findChildViewById(rootView, id);
      if (autoStartupToggle == null) {
        break missingId;
      }

      // The root is cast only here, after both children were found. A root that is not a
      // ScrollView therefore gets past the lookups and fails with ClassCastException.
      return new StartupBinding(
          (ScrollView) rootView,
          autoStartupRow,
          autoStartupToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
