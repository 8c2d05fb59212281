package standin

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import java.nio.file.Path
import java.nio.file.Paths

/** Starts the stand-in on a free port over [data] and points the app's server URLs at it. */
fun startForApp(data: Path = Paths.get("stubs/data")): StandInServer =
    StandInServer.start(0, data).also { System.setProperty(PurpleSDK.SERVER_PROPERTY, it.url()) }

fun StandInServer.stopForApp() {
    System.clearProperty(PurpleSDK.SERVER_PROPERTY)
    stop()
}

/** The remote config the booted app loads in the background, once it has come. */
fun awaitConfig(): ConfigModel {
    val deadline = System.currentTimeMillis() + 10_000
    while (PurpleSDK.getConfig() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    return PurpleSDK.getConfig()!!
}
