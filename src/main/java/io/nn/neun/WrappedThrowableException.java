package io.nn.neun;

import javax.annotation.CheckForNull;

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
