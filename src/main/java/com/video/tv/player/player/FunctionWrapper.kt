package com.video.tv.player.player

import io.nn.neun.zF1
import io.nn.neun.zy0
import kotlin.jvm.functions.Function1

class FunctionWrapper(private val function: Function1<Any?, *>) : zF1, zy0 {
    override fun a(): Function<*> {
        return function
    }
    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on the wrapped function, so wrappers around the same
        // function compare equal.
        return other is zF1 && other is zy0 && a() == other.a()
    }
    override fun hashCode(): Int {
        return a().hashCode()
    }
    override fun b(value: Any?) {
        function.invoke(value)
    }
}
