package io.nn.neun

/** The preference keys under their other name. */
typealias AppConstants = PrefKeys
