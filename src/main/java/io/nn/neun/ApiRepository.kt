/*
 * Wraps the blocking Retrofit calls of ApiService in coroutines so that callers can start a
 * request and get a callback. Each public WithCallback method launches on the shared IO scope and
 * collects a one-shot flow from a private builder, which runs execute() and emits the Response. A
 * successful, non-null body is then passed to onResponse on the Main dispatcher. Typed methods
 * report failures through onError, while the report, TMDB-request and delete-notification methods
 * pass either the body text or false to a single Any callback. The TMDB details call skips the
 * flow and drops failures, and callVerifyDevice returns its flow for the caller to collect.
 */
package io.nn.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.models.AppSettingModel
import com.video.tv.player.models.NotificationModel
import com.video.tv.player.models.ReportModel
import com.video.tv.player.models.TmdbEpisodeModel
import com.video.tv.player.models.TmdbRequestModel
import com.video.tv.player.models.TmdbSearchModel
import com.video.tv.player.models.TmdbSeasonModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The class holds no per-request state, so calls are independent and several can run at once on
 * the shared scope.
 */
class ApiRepository(apiInterface: ApiService) {

    private val api = apiInterface
    /**
     * With SupervisorJob, one failed request does not cancel the scope or the other requests in
     * it. Launches default to Dispatchers.IO, so any code not switched to Main runs on an IO
     * thread, including every onError and every false result.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    /*Api Call - Search - TMDB Series Season -> with callback*/
    fun searchSeasonWithCallback(
        tmdbId: String?,
        onResponse: (TmdbSeasonModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // The method returns before the request starts, and the launched Job is not kept anywhere.
        scope.launch {

            // flowOn(IO) moves the upstream execute() to IO. The catch operator sees only
            // exceptions from that upstream part, such as an IOException from a network failure.
            // It turns them into onError, and the flow then completes without emitting.
            searchSeasonRequest(tmdbId)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        // execute() does not throw for HTTP errors: a status outside 200-299
                        // arrives here as a Response whose isSuccessful is false.
                        if (response.isSuccessful) {

                            // A 2xx response with no body calls neither callback, so the caller
                            // gets no answer. The data is handed over through a child launch on
                            // Main because collect still runs on IO.
                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {
                                    onResponse.invoke(data)
                                }

                            }
                        } else {
                            // A non-2xx response becomes a generic error, and its status code and
                            // error body are dropped.
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        // This only catches exceptions thrown while checking the response and
                        // starting the Main launch. An exception inside onResponse happens in the
                        // child coroutine and is not routed here.
                        onError(ex)
                    }
                }
        }
    }

    /*Api Call - Search - TMDB Series Season*/
    private suspend fun searchSeasonRequest(tmdbId: String?) = flow {
        // execute() blocks the thread until the reply arrives, which is why each collector moves
        // this builder with flowOn(Dispatchers.IO). The flow is cold, so the request is sent once
        // per collect.
        val response = api.searchSeriesSeason(tmdbId).execute()
        emit(response)
    }

    /*Api Call - Send Report*/
    private suspend fun sendReport(postBody: ReportRequestBody) = flow {
        // The body from this call is not parsed into a model; the callback turns it into text with
        // string().
        val response = api.sendReport(postBody).execute()
        emit(response)
    }

    /*Api Call with callback*/
    fun sendReportWithCallback(postBody: ReportRequestBody, onResponse: (Any) -> Unit) {

        // The callback gets either a String (the body text) or the Boolean false, so callers must
        // check the runtime type. Text arrives on Main and false arrives on IO.
        scope.launch {

            sendReport(postBody)
                .flowOn(Dispatchers.IO)
                .catch { err -> onResponse.invoke(false) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {
                                    // The callback gets the panel's JSON text, which the screen
                                    // reads ("status":"error" with a message, or success).
                                    onResponse.invoke(data.string())
                                }

                            }
                        } else {
                            // The throw is there on purpose, so that the catch below maps an HTTP
                            // error to the same false result as a failure inside collect.
                            throw Exception(/* message = */Constants.defaultErrorMessage())
                        }
                    } catch (ex: Exception) {
                        // Every exception caught here becomes false, and the exception itself is
                        // discarded.
                        onResponse.invoke(false)
                    }
                }
        }
    }

    /*Api Call - Send TMDB Request */
    private suspend fun sendTmdbRequest(postBody: ReportRequestBody) = flow {
        // This posts the same ReportRequestBody type as sendReport, but to a different service
        // method.
        val response = api.sendTmdbRequest(postBody).execute()
        emit(response)
    }

    /*Api Call with callback*/
    fun sendTmdbRequestWithCallback(postBody: ReportRequestBody, onResponse: (Any) -> Unit) {

        // Same rules as sendReportWithCallback. False covers network failure and HTTP error; a
        // null body on success calls nothing.
        scope.launch {

            sendTmdbRequest(postBody)
                .flowOn(Dispatchers.IO)
                .catch { err -> onResponse.invoke(false) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {
                                    onResponse.invoke(data.string())
                                }

                            }
                        } else {
                            throw Exception(/* message = */Constants.defaultErrorMessage())
                        }
                    } catch (ex: Exception) {
                        onResponse.invoke(false)
                    }
                }
        }
    }


    /**
     * Only verifyDeviceWithCallback uses this builder, and it sends nothing but the device key.
     */
    private suspend fun verifyDevice(deviceKey: String) = flow {
        val response = api.verifyDevice(deviceKey).execute()
        emit(response)
    }

    /*Api Call - Verify Device by the full URL (VerifyDeviceLaunchBlock)*/
    fun callVerifyDevice(url: String) = flow {
        // Unlike the other builders, this one is public and returned uncollected, so nothing is
        // sent until the caller collects it. No flowOn is applied here, so the blocking execute()
        // runs on the collector's dispatcher. The caller must therefore collect off the main
        // thread or add flowOn(Dispatchers.IO). Exceptions reach the collector directly.
        val response = api.verifyDeviceByUrl(url).execute()
        emit(response)
    }

    /**
     * An AppDeviceModel from a successful body is delivered on Main, and failures reach onError on
     * IO.
     */
    fun verifyDeviceWithCallback(
        deviceKey: String,
        templateId: String? = null,
        deviceTv: String? = null,
        deviceName: String? = null,
        deviceModel: String? = null,
        onResponse: (AppDeviceModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        scope.launch {

            verifyDevice(deviceKey)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {

                                    onResponse.invoke(data)
                                }
                            }
                        } else {
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
        }
    }

    /*Api Call - Delete All Notification*/
    private suspend fun deleteAllNotification(postBody: ReportRequestBody) = flow {
        // Only deleteAppNotification uses this builder, and it reports the outcome as text or
        // false.
        val response = api.deleteAllNotifications(postBody).execute()
        emit(response)
    }

    /*Api Call with callback*/
    fun deleteAppNotification(postBody: ReportRequestBody, onResponse: (Any) -> Unit) {

        // Same rules as sendReportWithCallback. False covers network failure and HTTP error; a
        // null body on success calls nothing.
        scope.launch {

            deleteAllNotification(postBody)
                .flowOn(Dispatchers.IO)
                .catch { err -> onResponse.invoke(false) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {
                                    onResponse.invoke(data.string())
                                }

                            }
                        } else {
                            throw Exception(/* message = */Constants.defaultErrorMessage())
                        }
                    } catch (ex: Exception) {
                        onResponse.invoke(false)
                    }
                }
        }
    }


    /*Api Call - App Setting*/
    private suspend fun getAppSetting(url: String) = flow {
        // The URL arrives here already carrying the platform_id query that
        // getAppSettingWithCallback appends.
        val response = api.getAppSetting(url).execute()
        emit(response)
    }

    /*Api Call with callback*/
    fun getAppSettingWithCallback(
        url: String,
        onResponse: (AppSettingModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The URL is logged before the query is added, so the logged value differs from the one
        // that is sent.
        Logger.log("getAppSetting >> setting api :: $url")

        scope.launch {
            // The SDK config is read inside the coroutine, so it is fetched again on an IO thread
            // for each call.
            val configModel = PurpleSDK.getConfig()

            // platform id 7 is used when the SDK config has none
            val platformID = configModel?.platform_id ?: 7
            // This shadows the parameter. For example, with no config, "settings" becomes
            // "settings?platform_id=7". The query is joined with "?", so the URL passed in must
            // not already have a query of its own.
            val url = url + "?platform_id=${platformID}"

            // The flow is built from the shadowed URL with the query added, not from the
            // parameter.
            getAppSetting(url)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {

                                    onResponse.invoke(data)

                                }

                            }
                        } else {
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
        }
    }

    /*Api Call - Notifications*/
    private suspend fun getNotifications(userId: String?) = flow {
        // userId may be null, and it is forwarded to the service unchanged.
        val response = api.getNotifications(userId).execute()
        emit(response)
    }

    /*Api Call with callback*/
    fun getNotificationsWithCallback(
        userId: String?,
        onResponse: (NotificationModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // This follows the same chain as searchSeasonWithCallback: a NotificationModel on Main for
        // a 2xx body, onError on IO otherwise, and no call at all for an empty 2xx body.
        scope.launch {

            getNotifications(userId)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {

                                    onResponse.invoke(data)

                                }

                            }
                        } else {
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
        }
    }

    /*Api Call - Reports*/
    private suspend fun getReports(userId: String?) = flow {
        val response = api.getReports(userId).execute()
        emit(response)
    }

    /*Api Call with callback*/
    fun getReportsWithCallback(
        userId: String?,
        onResponse: (ReportModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // ReportModel is what the service returns for userId. The posting side uses
        // ReportRequestBody instead, with a text-or-false callback.
        scope.launch {

            getReports(userId)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {

                                    onResponse.invoke(data)

                                }

                            }
                        } else {
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
        }
    }

    /*Api Call - TMDB Request*/
    private suspend fun getTmdbRequest(userId: String?) = flow {
        val response = api.getTmdbRequests(userId).execute()
        emit(response)
    }

    /*Api Call with callback*/
    fun getTmdbRequestWithCallback(
        userId: String?,
        onResponse: (TmdbRequestModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // This reads the TMDB requests for userId. Unlike sendTmdbRequestWithCallback, it uses
        // typed callbacks and reports failures through onError instead of false.
        scope.launch {

            getTmdbRequest(userId)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {

                                    onResponse.invoke(data)

                                }

                            }
                        } else {
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
        }
    }

    /*Api Call - Search - TMDB Video*/
    private suspend fun searchTmdbRequest(streamType: Int, searchText: String?) = flow {
        // searchText may be null and is sent without any blank check, so an empty search still
        // makes a request.
        val response = api.searchTmdb(streamType, searchText).execute()
        emit(response)
    }

    /*Api Call - Search - TMDB Video -> with callback*/
    fun searchTmdbWithCallback(
        streamType: Int,
        searchText: String?,
        onResponse: (TmdbSearchModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // Each call starts its own request, and earlier calls are neither dropped nor cancelled.
        // When calls come quickly one after another, their callbacks may arrive in any order.
        scope.launch {

            searchTmdbRequest(streamType, searchText)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {

                                    onResponse.invoke(data)

                                }

                            }
                        } else {
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
        }
    }
    /*Api Call - TMDB title details (overview, credits, images) -> with callback; a failure reaches no one*/
    fun getTmdbDetailsWithCallback(type: Int, tmdbId: String?, name: String?, onResponse: (TmdbDetailsModel) -> Unit) {
        scope.launch {
            // runCatching turns any thrown exception into null, takeIf drops non-2xx responses,
            // and body() may also be null. So only a 2xx response with a body reaches onResponse
            // on Main. There is no flowOn here, but execute() still runs on IO because that is the
            // scope's dispatcher. runCatching also catches the cancellation of this coroutine.
            runCatching { api.tmdbDetails(type, tmdbId, name).execute() }.getOrNull()
                ?.takeIf { it.isSuccessful }?.body()
                ?.let { launch(Dispatchers.Main) { onResponse(it) } }
        }
    }

    /*Api Call - Request - Episode Request*/
    private suspend fun searchEpisodeRequest(tmdbId: String?, seasonNumber: Int?) = flow {
        // seasonNumber may be null, and it is forwarded to the service as is.
        val response = api.searchSeriesEpisode(tmdbId, seasonNumber).execute()
        emit(response)
    }

    /*Api Call - Request - Episode Request -> with callback*/
    fun searchEpisodeWithCallback(
        tmdbId: String?,
        seasonNo: Int?,
        onResponse: (TmdbEpisodeModel) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        scope.launch {

            // A TmdbEpisodeModel from a 2xx body is delivered on Main, and every failure path ends
            // in onError on the IO thread.
            searchEpisodeRequest(tmdbId, seasonNo)
                .flowOn(Dispatchers.IO)
                .catch { err -> onError.invoke(err) }
                .collect { response ->
                    try {
                        if (response.isSuccessful) {

                            response.body()?.let { data ->
                                launch(Dispatchers.Main) {

                                    onResponse.invoke(data)

                                }

                            }
                        } else {
                            // All non-2xx statuses produce the same default message here, so
                            // callers cannot tell one HTTP status from another.
                            onError(Exception(/* message = */Constants.defaultErrorMessage()))
                        }
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
        }
    }
}
