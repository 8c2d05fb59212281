/*
 * Condition that forwards each await and signal call unchanged to the Condition returned by
 * getDelegate, which subclasses supply. The delegate is fetched again on every call, and lock
 * ownership, timeouts and interruption all follow the delegate's own rules.
 */
package io.nn.neun;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import com.google.common.annotations.GwtIncompatible;

@GwtIncompatible
public abstract class ForwardingCondition implements Condition {

    @Override
    public void await() throws InterruptedException {
        // Delegate call to the underlying condition.
        getDelegate().await();
    }

    @Override
    public long awaitNanos(long nanosTimeout) throws InterruptedException {
        return getDelegate().awaitNanos(nanosTimeout);
    }

    @Override
    public void awaitUninterruptibly() {
        getDelegate().awaitUninterruptibly();
    }

    @Override
    public boolean awaitUntil(Date deadline) throws InterruptedException {
        return getDelegate().awaitUntil(deadline);
    }

    @Override
    public void signal() {
        getDelegate().signal();
    }

    @Override
    public void signalAll() {
        getDelegate().signalAll();
    }

    /**
     * Called once per forwarded operation; a null result makes that operation throw
     * NullPointerException.
     */
    public abstract Condition getDelegate();

    @Override
    public boolean await(long time, TimeUnit unit)
            throws InterruptedException {
        return getDelegate().await(time, unit);
    }
}
