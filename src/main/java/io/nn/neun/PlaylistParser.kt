/*
 * Reads an M3U playlist stream as UTF-8 text, splits it at each "#EXTINF:" marker, turns each
 * section into a PlaylistEntry and stores the results in PSDatabase as live channels, VOD items or
 * series. readLiveChannels and readStreamChunks own the stream and its buffering, and pass whole
 * sections of text to parseLiveEntries, parseVodEntries or parseSeriesEntries. Those parsers call
 * parseEntry for each section, build the model and insert models in batches of 5000. The shared
 * itemCounter numbers items across every chunk and every call. readLiveChannels resets it to zero;
 * readStreamChunks does not, so VOD and series numbering carries on from whatever value it holds.
 */
package io.nn.neun

import android.text.TextUtils
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

object PlaylistParser {
    @JvmField
    var itemCounter = 0L

    // ── Entry parser ──────────────────────────────────────────────────────────

    fun parseEntry(section: String): PlaylistEntry {
        val info            = PlaylistEntry()
        // The first line of a section holds the duration, the attributes and the title. Everything
        // after the first newline, trimmed, is the URL.
        val endOfInfoIndex  = section.indexOf("\n")
        info.url = section.substring(endOfInfoIndex + 1).trim { it <= ' ' }

        val infoLine = section.substring(0, endOfInfoIndex)
        // Keeps the text from the last comma onward, comma included, as the fallback title; the
        // comma is stripped where the value is used. For `-1 tvg-id="a",News HD` this gives ",News
        // HD".
        val name = infoLine.substring(infoLine.lastIndexOf(","))
        // Walk back over escaped quotes to the last real quote of the attribute list
        var startIndex = infoLine.length
        // Each pass finds the last quote in the current prefix. If that quote belongs to a \"
        // pair, the prefix is cut before the backslash and the search repeats; otherwise the loop
        // stops. With no quote at all, startIndex ends at -1, which indexOf below treats as 0, so
        // the first comma of the line is used.
        do {
            val prefix = infoLine.substring(0, startIndex)
            startIndex = prefix.lastIndexOf("\"")
            if (prefix.lastIndexOf("\\\"") != startIndex - 1) break
            startIndex--
        } while (startIndex > 0)

        // The first comma after that quote separates the attributes from the title. The stream
        // id is the entry's URL, which the stream URL builders pass through as it is.
        val idStart = infoLine.indexOf(",", startIndex)
        info.streamId = info.url

        // The attribute text is everything before that comma, e.g. `-1 tvg-id="a"
        // group-title="News"`.
        val categoryPart = infoLine.substring(0, idStart)
        // Category is the entry's group-title. The first space-delimited token of the info line
        // is the duration (e.g. "-1"); the attributes follow it.
        val categoryEnd  = categoryPart.indexOf(" ").let { if (it == -1) categoryPart.length else it }
        info.category    = extractAttribute(categoryPart, "group-title")

        // Attributes other than group-title are read only when text follows the first space. A
        // line with no space leaves them at PlaylistEntry's defaults.
        if (categoryEnd + 1 < categoryPart.length) {
            val tail = categoryPart.substring(categoryEnd + 1).trim { it <= ' ' }

            info.epgChannelId = extractAttribute(tail, "tvg-id")
            // tvg-name takes priority. Otherwise the trailing title is used with its commas
            // removed, so ",News HD" becomes "News HD".
            info.name         = extractAttribute(tail, "tvg-name") ?: run {
                if (name == null || name.equals("", ignoreCase = true)) null
                else name.replace(",", "")
            }
            info.icon = extractAttribute(tail, "tvg-logo")
            info.groupTitle   = extractAttribute(tail, "group-title")
            ?.replace("\uFFFD", "")          // Remove U+FFFD
        }
        return info
    }

    /**
     * Finds the first occurrence of key and expects it to be followed by =". The value starts
     * key.length + 2 characters later and ends at the next quote. For `tvg-id="bbc1"`, idx points
     * at the t, the value starts 8 characters on at the b, and "bbc1" is returned trimmed. Returns
     * null when the key does not occur.
     */
    fun extractAttribute(input: String, key: String): String? {
        var result: String? = null
        if (input.contains(key)) {
            val idx = input.indexOf(key)
            val end = input.indexOf("\"", idx + key.length + 2)
            result  = input.substring(idx + key.length + 2, end).replace("\"", "").trim { it <= ' ' }
        }
        return result
    }

    // ── Stream readers ────────────────────────────────────────────────────────

    suspend fun readLiveChannels(
        appDatabase: PSDatabase,
        inputStream: InputStream?,
        connectionId: Long,
        favourite_streams: ArrayList<String>?,
        parentalStreams: ArrayList<String>?,
        archiveStreams: ArrayList<String>?,
        channelArchiveStreams: ArrayList<String>?
    ): Int {
        // The stream is read in reads of up to 8192 chars and collected in sb. byteCount counts
        // characters, not bytes.
        var sb = StringBuffer()
        val chunk = CharArray(8192)
        var byteCount = 0
        var count = 0
        try {
            // Live channel numbering restarts at 1 on each load.
            itemCounter = 0
            val reader = InputStreamReader(inputStream!!, StandardCharsets.UTF_8)
            do {
                val read = reader.read(chunk, 0, chunk.size)
                // At end of stream, whatever is left in the buffer is parsed, the stream is closed
                // and the total number of entries is returned.
                if (read == -1) {
                    count += parseLiveEntries(appDatabase, sb.toString(), connectionId , favourite_streams, parentalStreams, archiveStreams, channelArchiveStreams)
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                    return count
                } else {
                    byteCount += read
                    sb.append(String(chunk, 0, read))

                    // Once 8,388,608 characters are buffered, the text up to the last "#EXTINF:"
                    // is parsed. That marker and its possibly unfinished entry are carried into a
                    // new buffer, so an entry is never split between two parse calls.
                    if (byteCount >= 8_388_608) {
                        val lastIndex = sb.lastIndexOf("#EXTINF:")
                        val parseResult = sb.substring(0, lastIndex)
                        sb = StringBuffer(sb.substring(lastIndex))
                        byteCount = sb.length
                        count += parseLiveEntries(appDatabase, parseResult,
                            connectionId, favourite_streams, parentalStreams, archiveStreams, channelArchiveStreams)
                    }
                }
            } while (true)
        } catch (exception: Exception) {
            // Any failure, including a database or parse error, ends reading. Entries already
            // inserted stay in the database, and their count is returned.
            exception.printStackTrace()
            runCatching { inputStream?.close() }
            return count
        }
    }

    /**
     * Uses the same chunked reading as readLiveChannels, but movie chooses between parseVodEntries
     * and parseSeriesEntries. itemCounter is not reset here, so numbering continues from its
     * current value.
     */
    suspend fun readStreamChunks(
        appDatabase: PSDatabase,
        inputStream: InputStream?,
        connectionId: Long,
        favourite_streams: ArrayList<String>,
        parentalStreams: ArrayList<String>,
        archiveStreams: ArrayList<String>,
        movie: Boolean
    ): Int {
        var sb = StringBuffer()
        val chunk = CharArray(8192)
        var byteCount = 0
        var count = 0
        try {
            val reader = InputStreamReader(inputStream!!, StandardCharsets.UTF_8)
            do {
                val read = reader.read(chunk, 0, chunk.size)
                if (read == -1) {
                    count += if (movie) parseVodEntries(appDatabase, sb.toString(), connectionId, favourite_streams, parentalStreams, archiveStreams)
                    else parseSeriesEntries(appDatabase, sb.toString(), connectionId, favourite_streams, parentalStreams, archiveStreams)
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                    return count
                } else {
                    byteCount += read
                    sb.append(String(chunk, 0, read))
                    if (byteCount >= 8_388_608) {
                        val lastIndex = sb.lastIndexOf("#EXTINF:")
                        val parseResult = sb.substring(0, lastIndex)
                        // Here the prefix is parsed before the buffer is replaced. The remainder
                        // carried forward is the same as in readLiveChannels.
                        count += if (movie) parseVodEntries(appDatabase, parseResult, connectionId, favourite_streams, parentalStreams, archiveStreams)
                        else parseSeriesEntries(appDatabase, parseResult, connectionId, favourite_streams, parentalStreams, archiveStreams)
                        sb = StringBuffer(sb.substring(lastIndex))
                        byteCount = sb.length
                    }
                }
            } while (true)
        } catch (exception: Exception) {
            exception.printStackTrace()
            runCatching { inputStream?.close() }
            return count
        }
    }

    // ── Entry list parsers ────────────────────────────────────────────────────

    suspend fun parseVodEntries(
        appDatabase: PSDatabase,
        playlistData: String,
        connectionId: Long,
        favourite_streams: ArrayList<String>,
        parentalStreams: ArrayList<String>,
        archiveStreams: ArrayList<String>
    ): Int {
        val vodList = mutableListOf<VodModel>()
        var count   = 0
        // Splitting on the marker leaves the playlist header as the first piece. The startsWith
        // check drops that piece when it begins with #EXTM3U.
        Pattern.compile("#EXTINF:").split(playlistData).forEach { section ->
            if (!section.startsWith("#EXTM3U") && SectionValidator.isValid(section)) {
                val model = parseEntry(section)
                VodModel().apply {
                    // A model is created for every valid section, but it is filled, counted and
                    // queued only when its stream id, which is the URL, is not empty.
                    if (!TextHelper.isEmptyValue(model.streamId)) {
                        this.connectionId = connectionId
                        stream_type       = "VOD"
                        // The counter is incremented before use, so numbering starts at 1 after a
                        // reset.
                        itemCounter++
                        num               = itemCounter
                        // VOD title falls back to a numbered placeholder when the entry's name
                        // is empty or the literal "null".
                        name              = if (model.name.isNullOrEmpty() || model.name.equals("null", true))
                            "Movie $itemCounter" else model.name
                        stream_id         = model.streamId
                        stream_icon       = model.icon
                        added             = DateFormatter.format(System.currentTimeMillis())
                        category_name     = if (model.category.isNullOrEmpty() || model.category.equals("null", true))
                            "Unknown" else model.category
                        category_id       = if (model.category.isNullOrEmpty() || model.category.equals("null", true))
                            "Unknown" else model.category
                        container_extension = "mp4"
                        // Favourite and parental flags match on the final title, including a
                        // placeholder such as "Movie 3". The archive flag matches on the category
                        // name, which may be "Unknown".
                        favourite         = favourite_streams.size > 0 && favourite_streams.contains(name)
                        parental_control  = parentalStreams.size > 0  && parentalStreams.contains(name)
                        archive           = archiveStreams.size > 0   && archiveStreams.contains(category_name)
                        count++
                        vodList.add(this)
                        // Flushing every 5000 models bounds the list's size. The insert after the
                        // loop writes the rest, which may be an empty list.
                        if (vodList.size >= 5000) {
                            appDatabase.vodDao().insertVodList(vodList)
                            vodList.clear()
                        }
                    }
                }
            }
        }
        appDatabase.vodDao().insertVodList(vodList)
        vodList.clear()
        return count
    }

    suspend fun parseSeriesEntries(
        appDatabase: PSDatabase,
        playlistData: String,
        connectionId: Long,
        favourite_streams: ArrayList<String>,
        parentalStreams: ArrayList<String>,
        archiveStreams: ArrayList<String>
    ): Int {
        val seriesList = mutableListOf<SeriesModel>()
        var count      = 0
        Pattern.compile("#EXTINF:").split(playlistData).forEach { section ->
            if (!section.startsWith("#EXTM3U") && SectionValidator.isValid(section)) {
                val model = parseEntry(section)
                SeriesModel().apply {
                    if (!TextHelper.isEmptyValue(model.streamId)) {
                        this.connectionId   = connectionId
                        itemCounter++
                        num                 = itemCounter
                        // Series titles come from group-title, not tvg-name, so entries in the
                        // same group get the same name. The fallback is "Show N".
                        name                = if (model.groupTitle.isNullOrEmpty() || model.groupTitle.equals("null", true))
                            "Show $itemCounter" else model.groupTitle
                        // series_id holds the entry's URL, and the logo becomes the backdrop.
                        series_id           = model.streamId
                        backdrop            = model.icon
                        last_modified       = DateFormatter.format(System.currentTimeMillis())
                        category_name       = if (model.category.isNullOrEmpty() || model.category.equals("null", true))
                            "Unknown" else model.category
                        category_id         = if (model.category.isNullOrEmpty() || model.category.equals("null", true))
                            "Unknown" else model.category
                        favourite           = !favourite_streams.isEmpty() && favourite_streams.contains(name)
                        parental_control    = !parentalStreams.isEmpty()  && parentalStreams.contains(name)
                        archive             = !archiveStreams.isEmpty()   && archiveStreams.contains(category_name)
                        count++
                        seriesList.add(this)
                        // Same 5000-item batching as parseVodEntries; the final insert below
                        // writes the remainder.
                        if (seriesList.size >= 5000) {
                            appDatabase.seriesDao().insertSeriesList(seriesList)
                            seriesList.clear()
                        }
                    }
                }
            }
        }
        appDatabase.seriesDao().insertSeriesList(seriesList)
        seriesList.clear()
        return count
    }

    suspend fun parseLiveEntries(
        appDatabase: PSDatabase,
        playlistData: String,
        connectionId: Long,
        favourite_streams: ArrayList<String>?,
        parentalStreams: ArrayList<String>?,
        archiveStreams: ArrayList<String>?,
        channelArchiveStreams: ArrayList<String>?
    ): Int {
        val liveList = mutableListOf<LiveChannelModel>()
        var count    = 0
        try {
            Pattern.compile("#EXTINF:").split(playlistData).forEach { section ->
                try {
                    if (!section.startsWith("#EXTM3U") && SectionValidator.isValid(section)) {
                        val model = parseEntry(section)
                        // buildLiveChannel always returns a model, so every valid section is
                        // counted and queued, even one it left unfilled because of a blank stream
                        // id.
                        count++
                        liveList.add(
                            buildLiveChannel(
                                model,
                                connectionId,
                                favourite_streams,
                                parentalStreams,
                                archiveStreams,
                                channelArchiveStreams
                            )
                        )
                        if (liveList.size >= 5000) {
                            val db = appDatabase.appDesignDao()
                            db.insertLiveChannels(liveList)
                            liveList.clear()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Writes whatever remains after the last full batch of 5000.
        val db = appDatabase.appDesignDao()
        db.insertLiveChannels(liveList)
        liveList.clear()
        return count
    }

    fun buildLiveChannel(
        model: PlaylistEntry,
        connectionId: Long,
        favourite_streams: ArrayList<String>?,
        parentalStreams: ArrayList<String>?,
        archiveStreams: ArrayList<String>?,
        channelArchiveStreams: ArrayList<String>?
    ): LiveChannelModel {
        return LiveChannelModel().apply {
            // Fields are set only when the stream id is non-null and not blank. Otherwise a
            // default LiveChannelModel is returned and itemCounter is not advanced.
            if (model.streamId != null && !TextHelper.isBlankValue(model.streamId)) {
                this.connectionId = connectionId
                stream_type       = "24_7"
                itemCounter++
                num               = itemCounter
                // parseEntry supplies the trailing title whenever attributes are read, so "Channel
                // N" is used only when the name stayed null.
                name              = model.name ?: "Channel $itemCounter"
                stream_id         = TextHelper.sanitize(model.streamId)
                stream_icon       = TextHelper.sanitize(model.icon)
                epg_channel_id    = TextHelper.sanitize(model.epgChannelId)
                // A null, empty or blank category is stored as "Unknown" for both the name and the
                // id.
                if ((model.category == null || TextUtils.isEmpty(model.category)) || TextHelper.isBlankValue(model.category)) {
                    category_name = "Unknown"
                    category_id   = "Unknown"
                } else {
                    category_name = model.category
                    category_id   = model.category
                }
                // A null or empty list gives false. Favourite, channel archive and parental flags
                // match the channel name; the archive flag matches the category name.
                favourite          = favourite_streams != null && favourite_streams.size > 0 && favourite_streams.contains(name)
                archive            = archiveStreams != null && archiveStreams.size > 0 && archiveStreams.contains(category_name)
                channel_archive    = channelArchiveStreams != null && channelArchiveStreams.size > 0 && channelArchiveStreams.contains(name)
                parental_control   = parentalStreams != null && parentalStreams.size > 0 && parentalStreams.contains(name)
                // Fields the playlist has no data for get fixed empty or "0" values.
                userAgent          = ""
                added              = "0"
                custom_sid         = ""
                direct_source      = ""
                tv_archive         = "0"
                tv_archive_id      = ""
                tv_archive_duration = "0"
            }
        }
    }
}
