/*
 * Gives a test screen typed access to the films grid of activity_play_test. The single inflate
 * builds the layout with no parent and binds it. bind throws if the grid is absent.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Holds the views of activity_play_test: the films grid. */
public final class ActivityPlayTestBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final VerticalGridView vgvMovie;

  public ActivityPlayTestBinding(@NonNull FrameLayout rootView, @NonNull VerticalGridView vgvMovie) {
    this.rootView = rootView;
    this.vgvMovie = vgvMovie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayTestBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent overload here, so the root is always inflated detached and its layout_
    // attributes are dropped.
    View root = inflater.inflate(R.layout.activity_play_test, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityPlayTestBinding bind(@NonNull View rootView) {
    // The grid is the only required view; the root itself is just cast to FrameLayout.
    int id = R.id.vgvMovie;
    VerticalGridView vgvMovie = ViewBindings.findChildViewById(rootView, id);
    if (vgvMovie == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityPlayTestBinding((FrameLayout) rootView, vgvMovie);
  }
}
