package io.nn.neun

import androidx.lifecycle.ViewModel

/** Supertype of the app's view models (the Koin-provided screen state holders). */
abstract class BaseViewModel : ViewModel()
