/*
 * Cancels a wrapped Future when a cancellation callback gets a non-null cause, passing false so a
 * task already running is not interrupted; a null cause does nothing.
 */
package io.nn.neun;

import java.util.concurrent.Future;

public final class CancelFutureOnCancel extends CancellationHandler {
    @NotNull
    public final Future<?> future;

    public CancelFutureOnCancel(@NotNull Future<?> future) {
        this.future = future;
    }

    @Override
    public void handle(@Nullable Throwable th) {
        if (th != null) {
            this.future.cancel(false);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The Kotlin function-call form forwards to handle and returns Unit.
        handle((Throwable) obj);
        return Unit.INSTANCE;
    }
}
