/*
 * Singleton factory function that returns a new SeriesDataStore on each call.
 */
package com.video.tv.player.details

import io.nn.neun.SeriesDataStore

object SeriesModelFactory : () -> SeriesDataStore {
    override fun invoke() = SeriesDataStore()
}
