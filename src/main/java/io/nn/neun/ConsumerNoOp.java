/*
 * A one-argument Kotlin function that drops its argument and returns Unit.INSTANCE. invoke
 * delegates to the empty accept, and callers share the single INSTANCE.
 */
package io.nn.neun;

import androidx.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConsumerNoOp extends Lambda implements Function1 {

    public static final ConsumerNoOp INSTANCE = new ConsumerNoOp();

    public ConsumerNoOp() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        accept(obj);
        return Unit.INSTANCE;
    }

    public final void accept(@Nullable Object obj) {
    }
}
