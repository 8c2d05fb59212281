/*
 * Binds one channel tile of the live TV grid from row_live_tv. layoutItem is the root itself, so
 * both fields hold the same FrameLayout. bind then requires the logo, the name and the lock among
 * the root's children, and throws naming the first absent id before any binding is made.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.video.tv.player.R;

/**
 * Holds the views of row_live_tv, one channel of the live TV grid: logo, name and parental lock.
 */
public final class ItemLiveTvBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final FrameLayout layoutItem;

  @NonNull public final ImageView imgBg;

  @NonNull public final TextView tvChannelName;

  @NonNull public final View llLock;

  public ItemLiveTvBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutItem, @NonNull ImageView imgBg, @NonNull TextView tvChannelName, @NonNull View llLock) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.imgBg = imgBg;
    this.tvChannelName = tvChannelName;
    this.llLock = llLock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveTvBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root rather than looked up, since findChildViewById searches only below
      // rootView and never matches the root itself. A root that is not a FrameLayout fails this
      // cast before any lookup.
      FrameLayout layoutItem = (FrameLayout) rootView;

      id = R.id.imgBg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.llLock;
      View llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      // Children are checked in the order imgBg, tvChannelName, llLock. For example, a tile
      // without a name but with a lock fails naming tvChannelName.
      return new ItemLiveTvBinding((FrameLayout) rootView, layoutItem, imgBg, tvChannelName, llLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
