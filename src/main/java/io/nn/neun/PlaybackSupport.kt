package io.nn.neun

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory

/** The player's data sources: local files and HTTP(S) streams, sent with [create]'s user agent. */
object DataSourceFactoryFactory {
    fun create(context: Context, userAgent: String?): DataSource.Factory =
        DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(true)
        )
}

/** The renderers MediaPlayer builds its ExoPlayer with (it turns on decoder fallback and extension renderers). */
class CustomRenderersFactory(context: Context) : DefaultRenderersFactory(context)

/** What MediaPlayer is playing: the media id, the position and length in ms, and when it began. */
data class PlaybackInfo(val mediaId: String, val position: Long, val duration: Long, val startedAt: Long)

/** A listener MediaPlayer keeps for all its instances (MediaPlayer.sharedCallback). */
interface SharedCallback
