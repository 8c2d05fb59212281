/*
 * Reacts to a list of existing downloads for the catchup show on CatchupDetailsActivity. An empty
 * list opens the live player in catchup mode with the activity's current catchup model. A
 * non-empty list only shows a toast.
 */
package com.video.tv.player.player

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.details.CatchupDetailsActivity
import com.tonyodev.fetch2core.Func
import io.nn.neun.DownloadModel
import io.nn.neun.showToast

class CatchupDownloadCallback(private val context: Context, private val activity: CatchupDetailsActivity):
    Func<List<DownloadModel>> {
    override fun call(downloadListResult: List<DownloadModel>) {
        val downloadList = downloadListResult as List<DownloadModel>

        handleDownloadList(downloadList)
    }

    fun handleDownloadList(downloadList: List<DownloadModel>){
        // Any download in the list blocks playback here, whatever its state.
        if (downloadList.isEmpty()){
        val intent = Intent(context, LiveTVPlayerActivity::class.java)
        intent.putExtra("IS_CATCHUP", true)
        val model = activity.catchupModel
        // The model goes to the player as a JSON string under CATCHUP_MODEL, next to the
        // IS_CATCHUP flag, so the receiver has to parse it back from JSON.
        val s = Gson().toJson(model)
        intent.putExtra("CATCHUP_MODEL", s)
        context.startActivity(intent)
       }else{
        context.showToast(context.resources.getString(R.string.download_started_1_connection_msg))
       }
    }
}
