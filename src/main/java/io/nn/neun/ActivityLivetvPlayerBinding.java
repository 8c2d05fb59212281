/*
 * Gives typed references to every view in the live-TV player layout, so callers never look views
 * up by ID themselves. The static inflate methods inflate R.layout.activity_livetv_player and pass
 * the new root to bind. bind can also be called directly on a root already inflated from that
 * layout. bind finds each required child in a fixed order, wraps the included controller layout in
 * an IncludeControllerBinding, and builds the instance from the results. If a child is missing, it
 * throws a NullPointerException naming the first ID that could not be found. The instance keeps
 * nothing beyond its final view fields.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A binding is only as complete as bind makes it: every field is non-null when built through bind,
 * because bind refuses to construct an instance while any required view is absent.
 */
public final class ActivityLivetvPlayerBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final ImageView btnCasting;
   @NonNull
   public final ImageView btnForwardPlayer;
   @NonNull
   public final ImageView btnPlayPausePlayer;
   @NonNull
   public final ImageView btnReportPlayer;
   @NonNull
   public final ImageView btnRewindPlayer;
   @NonNull
   public final ConstraintLayout clController;
   /**
    * Declared as a LinearLayout even though its name starts with cl. bind casts the view found
    * under this ID to LinearLayout, so the layout element must stay a LinearLayout or one of its
    * subclasses, or bind throws ClassCastException.
    */
   @NonNull
   public final LinearLayout clLiveIndicator;
   /**
    * Not found through a child lookup: bind casts the root view itself into this field, which
    * makes it identical to rootView.
    */
   @NonNull
   public final ConstraintLayout clRootPlayer;
   /**
    * Typed as plain View, like exoplayerBg, so bind applies no cast and any view class placed
    * under this ID in the layout binds.
    */
   @NonNull
   public final View dummyPlayerView;
   /**
    * The media3 PlayerView found under R.id.exoPlayer; bind casts it, so the layout element must
    * be a PlayerView.
    */
   @NonNull
   public final PlayerView exoPlayer;
   @NonNull
   public final View exoplayerBg;
   @NonNull
   public final FrameLayout fragmentEpgGuideContainer;
   @NonNull
   public final ImageView imgChannel;
   @NonNull
   public final ImageView imgLive;
   /**
    * Holds the binding of the included controller layout rather than the raw view. bind produces
    * it by passing the view found under R.id.includeController to IncludeControllerBinding.bind.
    */
   @NonNull
   public final IncludeControllerBinding includeController;
   @NonNull
   public final LinearLayout linearCasting;
   @NonNull
   public final LinearLayout llNextProgram;
   @NonNull
   public final ProgressBar progressLoader;
   /**
    * Looked up under R.id.seeker_exo. It is the one field whose resource ID name does not match
    * the field name, which matters when searching the layout for it.
    */
   @NonNull
   public final AppCompatSeekBar seekerExo;
   @NonNull
   public final TextView textError;
   @NonNull
   public final TextView txtChannelName;
   @NonNull
   public final TextView txtChannelNo;
   @NonNull
   public final TextView txtLive;
   @NonNull
   public final TextView txtNext;
   @NonNull
   public final TextView txtNextDuration;
   @NonNull
   public final TextView txtNextTitle;
   @NonNull
   public final TextView txtNowDesc;
   @NonNull
   public final TextView txtNowDuration;
   @NonNull
   public final TextView txtNowTitle;
   @NonNull
   public final TextView txtRatioPlayer;
   @NonNull
   public final TextView txtReport;

   /**
    * Only stores each argument; it does no lookups and no null checks. bind is the path that
    * ensures every reference is present. Code calling this constructor directly must itself pass
    * views that belong to one inflated hierarchy.
    */
   public ActivityLivetvPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCasting, @NonNull ImageView btnForwardPlayer, @NonNull ImageView btnPlayPausePlayer, @NonNull ImageView btnReportPlayer, @NonNull ImageView btnRewindPlayer, @NonNull ConstraintLayout clController, @NonNull LinearLayout clLiveIndicator, @NonNull ConstraintLayout clRootPlayer, @NonNull View dummyPlayerView, @NonNull PlayerView exoPlayer, @NonNull View exoplayerBg, @NonNull FrameLayout fragmentEpgGuideContainer, @NonNull ImageView imgChannel, @NonNull ImageView imgLive, @NonNull IncludeControllerBinding includeController, @NonNull LinearLayout linearCasting, @NonNull LinearLayout llNextProgram, @NonNull ProgressBar progressLoader, @NonNull AppCompatSeekBar seekerExo, @NonNull TextView textError, @NonNull TextView txtChannelName, @NonNull TextView txtChannelNo, @NonNull TextView txtLive, @NonNull TextView txtNext, @NonNull TextView txtNextDuration, @NonNull TextView txtNextTitle, @NonNull TextView txtNowDesc, @NonNull TextView txtNowDuration, @NonNull TextView txtNowTitle, @NonNull TextView txtRatioPlayer, @NonNull TextView txtReport) {
      this.rootView = rootView;
      this.btnCasting = btnCasting;
      this.btnForwardPlayer = btnForwardPlayer;
      this.btnPlayPausePlayer = btnPlayPausePlayer;
      this.btnReportPlayer = btnReportPlayer;
      this.btnRewindPlayer = btnRewindPlayer;
      this.clController = clController;
      this.clLiveIndicator = clLiveIndicator;
      this.clRootPlayer = clRootPlayer;
      this.dummyPlayerView = dummyPlayerView;
      this.exoPlayer = exoPlayer;
      this.exoplayerBg = exoplayerBg;
      this.fragmentEpgGuideContainer = fragmentEpgGuideContainer;
      this.imgChannel = imgChannel;
      this.imgLive = imgLive;
      this.includeController = includeController;
      this.linearCasting = linearCasting;
      this.llNextProgram = llNextProgram;
      this.progressLoader = progressLoader;
      this.seekerExo = seekerExo;
      this.textError = textError;
      this.txtChannelName = txtChannelName;
      this.txtChannelNo = txtChannelNo;
      this.txtLive = txtLive;
      this.txtNext = txtNext;
      this.txtNextDuration = txtNextDuration;
      this.txtNextTitle = txtNextTitle;
      this.txtNowDesc = txtNowDesc;
      this.txtNowDuration = txtNowDuration;
      this.txtNowTitle = txtNowTitle;
      this.txtRatioPlayer = txtRatioPlayer;
      this.txtReport = txtReport;
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      // Returns the outermost ConstraintLayout, the view a caller hands to setContentView or adds
      // to its own container.
      return this.rootView;
   }

   @NonNull
   public static ActivityLivetvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses a null parent and no attachment, so the root comes back detached and the caller
      // decides where it goes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLivetvPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToParent false, even when the caller asked to attach, then adds
      // the root itself below. A non-null parent still lets the inflater build layout params for
      // the root from that parent. The result is the layout root rather than the parent, which is
      // what bind needs.
      View root = inflater.inflate(R.layout.activity_livetv_player, parent, false);
      // Attaching requires a non-null parent: with attachToParent true and a null parent, the
      // addView call throws NullPointerException after inflation.
      if(attachToParent) {
         parent.addView(root);
      }

      // bind receives the inflated root, not the parent, because it casts its argument to
      // ConstraintLayout and searches beneath it.
      return bind(root);
   }

   @NonNull
   public static ActivityLivetvPlayerBinding bind(@NonNull View rootView) {
      // The single variable id is overwritten before each lookup. When a lookup returns null, id
      // still holds that ID after the nested ifs fall through, and the exception at the end names
      // it. Example: btnCasting and btnForwardPlayer are found but btnPlayPausePlayer is absent.
      // id stays R.id.btnPlayPausePlayer, no later lookup runs, and the message names that
      // resource.
      int id = R.id.btnCasting;
      // findChildViewById searches below rootView. A view found with the wrong class fails at this
      // cast with ClassCastException, not with the missing-view exception.
      ImageView btnCasting = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if(btnCasting != null) {
         // The lookup order decides which ID is reported when several views are missing: only the
         // first missing ID in this sequence appears in the message.
         id = R.id.btnForwardPlayer;
         ImageView btnForwardPlayer = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if(btnForwardPlayer != null) {
            id = R.id.btnPlayPausePlayer;
            ImageView btnPlayPausePlayer = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if(btnPlayPausePlayer != null) {
               id = R.id.btnReportPlayer;
               ImageView btnReportPlayer = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if(btnReportPlayer != null) {
                  id = R.id.btnRewindPlayer;
                  ImageView btnRewindPlayer = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if(btnRewindPlayer != null) {
                     id = R.id.clController;
                     ConstraintLayout clController = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                     if(clController != null) {
                        id = R.id.clLiveIndicator;
                        LinearLayout clLiveIndicator = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if(clLiveIndicator != null) {
                           // Needs no lookup because the root itself is the player container. If
                           // rootView is not a ConstraintLayout, this cast throws
                           // ClassCastException even though the earlier lookups succeeded.
                           ConstraintLayout clRootPlayer = (ConstraintLayout)rootView;
                           id = R.id.dummyPlayerView;
                           // Kept uncast, since the field is a plain View.
                           View dummyPlayerView = ViewBindings.findChildViewById(rootView, id);
                           if(dummyPlayerView != null) {
                              id = R.id.exoPlayer;
                              PlayerView exoPlayer = (PlayerView)ViewBindings.findChildViewById(rootView, id);
                              if(exoPlayer != null) {
                                 id = R.id.exoplayerBg;
                                 View exoplayerBg = ViewBindings.findChildViewById(rootView, id);
                                 if(exoplayerBg != null) {
                                    id = R.id.fragmentEpgGuideContainer;
                                    FrameLayout fragmentEpgGuideContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                    if(fragmentEpgGuideContainer != null) {
                                       id = R.id.imgChannel;
                                       ImageView imgChannel = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                       if(imgChannel != null) {
                                          id = R.id.imgLive;
                                          ImageView imgLive = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                          if(imgLive != null) {
                                             id = R.id.includeController;
                                             // This is a View of whatever class the included
                                             // layout's root is; it is not cast, because it is
                                             // wrapped right after.
                                             View includeController = ViewBindings.findChildViewById(rootView, id);
                                             if(includeController != null) {
                                                // The included layout is wrapped as soon as it is
                                                // found, before the remaining lookups. Any exception
                                                // from IncludeControllerBinding.bind therefore
                                                // leaves bind before linearCasting and the later
                                                // views are searched.
                                                IncludeControllerBinding includeControllerBinding = IncludeControllerBinding.bind(includeController);
                                                id = R.id.linearCasting;
                                                LinearLayout linearCasting = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                if(linearCasting != null) {
                                                   id = R.id.llNextProgram;
                                                   LinearLayout llNextProgram = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                   if(llNextProgram != null) {
                                                      id = R.id.progressLoader;
                                                      ProgressBar progressLoader = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                                                      if(progressLoader != null) {
                                                         // The ID name differs from the field name here:
                                                         // seeker_exo in the layout, seekerExo in the field.
                                                         id = R.id.seeker_exo;
                                                         AppCompatSeekBar seekerExo = (AppCompatSeekBar)ViewBindings.findChildViewById(rootView, id);
                                                         if(seekerExo != null) {
                                                            id = R.id.textError;
                                                            TextView textError = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                            if(textError != null) {
                                                               id = R.id.txtChannelName;
                                                               TextView txtChannelName = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                               if(txtChannelName != null) {
                                                                  id = R.id.txtChannelNo;
                                                                  TextView txtChannelNo = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                  if(txtChannelNo != null) {
                                                                     id = R.id.txtLive;
                                                                     TextView txtLive = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                     if(txtLive != null) {
                                                                        id = R.id.txtNext;
                                                                        TextView txtNext = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if(txtNext != null) {
                                                                           id = R.id.txtNextDuration;
                                                                           TextView txtNextDuration = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                           if(txtNextDuration != null) {
                                                                              id = R.id.txtNextTitle;
                                                                              TextView txtNextTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                              if(txtNextTitle != null) {
                                                                                 id = R.id.txtNowDesc;
                                                                                 TextView txtNowDesc = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                 if(txtNowDesc != null) {
                                                                                    id = R.id.txtNowDuration;
                                                                                    TextView txtNowDuration = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if(txtNowDuration != null) {
                                                                                       id = R.id.txtNowTitle;
                                                                                       TextView txtNowTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                       if(txtNowTitle != null) {
                                                                                          id = R.id.txtRatioPlayer;
                                                                                          TextView txtRatioPlayer = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                          if(txtRatioPlayer != null) {
                                                                                             id = R.id.txtReport;
                                                                                             // Last lookup in the chain. Only when this one also
                                                                                             // succeeds does bind reach the constructor below.
                                                                                             TextView txtReport = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                             if(txtReport != null) {
                                                                                                // The root view, already cast to ConstraintLayout,
                                                                                                // is passed twice: as rootView and as clRootPlayer.
                                                                                                // The included controller is passed as its binding,
                                                                                                // not as the raw view.
                                                                                                return new ActivityLivetvPlayerBinding(clRootPlayer, btnCasting, btnForwardPlayer, btnPlayPausePlayer, btnReportPlayer, btnRewindPlayer, clController, clLiveIndicator, clRootPlayer, dummyPlayerView, exoPlayer, exoplayerBg, fragmentEpgGuideContainer, imgChannel, imgLive, includeControllerBinding, linearCasting, llNextProgram, progressLoader, seekerExo, textError, txtChannelName, txtChannelNo, txtLive, txtNext, txtNextDuration, txtNextTitle, txtNowDesc, txtNowDuration, txtNowTitle, txtRatioPlayer, txtReport);
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null. getResourceName turns the numeric id into its
      // package:type/name string so the message is readable. It throws Resources.NotFoundException
      // if the id has no name in the resources of rootView's context.
      String missingId = rootView.getResources().getResourceName(id);
      // The message reads "Missing required view with ID: " followed by that resource name. No
      // partial binding is ever returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
