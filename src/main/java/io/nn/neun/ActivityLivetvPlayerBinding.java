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

/**
 * View binding for the activity_livetv_player layout. It holds one reference per required child
 * view, plus the nested controller binding.
 */
public final class ActivityLivetvPlayerBinding implements HT2 {
   @nz1
   public final ConstraintLayout rootView;
   @nz1
   public final ImageView btnCasting;
   @nz1
   public final ImageView btnForwardPlayer;
   @nz1
   public final ImageView btnPlayPausePlayer;
   @nz1
   public final ImageView btnReportPlayer;
   @nz1
   public final ImageView btnRewindPlayer;
   @nz1
   public final ConstraintLayout clController;
   @nz1
   public final LinearLayout clLiveIndicator;
   @nz1
   public final ConstraintLayout clRootPlayer;
   @nz1
   public final View dummyPlayerView;
   @nz1
   public final PlayerView exoPlayer;
   @nz1
   public final View exoplayerBg;
   @nz1
   public final FrameLayout fragmentEpgGuideContainer;
   @nz1
   public final ImageView imgChannel;
   @nz1
   public final ImageView imgLive;
   @nz1
   public final IncludeControllerBinding includeController;
   @nz1
   public final LinearLayout linearCasting;
   @nz1
   public final LinearLayout llNextProgram;
   @nz1
   public final ProgressBar progressLoader;
   @nz1
   public final AppCompatSeekBar seekerExo;
   @nz1
   public final TextView textError;
   @nz1
   public final TextView txtChannelName;
   @nz1
   public final TextView txtChannelNo;
   @nz1
   public final TextView txtLive;
   @nz1
   public final TextView txtNext;
   @nz1
   public final TextView txtNextDuration;
   @nz1
   public final TextView txtNextTitle;
   @nz1
   public final TextView txtNowDesc;
   @nz1
   public final TextView txtNowDuration;
   @nz1
   public final TextView txtNowTitle;
   @nz1
   public final TextView txtRatioPlayer;
   @nz1
   public final TextView txtReport;

   /**
    * Parameters follow field order. bind passes the same object as both rootView and clRootPlayer.
    */
   public ActivityLivetvPlayerBinding(@nz1 ConstraintLayout rootView, @nz1 ImageView btnCasting, @nz1 ImageView btnForwardPlayer, @nz1 ImageView btnPlayPausePlayer, @nz1 ImageView btnReportPlayer, @nz1 ImageView btnRewindPlayer, @nz1 ConstraintLayout clController, @nz1 LinearLayout clLiveIndicator, @nz1 ConstraintLayout clRootPlayer, @nz1 View dummyPlayerView, @nz1 PlayerView exoPlayer, @nz1 View exoplayerBg, @nz1 FrameLayout fragmentEpgGuideContainer, @nz1 ImageView imgChannel, @nz1 ImageView imgLive, @nz1 IncludeControllerBinding includeController, @nz1 LinearLayout linearCasting, @nz1 LinearLayout llNextProgram, @nz1 ProgressBar progressLoader, @nz1 AppCompatSeekBar seekerExo, @nz1 TextView textError, @nz1 TextView txtChannelName, @nz1 TextView txtChannelNo, @nz1 TextView txtLive, @nz1 TextView txtNext, @nz1 TextView txtNextDuration, @nz1 TextView txtNextTitle, @nz1 TextView txtNowDesc, @nz1 TextView txtNowDuration, @nz1 TextView txtNowTitle, @nz1 TextView txtRatioPlayer, @nz1 TextView txtReport) {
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

   @nz1
   @Override
   public ConstraintLayout b() {
      return this.rootView;
   }

   @nz1
   public static ActivityLivetvPlayerBinding inflate(@nz1 LayoutInflater inflater) {
      // With no parent, the layout_* attributes on the XML root are not turned into layout params
      // until the view is added somewhere.
      return inflate(inflater, null, false);
   }

   @nz1
   public static ActivityLivetvPlayerBinding inflate(@nz1 LayoutInflater inflater, @bB1 ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToRoot false and added by hand, because inflating with true would
      // return the parent instead of the layout root that bind needs. When attachToParent is true,
      // parent must be non-null.
      View root = inflater.inflate(R.layout.activity_livetv_player, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @nz1
   public static ActivityLivetvPlayerBinding bind(@nz1 View rootView) {
      // Every lookup stores its id in the same variable first. When a view is missing, id still
      // names that view and the exception at the end reports it. Views are checked in field order,
      // and the first missing one stops the search.
      int id = R.id.btnCasting;
      // Each cast assumes the layout declares that id with this view type. A view of another type
      // under the same id throws ClassCastException instead of the missing-view exception.
      ImageView btnCasting = (ImageView)IT2.a(rootView, id);
      if(btnCasting != null) {
         id = R.id.btnForwardPlayer;
         ImageView btnForwardPlayer = (ImageView)IT2.a(rootView, id);
         if(btnForwardPlayer != null) {
            id = R.id.btnPlayPausePlayer;
            ImageView btnPlayPausePlayer = (ImageView)IT2.a(rootView, id);
            if(btnPlayPausePlayer != null) {
               id = R.id.btnReportPlayer;
               ImageView btnReportPlayer = (ImageView)IT2.a(rootView, id);
               if(btnReportPlayer != null) {
                  id = R.id.btnRewindPlayer;
                  ImageView btnRewindPlayer = (ImageView)IT2.a(rootView, id);
                  if(btnRewindPlayer != null) {
                     id = R.id.clController;
                     ConstraintLayout clController = (ConstraintLayout)IT2.a(rootView, id);
                     if(clController != null) {
                        id = R.id.clLiveIndicator;
                        LinearLayout clLiveIndicator = (LinearLayout)IT2.a(rootView, id);
                        if(clLiveIndicator != null) {
                           // The root itself is the clRootPlayer view. It is cast, not looked up,
                           // so rootView must be a ConstraintLayout.
                           ConstraintLayout clRootPlayer = (ConstraintLayout)rootView;
                           id = R.id.dummyPlayerView;
                           View dummyPlayerView = IT2.a(rootView, id);
                           if(dummyPlayerView != null) {
                              id = R.id.exoPlayer;
                              PlayerView exoPlayer = (PlayerView)IT2.a(rootView, id);
                              if(exoPlayer != null) {
                                 id = R.id.exoplayerBg;
                                 View exoplayerBg = IT2.a(rootView, id);
                                 if(exoplayerBg != null) {
                                    id = R.id.fragmentEpgGuideContainer;
                                    FrameLayout fragmentEpgGuideContainer = (FrameLayout)IT2.a(rootView, id);
                                    if(fragmentEpgGuideContainer != null) {
                                       id = R.id.imgChannel;
                                       ImageView imgChannel = (ImageView)IT2.a(rootView, id);
                                       if(imgChannel != null) {
                                          id = R.id.imgLive;
                                          ImageView imgLive = (ImageView)IT2.a(rootView, id);
                                          if(imgLive != null) {
                                             id = R.id.includeController;
                                             // The included controller is found as a plain View
                                             // and wrapped by IncludeControllerBinding.bind, which
                                             // resolves the views inside it.
                                             View includeController = IT2.a(rootView, id);
                                             if(includeController != null) {
                                                IncludeControllerBinding includeControllerBinding = IncludeControllerBinding.bind(includeController);
                                                id = R.id.linearCasting;
                                                LinearLayout linearCasting = (LinearLayout)IT2.a(rootView, id);
                                                if(linearCasting != null) {
                                                   id = R.id.llNextProgram;
                                                   LinearLayout llNextProgram = (LinearLayout)IT2.a(rootView, id);
                                                   if(llNextProgram != null) {
                                                      id = R.id.progressLoader;
                                                      ProgressBar progressLoader = (ProgressBar)IT2.a(rootView, id);
                                                      if(progressLoader != null) {
                                                         // The resource id is named seeker_exo, while the
                                                         // field is seekerExo.
                                                         id = R.id.seeker_exo;
                                                         AppCompatSeekBar seekerExo = (AppCompatSeekBar)IT2.a(rootView, id);
                                                         if(seekerExo != null) {
                                                            id = R.id.textError;
                                                            TextView textError = (TextView)IT2.a(rootView, id);
                                                            if(textError != null) {
                                                               id = R.id.txtChannelName;
                                                               TextView txtChannelName = (TextView)IT2.a(rootView, id);
                                                               if(txtChannelName != null) {
                                                                  id = R.id.txtChannelNo;
                                                                  TextView txtChannelNo = (TextView)IT2.a(rootView, id);
                                                                  if(txtChannelNo != null) {
                                                                     id = R.id.txtLive;
                                                                     TextView txtLive = (TextView)IT2.a(rootView, id);
                                                                     if(txtLive != null) {
                                                                        id = R.id.txtNext;
                                                                        TextView txtNext = (TextView)IT2.a(rootView, id);
                                                                        if(txtNext != null) {
                                                                           id = R.id.txtNextDuration;
                                                                           TextView txtNextDuration = (TextView)IT2.a(rootView, id);
                                                                           if(txtNextDuration != null) {
                                                                              id = R.id.txtNextTitle;
                                                                              TextView txtNextTitle = (TextView)IT2.a(rootView, id);
                                                                              if(txtNextTitle != null) {
                                                                                 id = R.id.txtNowDesc;
                                                                                 TextView txtNowDesc = (TextView)IT2.a(rootView, id);
                                                                                 if(txtNowDesc != null) {
                                                                                    id = R.id.txtNowDuration;
                                                                                    TextView txtNowDuration = (TextView)IT2.a(rootView, id);
                                                                                    if(txtNowDuration != null) {
                                                                                       id = R.id.txtNowTitle;
                                                                                       TextView txtNowTitle = (TextView)IT2.a(rootView, id);
                                                                                       if(txtNowTitle != null) {
                                                                                          id = R.id.txtRatioPlayer;
                                                                                          TextView txtRatioPlayer = (TextView)IT2.a(rootView, id);
                                                                                          if(txtRatioPlayer != null) {
                                                                                             id = R.id.txtReport;
                                                                                             TextView txtReport = (TextView)IT2.a(rootView, id);
                                                                                             if(txtReport != null) {
                                                                                                // clRootPlayer appears twice, once as rootView and
                                                                                                // once as the clRootPlayer field.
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

      // Reached only when some lookup returned null. getResourceName gives the full
      // "package:type/entry" form, for example "com.video.tv.player:id/txtReport".
      String missingId = rootView.getResources().getResourceName(id);
      // A missing view fails here at bind time, so callers never receive a binding with a null
      // field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
