package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.VerticalGridView;
import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_home (HomeFragment): the grid of home rows.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final VerticalGridView vgvHome;

  public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull VerticalGridView vgvHome) {
    this.rootView = rootView;
    this.vgvHome = vgvHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    VerticalGridView vgvHome = ViewBindings.findChildViewById(rootView, R.id.vgvHome);
    if (vgvHome == null) {
      String missingId = rootView.getResources().getResourceName(R.id.vgvHome);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentHomeBinding((FrameLayout) rootView, vgvHome);
  }
}
