/*
 * Collects Bundle events from a flow and, when one carries the downloaded-refresh flag set to
 * true, asks the detail activity to rebind its content.
 */
package com.video.tv.player.details

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

class BundleRefreshListener<T>(
    private val activity: MovieSeriesDetailActivity
) : FlowCollector<Bundle> {
    override suspend fun emit(value: Bundle) {
        handleRefreshBundle(value)
    }

    private fun handleRefreshBundle(bundle: Bundle) {
        if (bundle.containsKey("EVENT_BUS_REFRESH_DOWNLOADED") && bundle.getBoolean("EVENT_BUS_REFRESH_DOWNLOADED")) {
            activity.bindContentOf()
        }
    }
}
