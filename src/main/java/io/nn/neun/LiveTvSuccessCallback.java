/*
 * Handles the success path of the fetchLiveTv call. It records a Countly "AUTO REFRESH" event
 * tagged LIVE and broadcasts STREAM_TYPE VOD, the same value sent on error and on the daily skip.
 */
package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.dorvobex.purplesdk.sdkcore.PurpleSDK;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

public final class LiveTvSuccessCallback extends Lambda implements Function1 {

    final Context context;

    public LiveTvSuccessCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    /**
     * The integer result is accepted but not used.
     */
    public final void onLiveTvFetched(int end) {
        PurpleSDK.Companion.getCountly().recordEvent("AUTO REFRESH", PSStreamType.LIVE.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.VOD.name()));
    }

    @Override
    public Object invoke(Object p1) {
        this.onLiveTvFetched(((Number)p1).intValue());
         return Unit.INSTANCE;
      }
   }
