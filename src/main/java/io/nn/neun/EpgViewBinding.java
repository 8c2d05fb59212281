/*
 * Wraps the TV guide activity layout, keeping its FrameLayout root and the update banner with its
 * button. inflate always inflates without a parent and hands the root to bind. bind requires both
 * views and throws, naming the first one that is missing.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_epg_view: the TV guide's container (containerTvGuide) and the banner
 * that offers to update an out-of-date guide.
 */
public final class EpgViewBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final LinearLayout linearUpdateEpg;

  @NonNull public final Button btnUpdateEpg;

  public EpgViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearUpdateEpg, @NonNull Button btnUpdateEpg) {
    this.rootView = rootView;
    this.linearUpdateEpg = linearUpdateEpg;
    this.btnUpdateEpg = btnUpdateEpg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML get no layout params at
    // inflation.
    return bind(inflater.inflate(R.layout.activity_epg_view, null, false));
  }

  @NonNull
  public static EpgViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The banner is checked before its button, so if both are missing, only linearUpdateEpg is
      // reported.
      id = R.id.linearUpdateEpg;
      LinearLayout linearUpdateEpg = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdateEpg == null) {
        break missingId;
      }

      id = R.id.btnUpdateEpg;
      Button btnUpdateEpg = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateEpg == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException.
      return new EpgViewBinding((FrameLayout) rootView, linearUpdateEpg, btnUpdateEpg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
