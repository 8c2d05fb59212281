/*
 * Each invoke produces a BaseViewModel from GA0.d, given the owner's viewModelStore, the j22.d
 * class reference for xF2, the creation extras, the qualifier, o8.a(owner) and the parameters
 * function.
 */
package com.video.tv.player.player

import io.nn.neun.BaseViewModel
import io.nn.neun.GA0
import io.nn.neun.j22
import io.nn.neun.mH
import io.nn.neun.o8
import io.nn.neun.pO
import io.nn.neun.qY1
import io.nn.neun.xF2
import kotlin.jvm.functions.Function0

class SecondaryViewModelLazy(
    private val owner: mH,
    private val qualifier: qY1?,
    private val extrasProducer: Function0<pO>?,
    private val parameters: Function0<*>?
) : Function0<BaseViewModel> {
    override fun invoke(): BaseViewModel {
        val viewModelStore = owner.viewModelStore
        // The owner's default creation extras apply only when extrasProducer is null.
        val creationExtras = extrasProducer?.invoke() ?: owner.getDefaultViewModelCreationExtras()
        return GA0.d(
            j22.d(xF2::class.java),
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            o8.a(owner),
            parameters
        )
    }
}
