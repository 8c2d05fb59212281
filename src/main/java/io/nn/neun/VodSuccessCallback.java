package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import com.dorvobex.purplesdk.sdkcore.PurpleSDK;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

public final class VodSuccessCallback extends VZ0 implements Tx0 {

    final Context context;

    public VodSuccessCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    /**
     * The end count is ignored. The VOD refresh is reported to Countly and SERIES is broadcast, as
     * on the skip and error paths.
     */
    public final void onVodFetched(int end) {
        PurpleSDK.Companion.getCountly().k("AUTO REFRESH", PSStreamType.VOD.name());
        A51.b(context).d(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.SERIES.name()));
    }

    @Override
    public Object invoke(Object p1) {
        this.onVodFetched(((Number)p1).intValue());
         return GO2.a;
      }
   }
