/*
 * Adapts a settings-request failure to the caller's two-argument callback in
 * loadAppSettingsWithCallback. After logging, it passes true with a null model, so the Boolean
 * alone does not signal failure.
 */
package io.nn.neun;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import com.video.tv.player.models.AppSettingModel;

public final class SettingsResponseErrorCallback extends Lambda implements Function1 {

    final Function2<Boolean, AppSettingModel, Unit> response;

    public SettingsResponseErrorCallback(Function2<? super Boolean, ? super AppSettingModel, Unit> response) {
        super(1);
        // The unchecked cast is sound here because only a Boolean and an AppSettingModel or null
        // are ever passed in.
        this.response = (Function2<Boolean, AppSettingModel, Unit>) response;
    }

    public final void onSettingsError(@NotNull Throwable it) {
        DebugLog.Companion.log("setObserver >> setting API error in VM >> " + it);
        response.invoke(true, null);
    }

    @Override
    public Object invoke(Object p1) {
        this.onSettingsError((Throwable)p1);
        return Unit.INSTANCE;
    }
}
