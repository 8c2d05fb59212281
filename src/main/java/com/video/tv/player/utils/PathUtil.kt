package com.video.tv.player.utils

import android.content.Context
import java.io.File

/** Files the app keeps in its external storage. */
class PathUtil(context: Context) {

    /** Deletes the file or folder at the path with all it holds. */
    fun deleteFileFromExternal(path: String) {
        File(path).deleteRecursively()
    }
}
