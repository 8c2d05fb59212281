/*
 * Runs the given database callback once, directly on the calling thread.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runTmdbLogoDbOperation(onDbOperation: () -> Unit) {
    onDbOperation()
}
