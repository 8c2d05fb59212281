package com.video.tv.player.models

/** Used and total bytes of the device's internal and external storage. */
data class StorageInfo(
    var usedInternalSize: Long = 0,
    var totalInternalSize: Long = 0,
    var usedExternalSize: Long = 0,
    var totalExternalSize: Long = 0
)
