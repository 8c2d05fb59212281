/*
 * Handles the success path of the fetchEpg call. It logs the integer result, records a Countly
 * "AUTO REFRESH" event tagged EPG and broadcasts STREAM_TYPE DEFAULT.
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

public final class EpgSuccessCallback extends Lambda implements Function1 {

    final Context context;

    public EpgSuccessCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    public final void onEpgFetched(int end) {
        TaggedLog.Companion.log("REFRESSHHH_DATAAA", "AUTO-REFRESH-DATA >> EPG >> end=" + end);
        PurpleSDK.Companion.getCountly().recordEvent("AUTO REFRESH", PSStreamType.EPG.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.DEFAULT.name()));
    }

    /**
     * The result arrives boxed; casting to Number accepts any numeric box (Integer or Long) before
     * narrowing to int, while a non-number throws ClassCastException.
     */
    @Override
    public Object invoke(Object p1) {
        this.onEpgFetched(((Number)p1).intValue());
         return Unit.INSTANCE;
      }
   }
