/*
 * Marks a continuation as cancelled, using the given cause or else a new CancellationException
 * that names the continuation; the shared updater lets only one caller win tryResume.
 */
package io.nn.neun;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.jvm.Volatile;
import kotlinx.coroutines.CompletedExceptionally;

public final class ContinuationCancellation extends CompletedExceptionally {
  @NonNull public static final AtomicIntegerFieldUpdater RESUMED_UPDATER =
          AtomicIntegerFieldUpdater.newUpdater(ContinuationCancellation.class, "_resumed");
  @Volatile private volatile int _resumed = 0;

  public ContinuationCancellation(
          @NonNull Continuation<?> continuation, @Nullable Throwable cause, boolean enableStackTrace) {
    super(cause != null
                    ? cause
                    : new CancellationException(
                    "Continuation " + continuation + " was cancelled normally"),
            enableStackTrace);
  }

  /**
   * Atomically moves _resumed from 0 to 1 through the shared updater; only a caller that finds 0
   * gets true, so two concurrent callers cannot both succeed.
   */
  public final boolean tryResume() {
    return RESUMED_UPDATER.compareAndSet(this, 0, 1);
  }
}
