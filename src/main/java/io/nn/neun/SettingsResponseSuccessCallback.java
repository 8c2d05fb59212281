/*
 * Adapts a loaded settings model to the caller's callback in loadAppSettingsWithCallback. The
 * model is stored under KEY_APP_SETTING before the callback runs, so the store has already been
 * written when the caller's code executes; the callback then gets true and the model.
 */
package io.nn.neun;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import com.video.tv.player.models.AppSettingModel;

public final class SettingsResponseSuccessCallback extends Lambda implements Function1 {

    final Function2<Boolean, AppSettingModel, Unit> response;

    public SettingsResponseSuccessCallback(Function2<? super Boolean, ? super AppSettingModel, Unit> response) {
        super(1);
        this.response = (Function2<Boolean, AppSettingModel, Unit>) response;
    }

    public final void onSettingsLoaded(@NotNull AppSettingModel it) {
        DebugLog.Companion.log("setObserver >> setting API res in VM >> " + it);
        AppDeviceHolder.INSTANCE.put(PrefKeys.KEY_APP_SETTING, it);
        response.invoke(true, it);
    }

    /**
     * A non-AppSettingModel argument throws ClassCastException before anything is stored.
     */
    @Override public Object invoke(Object p1) {
        this.onSettingsLoaded((AppSettingModel)p1);
         return Unit.INSTANCE;
      }
   }
