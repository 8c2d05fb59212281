/*
 * Covers provider login by two paths. login() runs the full SDK login against the local server,
 * then runs the main looper until a LoginCallback method has fired. answer() runs
 * LoginConnectionTask directly on a given reply string, with no network. outcomes records the
 * callbacks reached, and each helper removes the first entry. Setup initialises AppDeviceHolder
 * and then PurpleSDK; teardown closes the SDK database and stops the server. The third test uses
 * its own loopback server that records User-Agent headers.
 */
package io.nn.neun

import android.os.Looper
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSConnectionType
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Paths

/**
 * Provider login: the provider's answer decides which outcome the login screen hears, and only an
 * active account leaves a saved connection behind.
 */
@RunWith(RobolectricTestRunner::class)
class LoginConnectionTaskTest {
    private lateinit var server: StandInServer

    /** Names of the LoginCallback methods reached, with the id for onLoginSuccess. */
    private val outcomes = mutableListOf<String>()

    private val callback = object : LoginCallback {
        override fun onInvalidResponse() { outcomes += "invalid" }
        override fun onUserInfoMissing() { outcomes += "no user_info" }
        override fun onStatusMissing() { outcomes += "no status" }
        override fun onAccountInactive() { outcomes += "inactive" }
        // The id recorded is the uid of the saved connection row, which the first test compares
        // against the database.
        override fun onLoginSuccess(connectionId: Long) { outcomes += "success $connectionId" }
        override fun onParseError() { outcomes += "parse error" }
        override fun onError() { outcomes += "error" }
    }

    @Before
    fun start() {
        server = StandInServer.start(0, Paths.get("stubs/data"))
        val app = RuntimeEnvironment.getApplication()
        AppDeviceHolder.initialize(app)
        PurpleSDK.initialize(app, false, "English", false)
    }

    @After
    fun stop() {
        PurpleSDK.db.close()
        server.stop()
    }

    /** Logs in through the SDK and waits for the outcome on the main thread. */
    private fun login(username: String, password: String, domain: String = server.url()): String {
        // domain defaults to the local server; a caller can send the login to another base URL
        // instead.
        PurpleSDK.login(LoginCredentials(domain, username, password), callback)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop polls every 10 ms for up to 10 s, running main-looper work, since the callback
        // outcome is delivered there.
        while (outcomes.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcomes.removeAt(0)
    }

    /** Hands [answer] to the task as if the provider had sent it. */
    private fun answer(answer: String): String {
        val credentials = LoginCredentials(server.url(), "demo", "demo1234")
        runBlocking(Dispatchers.IO) {
            // The task gets the SDK's database and session through SessionHolder and is invoked
            // with the runBlocking scope on Dispatchers.IO.
            LoginConnectionTask(SessionHolder(PurpleSDK.db, PurpleSDK.session), credentials, answer, callback)(this)
        }
        // Delivers the callback posted to the main looper, so that outcomes is filled before the
        // first entry is read.
        shadowOf(Looper.getMainLooper()).idle()
        return outcomes.removeAt(0)
    }

    private fun savedConnections(): Int = runBlocking(Dispatchers.IO) {
        // A raw count over the ConnectionInfoModel table, used to show that failed logins store no
        // rows.
        PurpleSDK.db.query("SELECT COUNT(*) FROM ConnectionInfoModel", null).use { it.moveToFirst(); it.getInt(0) }
    }

    @Test
    fun activeAccountSavesConnectionUserInfoAndSession() {
        val outcome = login("demo", "demo1234")

        val row = runBlocking(Dispatchers.IO) {
            // The lookup passes the type PORTAL, the name "PlayList", the server URL, then the
            // password before the username.
            PurpleSDK.db.connectionDao().findConnection(PSConnectionType.PORTAL, "PlayList", server.url(), "demo1234", "demo")
        }!!
        assertEquals("success ${row.uid}", outcome)
        val userInfo = runBlocking(Dispatchers.IO) { PurpleSDK.db.userInfoDao().getXstreamUserInfo(row.uid) }!!
        // The account fields must equal those in the server's reply; the expiry "2000000000" is
        // also stored as the Long expireDate on the row.
        assertEquals(listOf("Active", "2000000000", "No", "127.0.0.1"),
            listOf(userInfo.account_status, userInfo.expiry_date, userInfo.set_is_trial, userInfo.url))
        assertEquals(2000000000L, row.expireDate)
        // The session connection is saved as JSON in AppDeviceHolder and must equal the database
        // row.
        val saved = Gson().fromJson(AppDeviceHolder.getString("PS_KEY_CONNECTION_INFO_MODEL"), ConnectionInfoModel::class.java)
        assertEquals(row, saved)
        // The timezone comes from the provider's server_info.
        assertEquals("UTC", AppDeviceHolder.getString("PS_KEY_TIMEZONE"))
    }

    @Test
    fun refusedOrMalformedAnswersReachTheirOwnCallbackAndSaveNothing() {
        // An inactive account reaches onAccountInactive; a wrong password yields a reply with no
        // status.
        assertEquals("inactive", login("old", "old1234"))
        assertEquals("no status", login("demo", "wrong"))
        // A reply with only server_info reaches onUserInfoMissing; a non-numeric exp_date reaches
        // onError; text that is not JSON reaches onParseError.
        assertEquals("no user_info", answer("""{"server_info":{"timezone":"UTC"}}"""))
        assertEquals("error", answer("""{"user_info":{"status":"Active","exp_date":"soon"}}"""))
        assertEquals("parse error", answer("Service unavailable"))
        // None of the five refused logins may leave a saved connection.
        assertEquals(0, savedConnections())
    }

    @Test
    fun providerCallsCarryTheUserAgentTheActivationSet() {
        val agents = mutableListOf<String?>()
        // A JDK HttpServer on a free loopback port records each request's User-Agent and answers
        // 503 with no body.
        val provider = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        provider.createContext("/") { agents += it.requestHeaders.getFirst("User-Agent"); it.sendResponseHeaders(503, -1); it.close() }
        provider.start()
        // The user agent is set before login; the 503 answer leads to onInvalidResponse.
        PurpleSDK.userAgentProvider.updateUserAgent("DEVICE-KEY-1")
        try {
            assertEquals("invalid", login("demo", "demo1234", "http://localhost:${provider.address.port}"))
        } finally {
            provider.stop(0)
        }
        // Exactly one request reached the server, and it carried the user agent set above.
        assertEquals(listOf("DEVICE-KEY-1"), agents)
    }
}
