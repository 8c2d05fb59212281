package io.nn.neun

import com.dorvobex.purplesdk.sdkcore.PSData
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase

/** What a login (LoginConnectionTask) works on: the SDK's database and its session. */
class SessionHolder(private val database: PSDatabase, private val sessionStore: PSData) {
    companion object {
        fun database(holder: SessionHolder): PSDatabase = holder.database

        fun sessionStore(holder: SessionHolder): PSData = holder.sessionStore
    }
}
