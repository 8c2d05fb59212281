/*
 * Each call builds a LiveTVPlayerViewModel request for the given activity. It gathers the
 * activity's view-model store, the creation extras and a scope derived from the activity, then
 * passes them to GA0.d with the qualifier and the parameter factory.
 */
package com.video.tv.player.player

import io.nn.neun.GA0
import io.nn.neun.LiveTVPlayerViewModel
import io.nn.neun.mH
import io.nn.neun.o8
import io.nn.neun.pO
import io.nn.neun.qU2
import io.nn.neun.qY1
import org.koin.core.parameter.ParametersHolder

class ActivityViewModelProvider(
    private val activity: mH,
    private val qualifier: qY1?,
    private val extrasProducer: (() -> pO?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> qU2 {
    override operator fun invoke(): qU2 {
        val store = activity.viewModelStore
        // Extras from the producer take priority. When there is no producer or it returns null,
        // the activity's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

        val scope = o8.a(activity)
        return GA0.d(
            LiveTVPlayerViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
