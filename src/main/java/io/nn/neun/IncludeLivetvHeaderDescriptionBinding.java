/*
 * Binds the live TV header's views from a layout that is already inflated. There is no inflate
 * method, so a caller inflates or includes the layout and passes its root to bind. bind looks up
 * each required child in a fixed order and stops at the first absent one, reporting it by resource
 * name. A binding is therefore built only when all eight children exist, and the root is cast to
 * ConstraintLayout for getRoot.
 */
package io.nn.neun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.video.tv.player.R;

/**
 * Holds the views of include_livetv_header_description, the header of the live TV and catch-up
 * screens: the channel's logo and name, the LIVE tag, the programme on now and the favourite mark.
 */
public final class IncludeLivetvHeaderDescriptionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Guideline guideline;

  @NonNull public final ImageView imgChannel;

  @NonNull public final TextView txtChannelName;

  @NonNull public final View btnFavorite;

  @NonNull public final View ivLiveTag;

  @NonNull public final TextView txtProgramTitle;

  @NonNull public final TextView txtProgramTime;

  @NonNull public final TextView txtProgramDesc;

  /**
   * Stores the views as given without looking anything up, so bind is the way to get a binding
   * whose fields match the layout.
   */
  public IncludeLivetvHeaderDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline, @NonNull ImageView imgChannel, @NonNull TextView txtChannelName, @NonNull View btnFavorite, @NonNull View ivLiveTag, @NonNull TextView txtProgramTitle, @NonNull TextView txtProgramTime, @NonNull TextView txtProgramDesc) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imgChannel = imgChannel;
    this.txtChannelName = txtChannelName;
    this.btnFavorite = btnFavorite;
    this.ivLiveTag = ivLiveTag;
    this.txtProgramTitle = txtProgramTitle;
    this.txtProgramTime = txtProgramTime;
    this.txtProgramDesc = txtProgramDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLivetvHeaderDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id to id before searching, so when a break leaves this block, id holds
    // the first missing child. For example, with guideline found and imgChannel absent, the
    // message names imgChannel and the later views are never searched.
    missingId: {
      id = R.id.guideline;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when none has the id.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgChannel;
      ImageView imgChannel = ViewBindings.findChildViewById(rootView, id);
      if (imgChannel == null) {
        break missingId;
      }

      id = R.id.txtChannelName;
      TextView txtChannelName = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelName == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      View btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.ivLiveTag;
      View ivLiveTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveTag == null) {
        break missingId;
      }

      id = R.id.txtProgramTitle;
      TextView txtProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProgramTitle == null) {
        break missingId;
      }

      id = R.id.txtProgramTime;
      TextView txtProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (txtProgramTime == null) {
        break missingId;
      }

      id = R.id.txtProgramDesc;
      TextView txtProgramDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtProgramDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new IncludeLivetvHeaderDescriptionBinding((ConstraintLayout) rootView, guideline, imgChannel, txtChannelName, btnFavorite, ivLiveTag, txtProgramTitle, txtProgramTime, txtProgramDesc);
    }
    // getResourceName gives the id's full package:type/entry name, so the message points at the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
