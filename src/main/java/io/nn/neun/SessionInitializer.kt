package io.nn.neun

import org.koin.core.component.KoinComponent

/** Resolves StreamUrlBuilder's session, the ConnectionRepository of Koin, on first use. */
class SessionInitializer(private val component: KoinComponent) : () -> ConnectionRepository {
    override fun invoke(): ConnectionRepository = component.getKoin().get(ConnectionRepository::class)
}
