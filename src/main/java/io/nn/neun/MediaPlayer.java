/*
 * Wraps one ExoPlayer instance behind simple playback controls and turns its state changes into
 * calls on a single Callback. createPlayer or attachPlayer store the context and PlayerView, then
 * run initPlayer. initPlayer builds a fresh track selector, load control, media source factory and
 * player, and releases any earlier player first. Most control methods need that player and do
 * nothing while it is null. PlayerListener is registered on each new player and compares every
 * reported state with the last one kept in playbackState to choose which callback fires. Volume,
 * the subtitle flag and the callback belong to the instance, while sharedCallback is one static
 * slot for the process.
 */
package io.nn.neun;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.ui.PlayerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.NoSuchElementException;

public final class MediaPlayer {
    /**
     * Static slot shared by every instance and reached through Companion; no instance method here
     * reads it.
     */
    @Nullable
    public static SharedCallback sharedCallback;
    @NotNull
    public static final String TAG = "MediaPlayer";
    @NotNull
    public static final MediaPlayer.Companion Companion = new MediaPlayer.Companion((DefaultConstructorMarker)null);
    @NotNull
    public static final String ARTWORK_KEY = "MediaPlayer:artwork";
    @NotNull
    public static final String STATE_KEY = "MediaPlayer:state";
    @Nullable
    public PlayerView playerView;
    @Nullable
    public ExoPlayer player;
    /**
     * Set on the first report of ready-while-playing so the stored subtitle preference is applied
     * only once; initPlayer does not clear it, so a rebuilt player does not get the preference
     * again.
     */
    public boolean subtitlesApplied;
    public boolean audioOnly;
    public Context context;
    /**
     * Replaced by initPlayer with an empty entry stamped with the creation time in milliseconds.
     */
    public PlaybackInfo playbackInfo;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    @Nullable
    public MediaPlayer.Callback callback;
    /**
     * Last volume requested through setVolume; mute leaves it alone so unmute can restore it.
     */
    public float volume = 1.0F;
    /**
     * Analytics listener attached by the latest playUrl, kept so the next call can remove it
     * before adding a new one.
     */
    @Nullable
    private PlayerAnalyticsListener analyticsListener;
    @NonNull
    public final MediaPlayer.PlayerListener playerListener = new MediaPlayer.PlayerListener();
    /**
     * Last playback state seen by the listener, using the Player constants 1 idle, 2 buffering, 3
     * ready and 4 ended; it starts at idle, so a first buffering report counts as a change.
     */
    public int playbackState = 1;

    /**
     * Listener added to each player built by initPlayer; apart from state changes and errors, its
     * methods only forward to the interface defaults.
     */
    public final class PlayerListener implements Player.Listener {
        public void onAudioAttributesChanged(@NonNull AudioAttributes audioAttributes) {
            int contentType = audioAttributes.contentType;
            StringBuilder message = new StringBuilder();
            message.append("onAudioAttributesChanged: ");
            message.append(contentType);
            message.append(" ");
            message.append(audioAttributes);
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        public void onCues(@NotNull CueGroup cues) {
            Player.Listener.super.onCues(cues);
        }

        public void onDeviceInfoChanged(@NonNull DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        public void onMetadata(@NonNull Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
        }

        /**
         * Reads playWhenReady from the live player, treating a missing player as not playing, then
         * chooses callbacks from the new state together with the last stored one.
         */
        public void onPlaybackStateChanged(int playbackState) {
            ExoPlayer exoPlayer = MediaPlayer.this.player;
            boolean playWhenReady;
            if (exoPlayer != null) {
                playWhenReady = exoPlayer.getPlayWhenReady();
            } else {
                playWhenReady = false;
            }

            // Buffering and completion are reported only on a real change, so a repeated report of
            // the same state does not fire them twice.
            if (MediaPlayer.this.playbackState != playbackState) {
                if (playbackState == 2) {
                    MediaPlayer.Callback callback = MediaPlayer.this.getCallback();
                    if (callback != null) {
                        callback.onBuffering();
                    }
                }

                if (playbackState == 4) {
                    MediaPlayer.Callback callback = MediaPlayer.this.getCallback();
                    if (callback != null) {
                        callback.onVideoComplete();
                    }
                }
            }

            // Start and pause do not compare with the stored state; any ready report fires one of
            // them, with the current play-when-ready flag choosing which.
            if (playWhenReady && playbackState == 3) {
                MediaPlayer.Callback callback = MediaPlayer.this.getCallback();
                if (callback != null) {
                    callback.onVideoStart();
                }

                // Applies the saved subtitle preference once, on the first start of playback.
                if (!MediaPlayer.this.subtitlesApplied) {
                    MediaPlayer.this.subtitlesApplied = true;
                    // The preference is read with false as its default, so subtitles are switched
                    // off unless they were enabled earlier; setSubtitles can throw from here when
                    // no text renderer is found.
                    MediaPlayer.this.setSubtitles(AppDeviceHolder.INSTANCE.getBoolean(PrefKeys.KEY_IS_SUBTITLE, false));
                }
            }

            if (!playWhenReady && playbackState == 3) {
                MediaPlayer.Callback callback = MediaPlayer.this.getCallback();
                if (callback != null) {
                    callback.onVideoPause();
                }
            }

            // Stored last so the comparison above sees the previous state, not the new one.
            MediaPlayer.this.playbackState = playbackState;
        }

        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        /**
         * Stops the player first, which fires onStopped, and only then passes the error to
         * onError, so a callback sees the stop before the error.
         */
        public void onPlayerError(@NonNull PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            String message = error.getMessage();
            StringBuilder log = new StringBuilder();
            log.append("onPlayerError : EXOPlayer exception stackTrace >>>  ");
            log.append(message);
            log.append("}");
            MediaPlayer.this.stop();
            MediaPlayer.Callback callback = MediaPlayer.this.getCallback();
            if (callback != null) {
                callback.onError(error);
            }

        }

        public void onPlayerErrorChanged(@Nullable PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        public void onRepeatModeChanged(int repeatMode) {
            Player.Listener.super.onRepeatModeChanged(repeatMode);
        }

        public void onTracksChanged(@NonNull Tracks trackGroups) {
            Player.Listener.super.onTracksChanged(trackGroups);
        }

        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }
    }

    /**
     * Static access point for the artwork key and the shared callback slot; the constructor that
     * takes a marker just delegates to the plain one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @NotNull
        public final String getArtworkKey() {
            return MediaPlayer.ARTWORK_KEY;
        }

        @Nullable
        public final SharedCallback getSharedCallback() {
            return MediaPlayer.sharedCallback;
        }

        public final void setSharedCallback(@Nullable SharedCallback value) {
            MediaPlayer.sharedCallback = value;
        }
    }

    /**
     * Fills in defaults chosen by bits of mask: bit 2 forces startPlay to true and bit 4 forces
     * shouldSeekKeyFrames to false. For example, mask 6 plays the url with startPlay true and
     * default seeking, whatever flags were passed. The handler argument is ignored.
     */
    public static void playUrl$default(MediaPlayer mediaPlayer, String url, boolean startPlay, boolean shouldSeekKeyFrames, int mask, Object handler) {
        if ((mask & 2) != 0) {
            startPlay = true;
        }

        if ((mask & 4) != 0) {
            shouldSeekKeyFrames = false;
        }

        mediaPlayer.playUrl(url, startPlay, shouldSeekKeyFrames);
    }

    /**
     * Bit 4 of mask replaces audioOnly with false; other bits and the handler have no effect here.
     */
    public static ExoPlayer createPlayer$default(MediaPlayer mediaPlayer, Context context, PlayerView playerView, boolean audioOnly, int mask, Object handler) {
        if ((mask & 4) != 0) {
            audioOnly = false;
        }

        return mediaPlayer.createPlayer(context, playerView, audioOnly);
    }

    public final void play() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }

    }

    public final void prepare() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.prepare();
        }

    }

    public final void release() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }

    }

    public final void resume() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }

    }

    /**
     * Jumps back 5000 ms from the current position, for example from 12000 to 7000; fastForward
     * below moves 15000 ms ahead in the same way.
     */
    public final void rewind() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.seekTo(exoPlayer.getCurrentPosition() - (long)5000);
        }

    }

    /**
     * Seeks only when a player exists and its duration is not exactly 0; an unknown duration is a
     * different value from 0, so it does not block the seek.
     */
    public final void seekTo(long position) {
        ExoPlayer current = this.player;
        if (current == null || current.getDuration() != 0L) {
            ExoPlayer target = this.player;
            if (target != null) {
                target.seekTo(position);
            }
        }

    }

    public final void clearMediaItems() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.clearMediaItems();
        }

    }

    public final void setVideoScalingMode(int videoScalingMode) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVideoScalingMode(videoScalingMode);
        }

    }

    /**
     * Stores the value even without a player, so a later unmute on a new player uses it.
     */
    public final void setVolume(float volume) {
        this.volume = volume;
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }

    }

    /**
     * onStopped fires even when there is no player to stop.
     */
    public final void stop() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
        }

        MediaPlayer.Callback callback = this.callback;
        if (callback != null) {
            callback.onStopped();
        }

    }

    /**
     * Works from the track selector's current mapping, and with no mapping yet nothing changes.
     * The parameters are rebuilt from the selector's current ones, so other settings are kept and
     * only the text override and the text renderer's disabled flag change.
     */
    public final void setSubtitles(boolean isEnable) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.getTrackSelector().getCurrentMappedTrackInfo();
        DefaultTrackSelector.Parameters trackSelectionParameters = this.getTrackSelector().getParameters();
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelectionParameters.buildUpon();
        if (mappedTrackInfo != null) {
            // Index of the first text renderer (renderer type 3).
            int rendererCount = mappedTrackInfo.getRendererCount();
            int rendererIndex = -1;
            // With a null player no index matches, so the search ends at -1 and the method throws.
            for (int index = 0; index < rendererCount; index++) {
                ExoPlayer exoPlayer = this.player;
                if (exoPlayer != null && exoPlayer.getRendererType(index) == 3) {
                    rendererIndex = index;
                    break;
                }
            }

            if (rendererIndex == -1) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            // Only the first group and its first track are considered; an empty group list or an
            // empty group leaves the settings untouched.
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            if (trackGroups.isEmpty()) {
                return;
            }

            TrackGroup trackGroup = trackGroups.get(0);
            if (trackGroup.length <= 0) {
                return;
            }

            // Enabling forces track 0 of that group and turns the renderer back on; disabling
            // clears every text override and turns the renderer off.
            if (isEnable) {
                parametersBuilder.addOverride(new TrackSelectionOverride(trackGroup, 0)).setRendererDisabled(rendererIndex, false);
            } else {
                parametersBuilder.clearOverridesOfType(3).setRendererDisabled(rendererIndex, true);
            }

            getTrackSelector().setParameters(parametersBuilder);
        }
    }

    public final void togglePlayPause() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
        }

    }

    /**
     * Sets the player volume to 0 without touching the stored volume; for example, after
     * setVolume(0.6f), mute gives 0 and unmute gives 0.6 again.
     */
    public final void mute() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVolume(0.0F);
        }

    }

    public final void unmute() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVolume(this.volume);
        }

    }

    public final void fastForward() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.seekTo(exoPlayer.getCurrentPosition() + (long)15000);
        }

    }

    /**
     * Builds a complete new player setup on each call: a fresh track selector with default
     * parameters, a load control, a media source factory, a renderers factory, and then the
     * player. The new player replaces and releases any earlier one. playerView must be set first
     * because the media source factory takes it as the ad view provider.
     */
    public final void initPlayer(final Context context) {
        this.playbackInfo = new PlaybackInfo("",
                0L,
                0L,
                System.currentTimeMillis()
        );

        AppDeviceHolder dataManager = AppDeviceHolder.INSTANCE;
        // Upper buffer bound from stored settings, 10000 ms when unset; the load control builder
        // rejects a value below the 5000 ms lower bound.
        final int maxBufferDurationMs = dataManager.getInt(PrefKeys.KEY_EXO_MAX_BUFFER_DURATION, 10000);
        // Buffers at least 5000 ms and starts playback after 5000 ms are buffered, or after 2500
        // ms following a rebuffer; because time is prioritized over size, the byte target does not
        // stop loading before the time bounds are met.
        final DefaultLoadControl loadControl = (new DefaultLoadControl.Builder())

                .setAllocator(new DefaultAllocator(true, 64))
                .setBufferDurationsMs(

                        5000,
                        maxBufferDurationMs,
                        5000,
                        2500)

                .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();

        // Built but not used; the player gets the custom factory below.
        final DefaultRenderersFactory renderersFactory = (new DefaultRenderersFactory(context))
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

        // A new selector on each call, so subtitle overrides set on an earlier player are dropped.
        this.setTrackSelector(new DefaultTrackSelector(context));

        DefaultTrackSelector.Parameters parameters = (new DefaultTrackSelector.Parameters.Builder(context)).build();
        this.trackSelectorParameters = parameters;

        DefaultTrackSelector selector = this.getTrackSelector();
        parameters = this.trackSelectorParameters;
        if (parameters == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackSelectorParameters");
            parameters = null;
        }

        selector.setParameters(parameters);

        // The data source is built with the stored activation code, or null when none is saved.
        DataSource.Factory dataSourceFactory = DataSourceFactoryFactory.INSTANCE
                .create(context, dataManager.getString(PrefKeys.KEY_ACTIVATE_DEVICE_CODE, null));

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setAdViewProvider(this.playerView);

        DefaultRenderersFactory customRenderersFactory = new CustomRenderersFactory(context)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

        // The old player loses the listener before release, so no further events from it reach
        // this instance's callbacks.
        ExoPlayer previousPlayer = this.player;
        if (previousPlayer != null) {
            previousPlayer.removeListener(this.playerListener);
            previousPlayer.release();
        }
        // Cleared because the old listener belonged to the released player; otherwise playUrl
        // would try to remove it from the new one.
        this.analyticsListener = null;

        // Built with the custom renderers factory, which has decoder fallback enabled, and with
        // the selector set above, so setSubtitles later edits the selector this player uses.
        this.player = new ExoPlayer.Builder(context, customRenderersFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(this.getTrackSelector())
                .setLoadControl(loadControl)
                .build();

        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.addListener(this.playerListener);
        }

    }

    /**
     * Same as createPlayer but leaves audioOnly as it was; the not-null check cannot fail because
     * initPlayer assigns the player before returning.
     */
    @NonNull
    public final ExoPlayer attachPlayer(@NonNull Context context, @NonNull PlayerView playerView) {
        this.context = context;
        this.playerView = playerView;
        this.initPlayer(context);
        ExoPlayer exoPlayer = this.player;
        Intrinsics.checkNotNull(exoPlayer);
        return exoPlayer;
    }

    @NonNull
    public final ExoPlayer createPlayer(@NonNull Context context, @NonNull PlayerView playerView, boolean audioOnly) {
        this.context = context;
        this.playerView = playerView;
        this.audioOnly = audioOnly;
        this.initPlayer(context);
        ExoPlayer exoPlayer = this.player;
        Intrinsics.checkNotNull(exoPlayer);
        return exoPlayer;
    }



    public final long getCurrentPosition() {
        ExoPlayer exoPlayer = this.player;

        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0L;
    }

    public final long getContentPosition() {
        ExoPlayer exoPlayer = this.player;

        return exoPlayer != null ? exoPlayer.getContentPosition() : 0L;
    }

    /**
     * Duration minus position, for example 60000 − 45000 = 15000 ms; without a player both are 0,
     * and so is the result.
     */
    public final long getRemainingTime() {
        return this.getDuration() - this.getCurrentPosition();
    }

    public final long getDuration() {
        ExoPlayer exoPlayer = this.player;

        return exoPlayer != null ? exoPlayer.getDuration() : 0L;
    }

    public final void pause() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

    }

    @Nullable
    public final Callback getCallback() {
        return this.callback;
    }

    public final void setCallback(@Nullable Callback value) {
        this.callback = value;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException until initPlayer has set a selector, so
     * calling setSubtitles before createPlayer or attachPlayer fails here.
     */
    @NonNull
    public final DefaultTrackSelector getTrackSelector() {
        DefaultTrackSelector selector = this.trackSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackSelector");
            selector = null;
        }

        return selector;
    }

    public final void setTrackSelector(@NonNull DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /**
     * Reflects only the play-when-ready flag, so it is true while buffering or after the end as
     * long as play was requested.
     */
    public final boolean isPlaying() {
        ExoPlayer exoPlayer = this.player;
        boolean playing;
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            playing = true;
        } else {
            playing = false;
        }

        return playing;
    }

    public final float getVolume() {
        return this.volume;
    }

    /**
     * startPlay only sets default audio attributes with audio focus handling; the player is asked
     * to play in either case. The media id comes from the normalized url, and the new item
     * replaces the playlist and resets the position.
     */
    public final void playUrl(@NonNull String url, boolean startPlay, boolean shouldSeekKeyFrames) {
        if (startPlay) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
            }
        }

        Uri uri = Uri.parse(url);
        AppLogger.INSTANCE.log("MediaPlayer", "play: uri: " + uri);
        MediaItem.Builder mediaItem = (new MediaItem.Builder())
                .setUri(uri)
                .setMediaMetadata((new MediaMetadata.Builder()).setTitle("").build())
                .setMediaId(UrlKt.toFileName(UrlKt.normalize(url)));

        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }

        exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVideoScalingMode(1);
        }

        exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setMediaItem(mediaItem.build(), true);
        }

        // Key-frame seeking snaps each seek to the nearest sync point; otherwise exact default
        // seeking is used.
        if (shouldSeekKeyFrames) {
            exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
            }
        } else {
            exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.setSeekParameters(SeekParameters.DEFAULT);
            }
        }

        exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.prepare();
        }

        // onPrepared fires right after prepare is requested, not when the media is ready to play.
        exoPlayer = this.player;
        if (exoPlayer != null) {
            MediaPlayer.Callback callback = this.callback;
            if (callback != null) {
                callback.onPrepared(exoPlayer);
            }
        }

        // Swaps the analytics listener so each player has at most one from this class, even after
        // repeated playUrl calls.
        exoPlayer = this.player;
        if (exoPlayer != null) {
            if (this.analyticsListener != null) {
                exoPlayer.removeAnalyticsListener(this.analyticsListener);
            }
            this.analyticsListener = new PlayerAnalyticsListener();
            exoPlayer.addAnalyticsListener(this.analyticsListener);
        }

    }

    /**
     * Only onError must be implemented; every other event has an empty default.
     */
    public interface Callback {
        default void onBuffering() {}

        default void onStopped() {}

        default void onPrepared(@NotNull ExoPlayer exoPlayer) {}

        void onError(@NotNull PlaybackException exoPlaybackException);

        default void onVideoComplete() {}

        default void onVideoPause() {}

        default void onVideoStart() {}




        /**
         * Static empty counterparts of each callback method, taking the callback as the first
         * argument; nothing here calls them.
         */
        public static final class DefaultImpls {
            public static void onPrepared(@NonNull Callback callback, @NonNull ExoPlayer player) {
            }

            public static void onStopped(@NonNull Callback callback) {
            }

            public static void onVideoComplete(@NonNull Callback callback) {
            }

            public static void onError(@NonNull Callback callback, @NonNull PlaybackException exception) {
            }

            public static void onVideoStart(@NonNull Callback callback) {
            }

            public static void onVideoPause(@NonNull Callback callback) {
            }

            public static void onBuffering(@NonNull Callback callback) {
            }
        }
    }
}
