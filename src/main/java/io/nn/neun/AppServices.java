/*
 * Holds shared coroutine dispatchers from kotlinx.coroutines: the default scheduler, the
 * unconfined dispatcher and the IO scheduler. Each has a static getter, and the main dispatcher
 * chosen by `MainDispatcherLoader` is exposed as well. `shutdown` stops the library's delay
 * executor and its default scheduler. The reset methods have empty bodies and change none of these
 * fields.
 */
package io.nn.neun;

import androidx.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.Synchronized;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Unconfined;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class AppServices {
    @NonNull
    public static final CoroutineDispatcher primaryInstance = DefaultScheduler.INSTANCE;
    @NonNull
    public static final CoroutineDispatcher secondaryInstance = Unconfined.INSTANCE;
    @NonNull
    public static final CoroutineDispatcher tertiaryInstance = DefaultIoScheduler.INSTANCE;
    @NonNull
    public static final AppServices INSTANCE = new AppServices();

    @NonNull
    public static final CoroutineDispatcher getPrimaryInstance() {
        return primaryInstance;
    }

    @JvmStatic
    public static void resetPrimaryInstance() {
    }

    @NonNull
    public static final CoroutineDispatcher getSecondaryInstance() {
        return secondaryInstance;
    }

    @JvmStatic
    public static void resetSecondaryInstance() {
    }

    @NonNull
    public static final CoroutineDispatcher getTertiaryInstance() {
        return tertiaryInstance;
    }

    @JvmStatic
    public static void resetTertiaryInstance() {
    }

    @NonNull
    public static final MainCoroutineDispatcher getDefaultState() {
        // Returns whatever main dispatcher the loader picked when it was initialised; no lookup
        // happens per call.
        return MainDispatcherLoader.dispatcher;
    }

    @JvmStatic
    public static void resetDefaultState() {
    }

    /**
     * Synchronized on this instance so concurrent calls shut down one at a time. The delay
     * executor stops first, then the scheduler behind both the primary and tertiary dispatchers.
     */
    @Synchronized
    public final void shutdown() {
        DefaultExecutor.INSTANCE.shutdown();
        DefaultScheduler.INSTANCE.shutdown$kotlinx_coroutines_core();
    }
}
