/*
 * A three-argument Kotlin function that discards all its arguments and returns Unit.INSTANCE.
 * invoke forwards to the empty accept, and the shared INSTANCE is what LambdasKt exposes as
 * TRI_CONSUMER_NO_OP.
 */
package io.nn.neun;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class TriConsumerNoOp extends Lambda implements Function3 {

    public static final TriConsumerNoOp INSTANCE = new TriConsumerNoOp();

    public TriConsumerNoOp() {
        // The arity of 3 matches the parameter count of invoke.
        super(3);
    }

    public final void accept(@Nullable Object obj, @Nullable Object obj2, @Nullable Object obj3) {
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        accept(obj, obj2, obj3);
        return Unit.INSTANCE;
    }
}
