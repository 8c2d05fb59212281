/*
 * Logs the track groups under the AUDIO_TRACK tag each time the player reports a track change,
 * after running the interface's default handling.
 */
package io.nn.neun;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import org.jetbrains.annotations.NotNull;

public final class PlayerAnalyticsListener implements AnalyticsListener {
    @Override
    public void onTracksChanged(@NotNull AnalyticsListener.EventTime eventTime, @NotNull Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
        AppLogger.log("AUDIO_TRACK", "Audio Track : " + tracks.getGroups());
    }
}
