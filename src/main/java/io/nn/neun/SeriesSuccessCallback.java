package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import com.dorvobex.purplesdk.sdkcore.PurpleSDK;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

public final class SeriesSuccessCallback extends VZ0 implements Tx0 {

    final Context context;

    public SeriesSuccessCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    /**
     * The end count is ignored. The series refresh is reported to Countly and EPG is broadcast, as
     * on the skip and error paths.
     */
    public final void onSeriesFetched(int end) {
        PurpleSDK.Companion.getCountly().k("AUTO REFRESH", PSStreamType.SERIES.name());
        A51.b(context).d(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.EPG.name()));
    }

    @Override
    public Object invoke(Object p1) {
        this.onSeriesFetched(((Number)p1).intValue());
         return GO2.a;
      }
   }
