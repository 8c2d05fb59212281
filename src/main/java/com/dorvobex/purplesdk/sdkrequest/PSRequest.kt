package com.dorvobex.purplesdk.sdkrequest

import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Thrown inside a request's work to end it with [error]. */
internal class PSException(val error: PSError) : Exception(error.message)

/**
 * Runs [work] on an IO thread when executed; its result, or the PSError it failed with, reaches
 * the listener on the main thread. A failure other than [PSException] becomes
 * PSError(NO_RESPONSE, its message).
 */
open class PSRequest<T> internal constructor(private val work: () -> T) {
    protected var onResult: (T) -> Unit = {}
    protected var onFailure: (PSError) -> Unit = {}

    fun execute() {
        scope.launch {
            val outcome = try {
                Result.success(work())
            } catch (e: Exception) {
                Result.failure(e)
            }
            withContext(Dispatchers.Main) {
                outcome.fold(onResult) { e ->
                    onFailure((e as? PSException)?.error ?: PSError(PSError.NO_RESPONSE, e.message ?: e.toString()))
                }
            }
        }
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}

/** A catalogue fetch: onResponse gets the number of items stored. */
internal class PSFetchDataRequest(work: () -> Int) : PSRequest<Int>(work), PSFetchDataRequestBuilder {
    override fun onResponse(listener: (status: Int) -> Unit) = apply { onResult = listener }
    override fun onError(listener: (e: PSError) -> Unit) = apply { onFailure = listener }
}

/** A film or series details request. */
class PSDescriptionRequestBuilder internal constructor(work: () -> MediaInfoModel) : PSRequest<MediaInfoModel>(work) {
    fun onDescriptionResponse(listener: (MediaInfoModel) -> Unit) = apply { onResult = listener }
    fun onError(listener: (e: PSError) -> Unit) = apply { onFailure = listener }
}
