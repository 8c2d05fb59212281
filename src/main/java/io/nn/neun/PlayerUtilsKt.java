package io.nn.neun;

import androidx.lifecycle.Lifecycle;

public final class PlayerUtilsKt {
    /**
     * Only Lifecycle.State.RESUMED loads; every other state, STARTED included, cues instead.
     */
    public static final void loadVideoIfResumed(@NeverNull VideoPlayer player, @NeverNull Lifecycle lifecycle, @NeverNull String videoId, float f) {
        Checks.checkParameterNotNull(player, "<this>");
        Checks.checkParameterNotNull(lifecycle, "lifecycle");
        Checks.checkParameterNotNull(videoId, "videoId");
        loadOrCueVideo(player, lifecycle.getCurrentState() == Lifecycle.State.RESUMED, videoId, f);
    }

    /**
     * Same choice with the state given as a flag; f passes unchanged to either call.
     */
    public static final void loadOrCueVideo(VideoPlayer player, boolean isResumed, String videoId, float f) {
        Checks.checkParameterNotNull(player, "<this>");
        Checks.checkParameterNotNull(videoId, "videoId");
        if (isResumed) {
            player.loadVideo(videoId, f);
        } else {
            player.cueVideo(videoId, f);
        }
    }
}
