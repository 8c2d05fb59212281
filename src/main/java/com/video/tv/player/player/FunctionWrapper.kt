/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value on to
 * that function.
 */
package com.video.tv.player.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.functions.Function1

class FunctionWrapper(private val function: Function1<Any?, *>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }
    /**
     * Two wrappers that hold the same function compare equal, and hashCode follows that function,
     * so equal wrappers also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
