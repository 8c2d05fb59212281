package com.dorvobex.purplesdk.sdkcore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private val mainScope = MainScope()

/** Runs [block] on the main thread: how the SDK hands its results back to the app. */
fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
    mainScope.launch(Dispatchers.Main, block = block)
}
