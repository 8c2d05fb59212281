/*
 * A two-argument Kotlin function that discards both arguments and returns Unit.INSTANCE. invoke
 * forwards to the empty accept, and callers share the single INSTANCE.
 */
package io.nn.neun;

import androidx.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BiConsumerNoOp extends Lambda implements Function2 {

    public static final BiConsumerNoOp INSTANCE = new BiConsumerNoOp();

    public BiConsumerNoOp() {
        // The arity of 2 given to Lambda matches the two parameters of invoke.
        super(2);
    }

    public final void accept(@Nullable Object obj, @Nullable Object obj2) {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        accept(obj, obj2);
        return Unit.INSTANCE;
    }
}
