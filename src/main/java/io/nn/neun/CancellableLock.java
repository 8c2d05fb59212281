/*
 * Wraps a Lock so that taking it keeps checking for cancellation instead of blocking without end.
 * lock() tries the delegate in 50 ms slices and runs checkCancelled after each slice that fails.
 * An interruption goes to interruptedExceptionHandler instead of being thrown.
 */
package io.nn.neun;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CancellableLock extends ForwardingLock {

  @NotNull public final Runnable checkCancelled;
  @NotNull public final Function1<InterruptedException, Unit> interruptedExceptionHandler;

  public CancellableLock(
          @NotNull Runnable checkCancelled,
          @NotNull Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
    // Defaults to a new ReentrantLock, so the thread holding it can take it again.
    this(new ReentrantLock(), checkCancelled, interruptedExceptionHandler);
  }

  public CancellableLock(
          @NotNull Lock lock,
          @NotNull Runnable checkCancelled,
          @NotNull Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
    super(lock);
    Intrinsics.p(lock, "lock");
    Intrinsics.p(checkCancelled, "checkCancelled");
    Intrinsics.p(interruptedExceptionHandler, "interruptedExceptionHandler");
    this.checkCancelled = checkCancelled;
    this.interruptedExceptionHandler = (Function1<InterruptedException, Unit>) interruptedExceptionHandler;
  }

  @Override
  public void lock() {
    try {
      // Waits in short steps so that cancellation is checked while the lock is held elsewhere.
      while (!getDelegate().tryLock(50, TimeUnit.MILLISECONDS)) {
        // If checkCancelled throws, the exception leaves lock() with the lock not taken; a normal
        // return keeps waiting.
        checkCancelled.run();
      }
    } catch (InterruptedException e) {
      // If the handler returns instead of throwing, lock() returns without having taken the
      // delegate.
      interruptedExceptionHandler.invoke(e);
    }
  }
}
