/*
 * Supplies a shared zero-argument Kotlin function that does nothing and returns Unit, used as a
 * default callback.
 */
package io.nn.neun;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpListener extends Lambda implements Function0 {
    /**
     * A single shared instance; it holds no state, so one object serves every caller.
     */
    public static final NoOpListener INSTANCE = new NoOpListener();

    public NoOpListener() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
        // Default listener that does nothing.
    }
}
