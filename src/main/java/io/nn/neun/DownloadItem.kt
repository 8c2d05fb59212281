package io.nn.neun

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Func

/** The app's names for the types of the Fetch2 download manager (AppData.getDownloadManager). */
typealias DownloadItem = Download
typealias DownloadModel = Download
typealias DownloadStatus = Status
typealias DownloadRequest = Request
typealias Extras = com.tonyodev.fetch2core.Extras
typealias SuccessListener = Func<Request>
typealias ErrorListener = Func<Error>

/** The film's stream id, or the series id all its episodes share (the request's group). */
val DownloadItem.streamId: Int get() = group

/** PSStreamType name (VOD or SERIES) the download was started for (the request's tag). */
val DownloadItem.streamType: String? get() = tag

/** Size of the downloaded file in bytes. */
val DownloadItem.fileSize: Long get() = total

val DownloadItem.downloadedBytes: Long get() = downloaded

val DownloadItem.totalBytes: Long get() = total

/** The downloads of a film, or of all episodes of a series, by its id (the group). */
fun Fetch.getDownloadsById(id: Int, onResult: (List<DownloadItem>) -> Unit): Fetch = getDownloadsInGroup(id) { onResult(it) }

fun Fetch.getDownloadsByStatus(statuses: List<DownloadStatus>, onResult: (List<DownloadItem>) -> Unit): Fetch =
    getDownloadsWithStatus(statuses) { onResult(it) }
