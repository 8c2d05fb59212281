/*
 * Chooses between playing and only queueing a YouTube video, depending on whether a Lifecycle is
 * resumed. loadVideoIfResumed reads the lifecycle state and hands the choice to loadOrCueVideo,
 * which calls the player.
 */
package io.nn.neun;

import androidx.lifecycle.Lifecycle;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class PlayerUtilsKt {
    public static final void loadVideoIfResumed(@NotNull YouTubePlayer player, @NotNull Lifecycle lifecycle, @NotNull String videoId, float f) {
        Intrinsics.checkNotNullParameter(player, "<this>");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        // Only the RESUMED state counts; STARTED, CREATED or any other state leads to cueing.
        loadOrCueVideo(player, lifecycle.getCurrentState() == Lifecycle.State.RESUMED, videoId, f);
    }

    public static final void loadOrCueVideo(YouTubePlayer player, boolean isResumed, String videoId, float f) {
        Intrinsics.checkNotNullParameter(player, "<this>");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        // The float is passed unchanged to whichever call is made.
        if (isResumed) {
            player.loadVideo(videoId, f);
        } else {
            player.cueVideo(videoId, f);
        }
    }
}
