/*
 * Handles the success path of the fetchVod call. It records a Countly "AUTO REFRESH" event tagged
 * VOD and broadcasts STREAM_TYPE SERIES, the same value sent on error and on the daily skip.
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

public final class VodSuccessCallback extends Lambda implements Function1 {

    final Context context;

    public VodSuccessCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    public final void onVodFetched(int end) {
        PurpleSDK.Companion.getCountly().recordEvent("AUTO REFRESH", PSStreamType.VOD.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.SERIES.name()));
    }

    @Override
    public Object invoke(Object p1) {
        // Any numeric box is narrowed to int; the value is not used further.
        this.onVodFetched(((Number)p1).intValue());
         return Unit.INSTANCE;
      }
   }
