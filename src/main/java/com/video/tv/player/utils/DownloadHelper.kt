package com.video.tv.player.utils

/** Another name for [AppData], whose download manager MultiScreenActivity asks for. */
typealias DownloadHelper = AppData
