package io.nn.neun;

/**
 * Keeps the last values pushed by the player callbacks so they can be read at any time. Before any
 * callback arrives, state is UNKNOWN, videoId is null and both floats are 0.
 */
public final class YouTubePlaybackTracker extends U2 {
   public float currentSecond;
   @fB1
   public String videoId;
   @Iz1
   public RP1.d state;
   public float videoDuration;

   public YouTubePlaybackTracker() {
      this.state = RP1.d.UNKNOWN;
   }

   @Override
   public void b(@Iz1 W23 youTubePlayer, @Iz1 String videoId) {
      ER0.p(youTubePlayer, "youTubePlayer");
      ER0.p(videoId, "videoId");
      this.videoId = videoId;
   }

   @Override
   public void c(@Iz1 W23 youTubePlayer, @Iz1 RP1.d state) {
      ER0.p(youTubePlayer, "youTubePlayer");
      ER0.p(state, "state");
      this.state = state;
   }

   @Override
   public void g(@Iz1 W23 youTubePlayer, float second) {
      ER0.p(youTubePlayer, "youTubePlayer");
      this.currentSecond = second;
   }

   @Override
   public void h(@Iz1 W23 youTubePlayer, float duration) {
      ER0.p(youTubePlayer, "youTubePlayer");
      this.videoDuration = duration;
   }

   public final float getCurrentSecond() {
      return this.currentSecond;
   }

   @fB1
   public final String getVideoId() {
      return this.videoId;
   }

   @Iz1
   public final RP1.d getState() {
      return this.state;
   }

   public final float getVideoDuration() {
      return this.videoDuration;
   }
}
