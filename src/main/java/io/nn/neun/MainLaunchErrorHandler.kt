package io.nn.neun

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import kotlinx.coroutines.flow.FlowCollector

// Flow error handler that reports the failure to the scope on the main thread
fun handleMainLaunchError(scope: ImageLoadScope): suspend FlowCollector<Any?>.(Throwable) -> Unit = { error ->
    launchOnMain {
        // The throwable is only reported here; this lambda does not rethrow it.
        scope.showLoadError(error)
    }
}
