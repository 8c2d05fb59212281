/*
 * Unchecked exception that carries the given Throwable, which may be null, as its cause. The
 * superclass constructor takes the message from the cause's toString, or null when there is no
 * cause.
 */
package io.nn.neun;

import com.google.common.annotations.GwtCompatible;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/** RuntimeException wrapped around a thrown Throwable. */
@GwtCompatible
@Deprecated
@Immutable
public class WrappedThrowableException extends RuntimeException {
    private static final long serialVersionUID = 0L;

    public WrappedThrowableException(@CheckForNull Throwable t) {
        super(t);
    }
}
