/*
 * Resolves a DetailViewModel for an activity through Koin, packaged as a no-argument function so
 * it can be handed to anything expecting an initializer. Each call reads the activity's
 * ViewModelStore and Koin scope at that moment. The store is what lets an existing instance
 * survive configuration changes.
 */
package com.video.tv.player.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import io.nn.neun.DetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class ActivityViewModelLazy(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val viewModelStore = owner.viewModelStore
        // A supplied extras producer takes priority; without one the activity's default creation
        // extras are used.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras

        return resolveViewModel(
            DetailViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = owner.getKoinScope(),
            parameters = parameters
        )
    }
}
