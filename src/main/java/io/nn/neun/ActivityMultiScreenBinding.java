/*
 * Gives the multi-screen activity typed access to its tile layout and the container that hosts the
 * channel picker. inflate builds the layout unattached, optionally adds it to the parent, then
 * calls bind. bind requires both views and throws if either is absent, so a returned binding
 * always holds both.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.video.tv.player.utils.views.FlowLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_multi_screen: the tiles' layout and the channel picker's container.
 */
public final class ActivityMultiScreenBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  /**
   * The app's own FlowLayout, which holds the screen's tiles.
   */
  @NonNull public final FlowLayout flowLayout;

  @NonNull public final FrameLayout fragmentChannelListContainer;

  public ActivityMultiScreenBinding(
      @NonNull FrameLayout rootView,
      @NonNull FlowLayout flowLayout,
      @NonNull FrameLayout fragmentChannelListContainer) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.fragmentChannelListContainer = fragmentChannelListContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so when a view is missing, the break leaves id holding
    // the id that failed.
    missingId: {
      id = R.id.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.fragmentChannelListContainer;
      FrameLayout fragmentChannelListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChannelListContainer == null) {
        break missingId;
      }

      return new ActivityMultiScreenBinding(
          (FrameLayout) rootView,
          flowLayout,
          fragmentChannelListContainer);
    }
    // Turns the failed id into its resource name (for example, the id of
    // fragmentChannelListContainer). The exception message then names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
