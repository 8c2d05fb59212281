/*
 * Keeps the most recent state reported by a YouTube player listener, so other code can read the
 * current video ID, playback state, position and duration through the getters at any time. Each
 * callback overwrites exactly one field and nothing is accumulated. Before any event arrives,
 * state is UNKNOWN, videoId is null, and both float fields are 0.
 */
package io.nn.neun;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class YouTubePlaybackTracker extends AbstractYouTubePlayerListener {
   /**
    * Playback position in seconds as last reported by onCurrentSecond. Values are stored as
    * received, with no bounds checks.
    */
   public float currentSecond;
   @Nullable
   public String videoId;
   @NotNull
   public PlayerConstants.PlayerState state;
   /**
    * Length in seconds as last reported by onVideoDuration. It stays 0 until the player reports a
    * duration.
    */
   public float videoDuration;

   public YouTubePlaybackTracker() {
      // Starting from UNKNOWN keeps state non-null, matching its NotNull annotation, before the
      // first onStateChange.
      this.state = PlayerConstants.PlayerState.UNKNOWN;
   }

   @Override
   public void onVideoId(@NotNull YouTubePlayer youTubePlayer, @NotNull String videoId) {
      Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
      Intrinsics.checkNotNullParameter(videoId, "videoId");
      // Replaced with each new video ID. The position and duration fields are not reset here, so
      // until the player reports again they can still hold values from the previous video.
      this.videoId = videoId;
   }

   @Override
   public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
      Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
      Intrinsics.checkNotNullParameter(state, "state");
      this.state = state;
   }

   @Override
   public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float second) {
      Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
      this.currentSecond = second;
   }

   @Override
   public void onVideoDuration(@NotNull YouTubePlayer youTubePlayer, float duration) {
      Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
      this.videoDuration = duration;
   }

   public final float getCurrentSecond() {
      return this.currentSecond;
   }

   @Nullable
   public final String getVideoId() {
      return this.videoId;
   }

   @NotNull
   public final PlayerConstants.PlayerState getState() {
      return this.state;
   }

   public final float getVideoDuration() {
      return this.videoDuration;
   }
}
