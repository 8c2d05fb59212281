package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

public final class SeriesErrorCallback extends VZ0 implements Tx0 {

    final Context context;
    public SeriesErrorCallback(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * Broadcasts EPG without logging, so a failed series fetch signals listeners exactly as a
     * successful one does.
     */
    public final void onSeriesFailed(@Iz1 PSError it) {
        A51.b(context).d(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.EPG.name()));
    }

    @Override
    public Object invoke(Object p1) {
        this.onSeriesFailed((PSError)p1);
         return GO2.a;
      }
   }
