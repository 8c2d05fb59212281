/*
 * Handles the error path of the fetchSeries call in AutoRefreshManager.refreshSeries. It ignores
 * the PSError, logs nothing and broadcasts STREAM_TYPE EPG, the value that success and the daily
 * skip also send.
 */
package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

public final class SeriesErrorCallback extends Lambda implements Function1 {

    final Context context;
    public SeriesErrorCallback(Context context) {
        super(1);
        this.context = context;
    }

    public final void onSeriesFailed(@NotNull PSError it) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.EPG.name()));
    }

    /**
     * A non-PSError argument throws ClassCastException before the broadcast.
     */
    @Override
    public Object invoke(Object p1) {
        this.onSeriesFailed((PSError)p1);
         return Unit.INSTANCE;
      }
   }
