/*
 * @Parcelize generates the Parcelable code, and the defaults allow construction with no arguments.
 */
package com.video.tv.player.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CastMediaItemModel(
    var name: String = "", var path: String = "", var fileType: Int = 0

) : Parcelable
