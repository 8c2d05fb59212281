/*
 * Collects Closeable resources and closes them together, newest first, so that one failure is
 * surfaced and later ones are attached to it rather than lost. register pushes onto the front of a
 * deque and close pops from the front. rethrow records the exception being propagated in thrown
 * before rethrowing it. A later close then treats every close failure as secondary to that
 * exception and throws nothing itself. The default suppressor, chosen once at class load, uses
 * Throwable.addSuppressed when it can be looked up and otherwise logs.
 */
package io.nn.neun;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.io.Closeables;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import javax.annotation.CheckForNull;

@J2ktIncompatible
@GwtIncompatible
public final class Closer implements Closeable {

    /**
     * Receives every secondary close failure; the constructor rejects null.
     */
    @VisibleForTesting
    public final Suppressor suppressor;
    /**
     * The shared default that create() passes in, picked once by the static block.
     */
    public static final Suppressor SUPPRESSOR;

    /**
     * Set by rethrow. While it is non-null, close throws none of its own failures and only hands
     * them to the suppressor together with this exception.
     */
    @CheckForNull
    public Throwable thrown;

    /**
     * Used as a stack: register adds at the front and close removes from the front, so resources
     * close in reverse order of registration.
     */
    public final Deque<Closeable> resources;

    static {
        Suppressor reflectionSuppressor = ReflectionSuppressor.tryCreate();
        SUPPRESSOR = reflectionSuppressor == null ? NoopSuppressor.INSTANCE : reflectionSuppressor;
    }

    // Attaches suppressed exceptions through Throwable.addSuppressed, looked up reflectively.
    @VisibleForTesting
    public static final class ReflectionSuppressor implements Suppressor {

        public final Method addSuppressed;

        public ReflectionSuppressor(Method method) {
            this.addSuppressed = method;
        }

        @CheckForNull
        public static ReflectionSuppressor tryCreate() {
            Method method;
            try {
                // On runtimes without Throwable.addSuppressed, getMethod throws, and the null
                // return makes the static block fall back to NoopSuppressor.
                method = Throwable.class.getMethod("addSuppressed", Throwable.class);
            } catch (Throwable th) {
                return null;
            }
            return new ReflectionSuppressor(method);
        }

        @Override
        public void suppress(Closeable closeable, Throwable th, Throwable th2) {
            // A throwable cannot suppress itself, because addSuppressed throws
            // IllegalArgumentException for that case, so the same instance is skipped.
            if (th == th2) {
                return;
            }
            try {
                this.addSuppressed.invoke(th, th2);
            } catch (Throwable th3) {
                // If the reflective call fails, the secondary exception is logged rather than
                // dropped.
                NoopSuppressor.INSTANCE.suppress(closeable, th, th2);
            }
        }
    }

    @VisibleForTesting
    public interface Suppressor {
        void suppress(Closeable closeable, Throwable th, Throwable th2);
    }

    @VisibleForTesting
    public static final class NoopSuppressor implements Suppressor {

        public static final NoopSuppressor INSTANCE = new NoopSuppressor();

        @Override
        public void suppress(Closeable closeable, Throwable th, Throwable th2) {
            // Only th2 is logged, at WARNING under the Closeables logger name; th is not used.
            Logger.getLogger(Closeables.class.getName()).log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, th2);
        }
    }

    @VisibleForTesting
    public Closer(Suppressor suppressor) {
        this.resources = new ArrayDeque<>(4);
        this.suppressor = Preconditions.checkNotNull(suppressor);
    }

    public static Closer create() {
        return new Closer(SUPPRESSOR);
    }

    @CanIgnoreReturnValue
    public <C extends Closeable> C register(C closeable) {
        // Null is accepted and returned unchanged but never stored, so close never meets a null.
        if (closeable != null) {
            this.resources.addFirst(closeable);
        }
        return closeable;
    }

    @Override
    public void close() throws IOException {
        // The first failure is kept; later ones are handed to the suppressor.
        Throwable targetException = this.thrown;
        while (!this.resources.isEmpty()) {
            // Each resource leaves the deque before its close is called, so this Closer closes any
            // resource at most once, even when that close throws.
            Closeable closeable = this.resources.removeFirst();
            try {
                closeable.close();
            } catch (Throwable th) {
                if (targetException == null) {
                    targetException = th;
                    continue;
                }
                this.suppressor.suppress(closeable, targetException, th);
            }
        }
        // Example: A is registered, then B. B closes first and throws an IOException, then A
        // throws a RuntimeException. The IOException is thrown, with A's exception passed to the
        // suppressor.
        if (this.thrown == null && targetException != null) {
            // IOException, RuntimeException and Error are rethrown as they are. Any other
            // throwable is wrapped in an AssertionError.
            Throwables.propagateIfPossible(targetException, IOException.class);
            throw new AssertionError(targetException);
        }
    }

    /**
     * Never returns normally. The RuntimeException return type lets a caller write throw
     * closer.rethrow(e). An IOException or an unchecked e is rethrown unchanged, and anything else
     * is wrapped in a RuntimeException.
     */
    public RuntimeException rethrow(Throwable e) throws IOException {
        Preconditions.checkNotNull(e);
        this.thrown = e;
        Throwables.propagateIfPossible(e, IOException.class);
        throw new RuntimeException(e);
    }

    /**
     * Like rethrow(e), but it also lets e through unwrapped when it is an instance of
     * declaredType.
     */
    public <X extends Exception> RuntimeException rethrow(Throwable e, Class<X> declaredType) throws IOException, X {
        Preconditions.checkNotNull(e);
        this.thrown = e;
        Throwables.propagateIfPossible(e, IOException.class);
        Throwables.propagateIfPossible(e, declaredType);
        throw new RuntimeException(e);
    }

    /**
     * Like rethrow(e), but e also passes through unwrapped when it is an instance of either
     * declared type.
     */
    public <X1 extends Exception, X2 extends Exception> RuntimeException rethrow(Throwable e, Class<X1> declaredType1,
            Class<X2> declaredType2) throws IOException, X1, X2 {
        Preconditions.checkNotNull(e);
        this.thrown = e;
        Throwables.propagateIfPossible(e, IOException.class);
        Throwables.propagateIfPossible(e, declaredType1, declaredType2);
        throw new RuntimeException(e);
    }
}
