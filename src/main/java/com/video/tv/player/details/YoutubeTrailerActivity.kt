package com.video.tv.player.details

import android.os.Bundle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.video.tv.player.R
import io.nn.neun.BaseActivity

/**
 * Plays a film's or series' trailer (the YOUTUBE_VIDEO_ID extra) full screen in the YouTube
 * player; it starts as soon as the player is ready and stops with the screen.
 */
class YoutubeTrailerActivity : BaseActivity() {

    lateinit var playerView: YouTubePlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_trailer)
        val videoId = intent.getStringExtra("YOUTUBE_VIDEO_ID").orEmpty()
        playerView = findViewById(R.id.youtube_player_view)
        lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) = youTubePlayer.loadVideo(videoId, 0f)
        })
    }
}
