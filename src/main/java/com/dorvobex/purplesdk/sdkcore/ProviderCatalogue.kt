/*
 * Each public fetch resolves the connection with login(), asks playerApi for the category list and
 * the item list, and turns each JSON object into an entity through the text, firstText and obj
 * helpers, which yield null rather than throw on missing keys. categoryModels builds the category
 * rows, and replace writes them, the items and the refresh time as one unit, so a failure part-way
 * leaves the earlier rows in place. fetchEpg streams XML through a pull parser instead of JSON,
 * and the two detail calls return models without writing to the database. Every network call goes
 * through call(), which rejects non-2xx answers.
 */
package com.dorvobex.purplesdk.sdkcore

import android.util.Xml
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.lockCategory
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.Seasons
import com.dorvobex.purplesdk.sdkmodels.SeriesInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.dorvobex.purplesdk.sdkrequest.PSException
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.nn.neun.ConnectionRepository
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads the catalogue of the provider login in use (Xtream player_api.php actions and xmltv.php)
 * and stores it in PurpleSDK.db, replacing what that connection had but keeping the user's flags
 * of items still listed; each fetch records its time in RefreshDataModel. Runs on the calling thread (a PSRequest's IO thread).
 */
internal object ProviderCatalogue {
    /**
     * Read anew at each login() call, so a fetch uses whatever loginInfo holds at that moment.
     */
    private val session = ConnectionRepository()

    /**
     * Returns the number of channels written; throws PSException when there is no usable login,
     * the provider answers non-2xx, or either answer is not a JSON array.
     */
    fun fetchLiveTv(countries: List<String>): Int {
        val login = login()
        val categories = playerApi(login, "get_live_categories").list()
        // Maps category id to name so each channel carries its category's name; a channel whose id
        // is not listed gets a null category_name.
        val names = categories.associate { it.text("category_id") to it.text("category_name") }
        // When "num" is missing or not numeric, the channel's 1-based position is used instead:
        // the third channel without one gets 3.
        val channels = playerApi(login, "get_live_streams").list().mapIndexed { i, o ->
            LiveChannelModel(
                connectionId = login.uid, num = o.text("num")?.toLongOrNull() ?: (i + 1L),
                category_id = o.text("category_id"), category_name = names[o.text("category_id")],
                name = o.text("name"), stream_type = o.text("stream_type"), stream_id = o.text("stream_id"),
                stream_icon = o.text("stream_icon"), epg_channel_id = o.text("epg_channel_id"),
                added = o.text("added"), custom_sid = o.text("custom_sid"), direct_source = o.text("direct_source"),
                tv_archive = o.text("tv_archive"), tv_archive_duration = o.text("tv_archive_duration"),
                is_adult = o.text("is_adult") == "1"
            )
        }
        // Ids of categories that hold at least one channel with tv_archive "1"; a channel with no
        // category id adds null to this set.
        val withArchive = channels.filter { it.tv_archive == "1" }.mapTo(HashSet()) { it.category_id }
        val models = categoryModels(login, PSStreamType.LIVE, categories, countries)
        // Set before replace inserts the rows, since that insert stores the flag.
        models.forEach { it.isCatchupCategory = it.categoryId in withArchive }
        replace(login, PSStreamType.LIVE, models) {
            // The old rows are read inside the transaction and before the delete below, or their
            // user flags would be lost; rows are matched by stream_id.
            val old = PurpleSDK.db.liveChannelDao().getAll(login.uid).associateBy { it.stream_id }
            channels.forEach { new -> old[new.stream_id]?.let {
                new.favourite = it.favourite; new.hidden = it.hidden; new.parental_control = it.parental_control
            } }
            // Delete before insert, so rows the provider no longer lists disappear; an exception
            // rolls the whole transaction back and keeps the old rows.
            PurpleSDK.db.liveChannelDao().deleteByConnection(login.uid)
            PurpleSDK.db.liveChannelDao().insertLiveChannels(channels)
        }
        return channels.size
    }

    /**
     * Same flow as fetchLiveTv, without the catch-up flag; returns the number of films written.
     */
    fun fetchVod(countries: List<String>): Int {
        val login = login()
        val categories = playerApi(login, "get_vod_categories").list()
        val names = categories.associate { it.text("category_id") to it.text("category_name") }
        val films = playerApi(login, "get_vod_streams").list().mapIndexed { i, o ->
            VodModel(
                connectionId = login.uid, num = o.text("num")?.toLongOrNull() ?: (i + 1L), name = o.text("name"),
                stream_type = o.text("stream_type"), stream_id = o.text("stream_id"), stream_icon = o.text("stream_icon"),
                added = o.text("added"), category_id = o.text("category_id"), category_name = names[o.text("category_id")],
                container_extension = o.text("container_extension")
            )
        }
        replace(login, PSStreamType.VOD, categoryModels(login, PSStreamType.VOD, categories, countries)) {
            // Films are matched to their old rows by stream_id.
            val old = PurpleSDK.db.vodDao().getAll(login.uid).associateBy { it.stream_id }
            films.forEach { new -> old[new.stream_id]?.let {
                new.favourite = it.favourite; new.hidden = it.hidden; new.parental_control = it.parental_control
            } }
            PurpleSDK.db.vodDao().deleteByConnection(login.uid)
            PurpleSDK.db.vodDao().insertVodList(films)
        }
        return films.size
    }

    /**
     * Same flow as fetchVod for series; returns the number of series written.
     */
    fun fetchSeries(countries: List<String>): Int {
        val login = login()
        val categories = playerApi(login, "get_series_categories").list()
        val names = categories.associate { it.text("category_id") to it.text("category_name") }
        val series = playerApi(login, "get_series").list().mapIndexed { i, o ->
            SeriesModel(
                connectionId = login.uid, num = o.text("num")?.toLongOrNull() ?: (i + 1L), name = o.text("name"),
                series_id = o.text("series_id"), cover = o.text("cover"), backdrop = o.firstText("backdrop_path"),
                youtube_trailer = o.text("youtube_trailer"), last_modified = o.text("last_modified"), genre = o.text("genre"),
                category_id = o.text("category_id"), category_name = names[o.text("category_id")]
            )
        }
        replace(login, PSStreamType.SERIES, categoryModels(login, PSStreamType.SERIES, categories, countries)) {
            // Series are matched by series_id, the key the provider uses for them.
            val old = PurpleSDK.db.seriesDao().getAll(login.uid).associateBy { it.series_id }
            series.forEach { new -> old[new.series_id]?.let {
                new.favourite = it.favourite; new.hidden = it.hidden; new.parental_control = it.parental_control
            } }
            PurpleSDK.db.seriesDao().deleteByConnection(login.uid)
            PurpleSDK.db.seriesDao().insertSeriesList(series)
        }
        return series.size
    }

    /**
     * The XMLTV guide: every programme with its channel's epg id, title, description and times,
     * and the same programmes as the guide grid's slots (EPGModel).
     */
    fun fetchEpg(): Int {
        val login = login()
        // The path segment is appended to whatever path domainUrl has, and OkHttp encodes the
        // credentials as query values.
        val url = baseUrl(login).addPathSegment("xmltv.php")
            .addQueryParameter("username", login.username).addQueryParameter("password", login.password).build()
        val programmes = ArrayList<EPGModelDescription>()
        // The body is parsed as a stream while the response is open; use closes it when parsing
        // ends or throws.
        call(url).use { response ->
            val parser = Xml.newPullParser()
            parser.setInput(response.body!!.charStream())
            // The programme being filled; title and desc tags before the first programme are
            // ignored because this is still null.
            var programme: EPGModelDescription? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only opening tags matter; text and end events are skipped here, and nextText
                // consumes a tag's text.
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "programme" -> programme = EPGModelDescription(
                        connectionId = login.uid, epg_channel_id = parser.getAttributeValue(null, "channel"),
                        start_time = xmltvTime(parser.getAttributeValue(null, "start")),
                        end_time = xmltvTime(parser.getAttributeValue(null, "stop"))
                    ).also { programmes.add(it) }
                    "title" -> programme?.programme_title = parser.nextText()
                    "desc" -> programme?.programme_desc = parser.nextText()
                }
            }
        }
        // Both guide tables and the refresh time change together, so the grid and the descriptions
        // always come from the same download.
        PurpleSDK.db.runInTransaction {
            PurpleSDK.db.epgDescriptionDao().deleteByConnection(login.uid)
            PurpleSDK.db.epgDescriptionDao().insertEpg(programmes)
            PurpleSDK.db.epgDao().deleteByConnection(login.uid)
            // The grid rows are copies of the same programmes without the description.
            PurpleSDK.db.epgDao().insertEpg(programmes.map {
                EPGModel(connectionId = it.connectionId, epg_channel_id = it.epg_channel_id,
                    programme_title = it.programme_title, start_time = it.start_time, end_time = it.end_time)
            })
            recordRefresh(login, PSStreamType.EPG)
        }
        return programmes.size
    }

    fun vodDetails(streamId: String): MediaInfoModel {
        // Throws IllegalStateException when the answer is not a JSON object; no database write
        // happens.
        val answer = playerApi(login(), "get_vod_info", "vod_id" to streamId).asJsonObject
        // obj gives an empty object when "info" is missing, so every field read from it becomes
        // null.
        val info = answer.obj("info")
        return MediaInfoModel(
            name = answer.obj("movie_data").text("name") ?: info.text("name"), title = info.text("title"),
            plot = info.text("plot"), backdrop_path = info.firstText("backdrop_path"),
            youtube_trailer = info.text("youtube_trailer"), tmdb_id = info.text("tmdb_id"), duration = info.text("duration")
        )
    }

    /** A series with its seasons (as listed, or else the seasons its episodes name) and episodes. */
    fun seriesDetails(seriesId: String): MediaInfoModel {
        val answer = playerApi(login(), "get_series_info", "series_id" to seriesId).asJsonObject
        val info = answer.obj("info")
        // "episodes" maps a season key to an array of episodes; a season value that is not an
        // array throws.
        val episodes = answer.obj("episodes").entrySet().flatMap { (season, list) ->
            list.asJsonArray.map { it.asJsonObject }.map { o ->
                Episodes(
                    id = o.text("id"), container_extension = o.text("container_extension"),
                    season = o.text("season") ?: season, episode_num = o.text("episode_num"),
                    episodeNameTitle = o.text("title"), seriesName = info.text("name"),
                    movie_image = o.obj("info").text("movie_image")
                )
            }
        }
        // Uses the listed seasons unless "seasons" is missing, not an array or empty; then it
        // takes the seasons the episodes name, in first-seen order: episodes of seasons "1", "1",
        // "2" give Seasons("1", "Season 1") and Seasons("2", "Season 2").
        val seasons = answer.get("seasons")?.takeIf { it.isJsonArray }?.asJsonArray.objects()
            .map { Seasons(it.text("season_number"), it.text("name")) }
            .ifEmpty { episodes.mapNotNull { it.season }.distinct().map { Seasons(it, "Season $it") } }
        return MediaInfoModel(
            name = info.text("name"), title = info.text("title"), plot = info.text("plot"),
            backdrop_path = info.firstText("backdrop_path"), youtube_trailer = info.text("youtube_trailer"),
            tmdb_id = info.text("tmdb_id"), duration = info.text("episode_run_time"),
            seriesInfoModel = SeriesInfoModel(seasons, episodes)
        )
    }

    /**
     * The provider's categories of [type] in its order. A category whose name (or id) starts with
     * one of the app's [countries] gets that country as countryName (or countryNameByCatId) and
     * countryIndex its place in the list (-1 for none).
     */
    private fun categoryModels(
        login: ConnectionInfoModel, type: PSStreamType, categories: List<JsonObject>, countries: List<String>
    ) = categories.mapIndexed { i, o ->
        val name = o.text("category_name")
        val id = o.text("category_id")
        // The first country in list order whose text the name starts with; -1 when none match or
        // the name is null. With countries ["UK", "US"], "US Sports" gives 1 and countryName "US",
        // and getOrNull(-1) gives null.
        val byName = countries.indexOfFirst { name?.startsWith(it, ignoreCase = true) == true }
        // categoryIndex keeps the provider's order; countryNameByCatId is matched against the id
        // on its own and has no index.
        CategoryModel(
            connectionId = login.uid, categoryIndex = i, categoryId = id, categoryName = name, streamType = type,
            countryIndex = byName, countryName = countries.getOrNull(byName),
            countryNameByCatId = countries.firstOrNull { id?.startsWith(it, ignoreCase = true) == true }
        )
    }

    /**
     * In one transaction: the connection's categories of [type] replaced, [storeItems], the refresh
     * time. What the user set (favourite, hidden, parental control) stays with the same category
     * id, as [storeItems] keeps it with the same stream or series id.
     */
    private fun replace(login: ConnectionInfoModel, type: PSStreamType, categories: List<CategoryModel>, storeItems: () -> Unit) {
        PurpleSDK.db.runInTransaction {
            // Old categories of this type only, read before the delete so their hidden and
            // parental flags can be carried over.
            val old = PurpleSDK.db.categoryDao().getAll(login.uid, type).associateBy { it.categoryId }
            categories.forEach { new -> old[new.categoryId]?.let { new.hidden = it.hidden; new.parental_control = it.parental_control } }
            PurpleSDK.db.categoryDao().deleteByConnection(login.uid, type)
            PurpleSDK.db.categoryDao().insertCategories(categories)
            // Runs inside the same transaction, so its delete and insert commit or roll back with
            // the categories.
            storeItems()
            // Items new to a locked category are locked with it.
            categories.filter { it.parental_control }.forEach { PurpleSDK.db.lockCategory(login.uid, type, it.categoryId.orEmpty(), true) }
            // Last, so a refresh time is stored only when every write before it succeeded.
            recordRefresh(login, type)
        }
    }

    private fun recordRefresh(login: ConnectionInfoModel, type: PSStreamType) {
        // Delete then insert keeps one refresh row per connection and type; callers run this
        // inside their own transaction.
        PurpleSDK.db.refreshDataDao().deleteRefreshData(login.uid, type)
        PurpleSDK.db.refreshDataDao().insertRefreshData(
            RefreshDataModel(connectionId = login.uid, streamType = type, updated_at = System.currentTimeMillis())
        )
    }

    /**
     * Rejects a login whose domainUrl OkHttp cannot parse as an http or https URL (null, no
     * scheme), so later steps can rely on a base URL.
     */
    private fun login(): ConnectionInfoModel = session.loginInfo.takeIf { baseUrlOrNull(it) != null }
        ?: throw PSException(PSError(PSError.NO_RESPONSE, "No provider login"))

    private fun baseUrlOrNull(login: ConnectionInfoModel) = login.domainUrl?.toHttpUrlOrNull()

    /**
     * The !! holds because every caller passes a connection that login() has checked.
     */
    private fun baseUrl(login: ConnectionInfoModel): HttpUrl.Builder = baseUrlOrNull(login)!!.newBuilder()

    /**
     * Query order is username, password, action, then [params]: get_vod_info with "vod_id" to
     * "123" ends in &action=get_vod_info&vod_id=123.
     */
    private fun playerApi(login: ConnectionInfoModel, action: String, vararg params: Pair<String, String>): JsonElement {
        val url = baseUrl(login).addPathSegment("player_api.php")
            .addQueryParameter("username", login.username).addQueryParameter("password", login.password)
            .addQueryParameter("action", action)
        params.forEach { (name, value) -> url.addQueryParameter(name, value) }
        // The whole body is read before use closes the response; malformed JSON throws from
        // JsonParser.
        return call(url.build()).use { JsonParser.parseString(it.body!!.string()) }
    }

    /** The provider's answer; a non-2xx status ends the request with that status. */
    private fun call(url: HttpUrl): Response {
        // execute blocks, so every public fetch must run off the main thread.
        val response = PurpleSDK.providerHttp.newCall(Request.Builder().url(url).build()).execute()
        if (!response.isSuccessful) {
            // Closed before throwing, since no caller receives the response to close it.
            response.close()
            // The HTTP status becomes the error code, e.g. 404 with its reason phrase.
            throw PSException(PSError(response.code, response.message))
        }
        // Ownership passes to the caller, which must close it; both callers do so with use.
        return response
    }

    /** XMLTV time "yyyyMMddHHmmss +zzzz" → epoch ms. */
    private fun xmltvTime(value: String?): Long =
        value?.let { SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(it)?.time } ?: 0L

    /**
     * A non-array answer, such as an error object, becomes a PSException that names it; an array
     * entry that is not an object throws IllegalStateException.
     */
    private fun JsonElement?.list(): List<JsonObject> =
        if (this == null || !isJsonArray) throw PSException(PSError(PSError.NO_RESPONSE, "Not a list: $this"))
        else asJsonArray.map { it.asJsonObject }

    /**
     * A null array gives an empty list, which lets seriesDetails fall back to the episodes'
     * seasons.
     */
    private fun JsonArray?.objects(): List<JsonObject> = this?.map { it.asJsonObject } ?: emptyList()

    /**
     * A missing or non-object value gives an empty object, so a chained text() returns null
     * instead of throwing.
     */
    private fun JsonObject.obj(key: String): JsonObject = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    /** A value as text (numbers too); null when missing or JSON null. */
    private fun JsonObject.text(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /** The first entry of a list value (e.g. backdrop_path), or the value itself. */
    private fun JsonObject.firstText(key: String): String? = get(key)?.let {
        // Only the first entry counts; an empty list or a non-text first entry gives null.
        if (it.isJsonArray) it.asJsonArray.firstOrNull()?.takeIf { e -> e.isJsonPrimitive }?.asString
        else text(key)
    }
}
