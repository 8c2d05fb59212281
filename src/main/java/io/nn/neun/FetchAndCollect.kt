/*
 * Gets the image flow for key, runs its upstream on k50.c(), passes u a handleLoadError callback,
 * then collects into LoadingResultCollector.
 */
package io.nn.neun

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn

suspend fun CoroutineScope.fetchAndCollect(
    source: ImageSource,
    key: String,
    scope: ImageLoadScope,
) {
    source.getImage(key).flowOn(k50.c()).u { scope.handleLoadError(it) }.collect(LoadingResultCollector(this, scope))
}
