package io.nn.neun;

import com.video.tv.player.models.AppSettingModel;

public final class SettingsResponseSuccessCallback extends VZ0 implements Tx0 {

    final iy0<Boolean, AppSettingModel, GO2> response;

    public SettingsResponseSuccessCallback(iy0<? super Boolean, ? super AppSettingModel, GO2> response) {
        super(1);
        // An unchecked cast that drops the wildcards. The only values passed later are a Boolean
        // and an AppSettingModel or null.
        this.response = (iy0<Boolean, AppSettingModel, GO2>) response;
    }

    /**
     * Saves the settings before invoking the callback, so the caller can read them back from
     * storage.
     */
    public final void onSettingsLoaded(@Iz1 AppSettingModel it) {
        DebugLog.Companion.log("setObserver >> setting API res in VM >> " + it);
        AppDeviceHolder.INSTANCE.saveValue(PrefKeys.KEY_APP_SETTING, it);
        response.invoke(true, it);
    }

    @Override public Object invoke(Object p1) {
        this.onSettingsLoaded((AppSettingModel)p1);
         return GO2.a;
      }
   }
