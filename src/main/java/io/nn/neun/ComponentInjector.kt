package io.nn.neun

/** Koin's lookup from Java-style code (inject(Class) gives a lazy instance). */
typealias ComponentInjector = org.koin.java.KoinJavaComponent
