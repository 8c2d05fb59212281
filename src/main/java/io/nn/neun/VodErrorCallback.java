/*
 * Handles the error path of the fetchVod call in AutoRefreshManager.refreshVod. It ignores the
 * PSError, logs nothing and broadcasts STREAM_TYPE SERIES, the same value sent on success and on
 * the daily skip.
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

public final class VodErrorCallback extends Lambda implements Function1 {

    final Context context;
   public VodErrorCallback(Context context) {
      super(1);
      this.context = context;
   }

   public final void onVodFailed(@NotNull PSError it) {
      LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.SERIES.name()));
   }

   /**
    * A non-PSError argument throws ClassCastException before the broadcast is sent.
    */
   @Override
   public Object invoke(Object p1) {
      this.onVodFailed((PSError)p1);
        return Unit.INSTANCE;
      }
   }
