/*
 * Re-emits every upstream value to the collector, checking just before each emit that the
 * collecting coroutine is still active, so cancellation stops delivery between values.
 */
package io.nn.neun

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CancellableFlowImpl<T>(private val upstream: Flow<T>) : CancellableFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            currentCoroutineContext().ensureActive()
            collector.emit(value)
        }
    }
}
