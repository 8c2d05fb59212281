/*
 * Declares the panel's HTTP calls for Retrofit. Each method returns an unexecuted Call, which the
 * caller runs with execute or enqueue. Reads take query parameters; report, TMDB-request and
 * delete-all writes all send the same ReportRequestBody as a POST body. Two methods take a full
 * @Url instead of a path, so the caller builds their address.
 */
package io.nn.neun

import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.models.AppSettingModel
import com.video.tv.player.models.NotificationModel
import com.video.tv.player.models.ReportModel
import com.video.tv.player.models.TmdbEpisodeModel
import com.video.tv.player.models.TmdbRequestModel
import com.video.tv.player.models.TmdbSearchModel
import com.video.tv.player.models.TmdbSeasonModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's panel API (Retrofit); paths are relative to the panel's base URL.
 */
interface ApiService {

    /** [url]: the config's app_settings_url with its platform_id query. */
    @GET
    fun getAppSetting(@Url url: String): Call<AppSettingModel>

    /**
     * device_key is a non-null String, so it is always sent.
     */
    @GET("api/verify-device")
    fun verifyDevice(@Query("device_key") deviceKey: String): Call<AppDeviceModel>

    /** [url]: the config's auth_device_url with the device key and the other query values. */
    @GET
    fun verifyDeviceByUrl(@Url url: String): Call<AppDeviceModel>

    @GET("api/notifications")
    fun getNotifications(@Query("user_id") userId: String?): Call<NotificationModel>

    /**
     * Sends the same body type as sendReport and sendTmdbRequest.
     */
    @POST("api/notifications/delete-all")
    fun deleteAllNotifications(@Body body: ReportRequestBody): Call<ResponseBody>

    @GET("api/reports")
    fun getReports(@Query("user_id") userId: String?): Call<ReportModel>

    /**
     * Shares its path with getReports; the HTTP method decides which call the server sees.
     */
    @POST("api/reports")
    fun sendReport(@Body body: ReportRequestBody): Call<ResponseBody>

    @GET("api/tmdb/requests")
    fun getTmdbRequests(@Query("user_id") userId: String?): Call<TmdbRequestModel>

    /**
     * Shares its path with getTmdbRequests and is told apart by POST.
     */
    @POST("api/tmdb/requests")
    fun sendTmdbRequest(@Body body: ReportRequestBody): Call<ResponseBody>

    /** [streamType]: 1 film, 2 series. */
    @GET("api/tmdb/search")
    fun searchTmdb(@Query("type") streamType: Int, @Query("query") searchText: String?): Call<TmdbSearchModel>

    @GET("api/tmdb/season")
    fun searchSeriesSeason(@Query("tmdb_id") tmdbId: String?): Call<TmdbSeasonModel>

    /**
     * type, tmdb_id and query are all sent as query values; a null tmdbId or name drops that key.
     */
    @GET("api/tmdb/details")
    fun tmdbDetails(@Query("type") type: Int, @Query("tmdb_id") tmdbId: String?, @Query("query") name: String?): Call<TmdbDetailsModel>

    /**
     * A null seasonNumber leaves season_number out of the request.
     */
    @GET("api/tmdb/episodes")
    fun searchSeriesEpisode(@Query("tmdb_id") tmdbId: String?, @Query("season_number") seasonNumber: Int?): Call<TmdbEpisodeModel>
}
