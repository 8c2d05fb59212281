/*
 * Downloads the M3U from a local HTTP server started on a free port over stubs/data, then feeds
 * the same bytes to two PlaylistParser readers that share one in-memory Room database. Both
 * readers must report as many entries as the download has #EXTINF markers. One channel row is then
 * read back through the DAO and one film row through raw SQL.
 */
package io.nn.neun

import androidx.room.Room
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.nio.file.Paths

/** An M3U playlist from the provider's get.php lands in the channel and film tables, playable and grouped. */
@RunWith(RobolectricTestRunner::class)
class PlaylistParserTest {
    @Test
    fun getPhpPlaylistFillsChannelAndFilmTables() {
        val server = StandInServer.start(0, Paths.get("stubs/data"))
        // Room refuses queries on the main thread, which is the thread this Robolectric test runs
        // on, so the DAO search and db.query below need this.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PSDatabase::class.java)
            .allowMainThreadQueries().build()
        val url = server.url() + "/get.php?username=demo&password=demo1234&type=m3u_plus&output=ts"
        val playlist = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        // Splitting on the marker gives one more piece than there are markers: a header plus three
        // entries makes four pieces, so the count is 3.
        val entries = playlist.toString(Charsets.UTF_8).split("#EXTINF:").size - 1

        val live = runBlocking {
            PlaylistParser.readLiveChannels(db, playlist.inputStream(), 1, arrayListOf("Harbour News"), null, null, null)
        }
        val films = runBlocking {
            PlaylistParser.readStreamChunks(db, playlist.inputStream(), 1, arrayListOf(), arrayListOf(), arrayListOf(), true)
        }

        assertEquals(listOf(entries, entries), listOf(live, films))
        // first() throws if the search finds nothing, so a missing channel fails the test here.
        val channel = db.liveChannelDao().search(1, "UK | News", false, "", true, false, false, false, -1, 0).first()
        assertEquals(listOf("Harbour News", "${server.url()}/live/demo/demo1234/101.ts", "harbour.news", "24_7"),
            listOf(channel.name, channel.stream_id, channel.epg_channel_id, channel.stream_type))
        assertEquals(true, channel.favourite)
        db.query("SELECT name, stream_id, category_id FROM VodModel WHERE stream_id LIKE '%/201.mp4'", null).use {
            it.moveToFirst()
            assertEquals(listOf("Night Runner", "${server.url()}/movie/demo/demo1234/201.mp4", "Action"),
                listOf(it.getString(0), it.getString(1), it.getString(2)))
        }
        db.close()
        server.stop()
    }
}
