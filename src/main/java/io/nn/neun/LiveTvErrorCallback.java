package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

public final class LiveTvErrorCallback extends VZ0 implements Tx0 {

   final Context context;
   public LiveTvErrorCallback(Context context) {
      super(1);
      this.context = context;
   }

   /**
    * Broadcasts VOD without logging, so a failed live fetch signals listeners exactly as a
    * successful one does.
    */
   public final void onLiveTvFailed(@Iz1 PSError it) {
      A51.b(context).d(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.VOD.name()));
   }

   @Override
   public Object invoke(Object p1) {
      this.onLiveTvFailed((PSError)p1);
        return GO2.a;
      }
   }
