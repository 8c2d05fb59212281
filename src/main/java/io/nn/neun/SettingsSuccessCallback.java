/*
 * Handles a successful settings load started by AutoRefreshManager.loadAppSettings. It logs the
 * model, stores it under KEY_APP_SETTING and then broadcasts LOCAL_BROADCAST with
 * APP_SETTING=true. Because the store comes first, receivers of the broadcast run after the write.
 */
package io.nn.neun;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.content.Intent;

import com.video.tv.player.models.AppSettingModel;

public final class SettingsSuccessCallback extends Lambda implements Function1 {

    final Context context;

    public SettingsSuccessCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    public final void onSettingsLoaded(@NotNull AppSettingModel it) {
        DebugLog.Companion.log("setObserver >> setting API res in VM >> " + it);
        AppDeviceHolder.INSTANCE.put(PrefKeys.KEY_APP_SETTING, it);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("APP_SETTING", true));
    }

    @Override
    public Object invoke(Object p1) {
        // A non-AppSettingModel argument throws ClassCastException before the store and broadcast.
        this.onSettingsLoaded((AppSettingModel)p1);
         return Unit.INSTANCE;
      }
   }
