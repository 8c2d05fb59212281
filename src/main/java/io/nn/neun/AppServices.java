package io.nn.neun;

/**
 * The getters always return the same objects, fixed when the class loads. The reset methods have
 * empty bodies and change nothing.
 */
public final class AppServices {
    @NonNull
    public static final ServiceInstance primaryInstance = PrimaryService.INSTANCE;
    @NonNull
    public static final ServiceInstance secondaryInstance = SecondaryService.INSTANCE;
    @NonNull
    public static final ServiceInstance tertiaryInstance = TertiaryService.INSTANCE;
    @NonNull
    public static final AppServices INSTANCE = new AppServices();

    @NonNull
    public static final ServiceInstance getPrimaryInstance() {
        return primaryInstance;
    }

    @JvmStatic
    public static void resetPrimaryInstance() {
    }

    @NonNull
    public static final ServiceInstance getSecondaryInstance() {
        return secondaryInstance;
    }

    @JvmStatic
    public static void resetSecondaryInstance() {
    }

    @NonNull
    public static final ServiceInstance getTertiaryInstance() {
        return tertiaryInstance;
    }

    @JvmStatic
    public static void resetTertiaryInstance() {
    }

    @NonNull
    public static final DefaultState getDefaultState() {
        return DefaultStateValues.IDLE;
    }

    @JvmStatic
    public static void resetDefaultState() {
    }

    /**
     * The host is shut down before the primary service is released. Keep this order.
     */
    @Synchronized
    public final void shutdown() {
        ServiceHost.INSTANCE.shutdown();
        PrimaryService.INSTANCE.release();
    }
}
