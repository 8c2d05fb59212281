/*
 * Binds the live TV layout. inflate creates it, and bind looks up fourteen children of the
 * ConstraintLayout root one after another, in the order of the fields. The included header is not
 * stored as a raw view; it is wrapped by IncludeLivetvHeaderDescriptionBinding.bind as soon as it
 * is found, before the views after it are checked. Any missing id stops the lookups and bind
 * throws with that id's name; otherwise the constructor receives every view.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.video.tv.player.R;

/**
 * Holds the views of fragment_livetv, the live TV and catch-up section: the header beside the
 * preview player, the category/guide/clear buttons, the channel list and the update prompt.
 */
public final class FragmentLiveTvBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Guideline guidelineHeader;

  @NonNull public final IncludeLivetvHeaderDescriptionBinding includeLiveTvDesc;

  @NonNull public final FrameLayout playerContainer;

  /**
   * btnCategory, playerOverlay and linearUpdateContent are typed as plain View, so the layout can
   * use any view class for them; callers get only View methods without a cast.
   */
  @NonNull public final View playerOverlay;

  @NonNull public final View btnCategory;

  @NonNull public final TextView txtCategory;

  @NonNull public final TextView btnEpgGuide;

  @NonNull public final TextView btnGenre;

  @NonNull public final TextView btnClearAll;

  @NonNull public final FrameLayout frameList;

  @NonNull public final TextView txtNoDataMsg;

  @NonNull public final View linearUpdateContent;

  @NonNull public final TextView txtUpdateMsg;

  @NonNull public final TextView btnUpdateLiveTv;

  /**
   * The constructor stores what it is given without checks; bind is the path that first verifies
   * each view exists.
   */
  public FragmentLiveTvBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineHeader, @NonNull IncludeLivetvHeaderDescriptionBinding includeLiveTvDesc, @NonNull FrameLayout playerContainer, @NonNull View playerOverlay, @NonNull View btnCategory, @NonNull TextView txtCategory, @NonNull TextView btnEpgGuide, @NonNull TextView btnGenre, @NonNull TextView btnClearAll, @NonNull FrameLayout frameList, @NonNull TextView txtNoDataMsg, @NonNull View linearUpdateContent, @NonNull TextView txtUpdateMsg, @NonNull TextView btnUpdateLiveTv) {
    this.rootView = rootView;
    this.guidelineHeader = guidelineHeader;
    this.includeLiveTvDesc = includeLiveTvDesc;
    this.playerContainer = playerContainer;
    this.playerOverlay = playerOverlay;
    this.btnCategory = btnCategory;
    this.txtCategory = txtCategory;
    this.btnEpgGuide = btnEpgGuide;
    this.btnGenre = btnGenre;
    this.btnClearAll = btnClearAll;
    this.frameList = frameList;
    this.txtNoDataMsg = txtNoDataMsg;
    this.linearUpdateContent = linearUpdateContent;
    this.txtUpdateMsg = txtUpdateMsg;
    this.btnUpdateLiveTv = btnUpdateLiveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTvBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_livetv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTvBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id on the view not found, so the exception names the
    // first gap in the order below. For example, with frameList and txtUpdateMsg both absent,
    // frameList is reported.
    missingId: {
      id = R.id.guidelineHeader;
      // findChildViewById searches the root's descendants, not the root itself.
      Guideline guidelineHeader = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeader == null) {
        break missingId;
      }

      id = R.id.includeLiveTvDesc;
      View includeLiveTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (includeLiveTvDesc == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, so its own bind runs even if a later lookup
      // in this block fails and the binding is discarded.
      IncludeLivetvHeaderDescriptionBinding includeLiveTvDescBinding = IncludeLivetvHeaderDescriptionBinding.bind(includeLiveTvDesc);

      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.playerOverlay;
      View playerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlay == null) {
        break missingId;
      }

      id = R.id.btnCategory;
      View btnCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnCategory == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.btnEpgGuide;
      TextView btnEpgGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnEpgGuide == null) {
        break missingId;
      }

      id = R.id.btnGenre;
      TextView btnGenre = ViewBindings.findChildViewById(rootView, id);
      if (btnGenre == null) {
        break missingId;
      }

      id = R.id.btnClearAll;
      TextView btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.frameList;
      FrameLayout frameList = ViewBindings.findChildViewById(rootView, id);
      if (frameList == null) {
        break missingId;
      }

      id = R.id.txtNoDataMsg;
      TextView txtNoDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataMsg == null) {
        break missingId;
      }

      // The update prompt's three views come last, so they are checked only once everything else
      // has been found.
      id = R.id.linearUpdateContent;
      View linearUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdateContent == null) {
        break missingId;
      }

      id = R.id.txtUpdateMsg;
      TextView txtUpdateMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateMsg == null) {
        break missingId;
      }

      id = R.id.btnUpdateLiveTv;
      TextView btnUpdateLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLiveTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups; a root of another type
      // throws ClassCastException.
      return new FragmentLiveTvBinding((ConstraintLayout) rootView, guidelineHeader, includeLiveTvDescBinding, playerContainer, playerOverlay, btnCategory, txtCategory, btnEpgGuide, btnGenre, btnClearAll, frameList, txtNoDataMsg, linearUpdateContent, txtUpdateMsg, btnUpdateLiveTv);
    }
    // getResourceName gives the id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
