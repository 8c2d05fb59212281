/*
 * Sets a new domain on the active connection in memory, in the connection table and in the stored
 * preference JSON, then calls back through launchOnMain.
 */
package com.dorvobex.purplesdk.sdkrequest

import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.nn.neun.PrefsStore

internal suspend fun PSDbRequest.updateDomainUrl(domainUrl: String, callBack: () -> Unit) {
    psData.connectionInfoModel.domainUrl = domainUrl
    psDatabase.connectionDao().updateDomain(psData.connectionInfoModel.uid, domainUrl)
    // The model is serialised after the domain change above, so the stored JSON holds the new
    // domain.
    val value = psData.connectionInfoModel
    val prefs = PrefsStore.prefEditor
    prefs.putString("PS_KEY_CONNECTION_INFO_MODEL", Gson().toJson(value))
    prefs.commit()
    launchOnMain { callBack() }
}
