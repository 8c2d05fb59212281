package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import com.video.tv.player.models.AppSettingModel;

public final class SettingsSuccessCallback extends VZ0 implements Tx0 {

    final Context context;

    public SettingsSuccessCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    /**
     * Saves before broadcasting, so a receiver reacting to APP_SETTING reads the new settings
     * rather than the previous ones.
     */
    public final void onSettingsLoaded(@Iz1 AppSettingModel it) {
        DebugLog.Companion.log("setObserver >> setting API res in VM >> " + it);
        AppDeviceHolder.INSTANCE.saveValue(PrefKeys.KEY_APP_SETTING, it);
        A51.b(this.context).d(new Intent("LOCAL_BROADCAST").putExtra("APP_SETTING", true));
    }

    @Override
    public Object invoke(Object p1) {
        this.onSettingsLoaded((AppSettingModel)p1);
         return GO2.a;
      }
   }
