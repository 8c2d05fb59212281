/*
 * Binds the views of activity_catchup_detail to typed fields under a ConstraintLayout root, and
 * fails at once when one is missing. inflate inflates without attaching, adds the root to the
 * parent only when asked, and then calls bind. bind looks the views up in field order, binding the
 * included header through its own binding class first, and builds the binding only when all five
 * are found.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.video.tv.player.R;

/**
 * Holds the views of activity_catchup_detail: the channel's header and preview, its days (the
 * vgvCatchupDate grid, which the screen calls vgvCatchupCategory) and the chosen day's programmes.
 */
public final class ActivityCatchupDetailsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * Built by the header binding's own bind from the included view; the header's views are reached
   * through it.
   */
  @NonNull public final IncludeLivetvHeaderDescriptionBinding includeLiveTvDesc;

  @NonNull public final PlayerView playerView;

  @NonNull public final VerticalGridView vgvCatchupCategory;

  @NonNull public final VerticalGridView vgvCatchupProgram;

  @NonNull public final TextView txtNoData;

  public ActivityCatchupDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeLivetvHeaderDescriptionBinding includeLiveTvDesc, @NonNull PlayerView playerView, @NonNull VerticalGridView vgvCatchupCategory, @NonNull VerticalGridView vgvCatchupProgram, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.includeLiveTvDesc = includeLiveTvDesc;
    this.playerView = playerView;
    this.vgvCatchupCategory = vgvCatchupCategory;
    this.vgvCatchupProgram = vgvCatchupProgram;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatchupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatchupDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation lets the parent lend only its layout parameters; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_catchup_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatchupDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view.
    missingId: {
      id = R.id.includeLiveTvDesc;
      View includeLiveTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (includeLiveTvDesc == null) {
        break missingId;
      }
      // The header's own bind checks the views inside it and throws there, before any id below is
      // looked up.
      IncludeLivetvHeaderDescriptionBinding includeLiveTvDescBinding = IncludeLivetvHeaderDescriptionBinding.bind(includeLiveTvDesc);

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.vgvCatchupDate;
      VerticalGridView vgvCatchupCategory = ViewBindings.findChildViewById(rootView, id);
      if (vgvCatchupCategory == null) {
        break missingId;
      }

      id = R.id.vgvCatchupProgram;
      VerticalGridView vgvCatchupProgram = ViewBindings.findChildViewById(rootView, id);
      if (vgvCatchupProgram == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ActivityCatchupDetailsBinding((ConstraintLayout) rootView, includeLiveTvDescBinding, playerView, vgvCatchupCategory, vgvCatchupProgram, txtNoData);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
