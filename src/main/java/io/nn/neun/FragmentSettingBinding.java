/*
 * Binds fragment_settings, whose one required view is the settings grid vgvSetting. inflate makes
 * the layout unattached, optionally adds it to a parent, and calls bind. bind checks that the grid
 * exists before building the binding, and otherwise throws with the missing id's resource name.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_settings: the settings menu; the pages open in fragmentSetting.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Private, unlike the roots of the other bindings here, so callers reach it only through
   * getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final VerticalGridView vgvSetting;

  public FragmentSettingBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull VerticalGridView vgvSetting) {
    this.rootView = rootView;
    this.vgvSetting = vgvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the one failed lookup jump past the constructor to the error lines,
    // with id still holding R.id.vgvSetting.
    missingId: {
      id = R.id.vgvSetting;
      VerticalGridView vgvSetting = ViewBindings.findChildViewById(rootView, id);
      if (vgvSetting == null) {
        break missingId;
      }

      return new FragmentSettingBinding(
          (ConstraintLayout) rootView,
          vgvSetting);
    }
    // Converts the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
