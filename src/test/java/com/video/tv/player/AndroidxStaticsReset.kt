package com.video.tv.player

import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

/**
 * Robolectric calls this after every test. The sandbox is shared by the tests and keeps the statics
 * of library classes, which would tie later tests to an earlier test's application: it drops
 * LocalBroadcastManager's one instance (else the receivers of every earlier test's screens, each
 * DashboardActivity's refresh chain, keep answering broadcasts) and FileProvider's cached roots
 * (else they point into an earlier test's data folder).
 */
class AndroidxStaticsReset : ShadowProvider {
    override fun reset(tracker: ClassTracker) {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    override fun getProvidedPackageNames() = emptyArray<String>()

    override fun getShadows() = emptyList<Map.Entry<String, String>>()
}
