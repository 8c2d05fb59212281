package com.video.tv.player.player

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import io.nn.neun.MediaPlayer

/**
 * A player screen's reaction to MediaPlayer's events: the loader shows while the stream loads or
 * buffers, the error text when it can't be played; [onComplete] runs at the item's end.
 */
class PlaybackViewsCallback(
    private val loader: ProgressBar,
    private val error: TextView,
    private val onComplete: () -> Unit
) : MediaPlayer.Callback {

    fun showError() {
        loader.visibility = View.GONE
        error.visibility = View.VISIBLE
    }

    override fun onPrepared(exoPlayer: ExoPlayer) {
        error.visibility = View.GONE
        loader.visibility = View.VISIBLE
    }

    override fun onBuffering() {
        loader.visibility = View.VISIBLE
    }

    override fun onError(exoPlaybackException: PlaybackException) = showError()

    override fun onVideoComplete() {
        loader.visibility = View.GONE
        onComplete()
    }

    override fun onStopped() {
        loader.visibility = View.GONE
    }

    override fun onVideoPause() {
        loader.visibility = View.GONE
    }

    override fun onVideoStart() {
        loader.visibility = View.GONE
    }
}
