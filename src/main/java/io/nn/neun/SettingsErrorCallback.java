/*
 * Shared error handler for AutoRefreshManager.loadAppSettings. It only logs the throwable, so no
 * APP_SETTING broadcast is sent on failure and the stored settings stay as they were.
 */
package io.nn.neun;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class SettingsErrorCallback extends Lambda implements Function1 {

    /**
     * One stateless instance is enough because nothing is captured.
     */
    public static final SettingsErrorCallback INSTANCE = new SettingsErrorCallback();
    public SettingsErrorCallback() {
        super(1);
    }

    public final void onSettingsError(@NotNull Throwable it) {
        DebugLog.Companion.log("setObserver >> setting API error in VM >> " + it);
    }

    @Override
    public Object invoke(Object p1) {
        this.onSettingsError((Throwable)p1);
         return Unit.INSTANCE;
      }
   }
