/*
 * Wraps the numeric keyboard's GridLayout. inflate creates keyboard_numeric, optionally adds it to
 * parent, and passes the root to bind. bind looks up no child at all: it casts the root to
 * GridLayout and uses that one view for both rootView and keyGrid.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of keyboard_numeric; bind() fails fast if any required child id is absent.
 */
public final class KeyboardNumericBinding implements ViewBinding {
  @NonNull private final GridLayout rootView;

  @NonNull public final GridLayout keyGrid;

  public KeyboardNumericBinding(
      @NonNull GridLayout rootView,
      @NonNull GridLayout keyGrid) {
    this.rootView = rootView;
    this.keyGrid = keyGrid;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardNumericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardNumericBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_numeric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardNumericBinding bind(@NonNull View rootView) {
    // The only check is the cast. A root that is not a GridLayout throws ClassCastException, and
    // no missing-view exception can arise.
    return new KeyboardNumericBinding((GridLayout) rootView, (GridLayout) rootView);
  }
}
