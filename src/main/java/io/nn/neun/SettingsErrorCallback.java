package io.nn.neun;

public final class SettingsErrorCallback extends VZ0 implements Tx0 {

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final SettingsErrorCallback INSTANCE = new SettingsErrorCallback();
    public SettingsErrorCallback() {
        super(1);
    }

    /**
     * Only logs. No broadcast is sent and the stored settings stay unchanged.
     */
    public final void onSettingsError(@Iz1 Throwable it) {
        DebugLog.Companion.log("setObserver >> setting API error in VM >> " + it);
    }

    @Override
    public Object invoke(Object p1) {
        this.onSettingsError((Throwable)p1);
         return GO2.a;
      }
   }
