/*
 * Writes a default ConnectionInfoModel as JSON to the stored connection preference and commits it.
 * Then it clears all database tables and runs the suspend callback through launchOnMain.
 */
package com.dorvobex.purplesdk.sdkrequest

import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import io.nn.neun.PrefsStore

internal suspend fun PSDbRequest.clearConnectionInfo(callBack: suspend () -> Unit) {
    // Store a default connection model, then wipe the database
    val value = ConnectionInfoModel()
    val prefsStore = PrefsStore.prefEditor
    prefsStore.putString("PS_KEY_CONNECTION_INFO_MODEL", Gson().toJson(value))
    prefsStore.commit()
    psDatabase.clearAllTables()
    launchOnMain { callBack() }
}
