package io.nn.neun;

import com.video.tv.player.models.AppSettingModel;

public final class SettingsResponseErrorCallback extends VZ0 implements Tx0 {

    final iy0<Boolean, AppSettingModel, GO2> response;

    public SettingsResponseErrorCallback(iy0<? super Boolean, ? super AppSettingModel, GO2> response) {
        super(1);
        this.response = (iy0<Boolean, AppSettingModel, GO2>) response;
    }

    /**
     * Passes true even on failure, so callers must treat the null model as the error signal. The
     * stored settings are untouched.
     */
    public final void onSettingsError(@Iz1 Throwable it) {
        DebugLog.Companion.log("setObserver >> setting API error in VM >> " + it);
        response.invoke(true, null);
    }

    @Override
    public Object invoke(Object p1) {
        this.onSettingsError((Throwable)p1);
        return GO2.a;
    }
}
