/*
 * Polls connectivity on a background coroutine and reports the result to an
 * InternetStatusInterface. start runs a loop on the IO dispatcher that checks every 30 seconds for
 * as long as MyApplication holds an instance. stop cancels the job, and isActive returns null if
 * start was never called.
 */
package com.video.tv.player.utils

import io.nn.neun.AppLogger as AppLog
import io.nn.neun.InternetStatusInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException

class NetworkMonitor(private val detInterface: InternetStatusInterface, private val appData: AppData){
    private var job: Job? = null

    fun isActive() : Boolean? {
        return job?.isActive
    }

    fun start() {
        AppLog.log("NETWORK :: start >>  .......................")
        val scope = CoroutineScope(Dispatchers.IO)
        // Checks the connection every 30 seconds while the application instance exists
        job = scope.launch {
            while (MyApplication.getInstance() != null) {
                try {
                    val isConnected = appData.isOnline()
                    AppLog.log("NETWORK :: start >>  called --------- connected:$isConnected")
                    // One failed check is not reported on its own. False is sent only if both
                    // retries also fail, and if either retry succeeds, nothing is reported that
                    // round.
                    if (!isConnected) {
                        val a = appData.isOnline()
                        val b = appData.isOnline()
                        AppLog.log("NETWORK :: start >>  a:$a  b:$b")
                        if (!a && !b){
                            detInterface.isInternetActive(false)
                        }
                    }else{
                        detInterface.isInternetActive(true)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // This suspension point is also where a cancel from stop takes effect between
                // rounds.
                delay(30000L)
            }
        }
    }


    fun stop(){
        AppLog.log("NETWORK :: start >>  STOP  ----------- manually")
        job?.cancel()
    }

}
