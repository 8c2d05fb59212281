package standin

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import org.junit.rules.ExternalResource
import java.nio.file.Path
import java.nio.file.Paths

/** Starts the stand-in on a free port over [data] and points the app's server URLs at it. */
fun startForApp(data: Path = Paths.get("stubs/data")): StandInServer =
    StandInServer.start(0, data).also { System.setProperty(PurpleSDK.SERVER_PROPERTY, it.url()) }

/** Stops the stand-in; the server URLs go back to the build's default (see pom.xml). */
fun StandInServer.stopForApp() {
    System.setProperty(PurpleSDK.SERVER_PROPERTY, "http://localhost:9")
    stop()
}

/** The remote config the booted app loads in the background, once it has come. */
fun awaitConfig(): ConfigModel {
    val deadline = System.currentTimeMillis() + 10_000
    while (PurpleSDK.getConfig() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    return PurpleSDK.getConfig()!!
}

/** Runs the stand-in for each test of a class: [startForApp] before it, [stopForApp] after it. */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = startForApp()
    }

    override fun after() = server.stopForApp()
}
