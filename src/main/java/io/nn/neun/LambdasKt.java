/*
 * Gathers shared function objects typed as Kotlin FunctionN: identity, always-true, always-null,
 * and no-op consumers of one, two and three arguments. Callers can pass them as default callbacks
 * without allocating anything.
 */
package io.nn.neun;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LambdasKt {

    @NonNull
    public static final Function1<Object, Object> IDENTITY = IdentityFunction.INSTANCE;

    @NonNull
    public static final Function1<Object, Boolean> ALWAYS_TRUE = AlwaysTrueFunction.INSTANCE;

    /**
     * Yields null for any input.
     */
    @NonNull
    public static final Function1<Object, Object> NULL_FUNCTION = NullFunction.INSTANCE;

    @NonNull
    public static final Function1<Object, Unit> CONSUMER_NO_OP = ConsumerNoOp.INSTANCE;

    @NonNull
    public static final Function2<Object, Object, Unit> BI_CONSUMER_NO_OP = BiConsumerNoOp.INSTANCE;

    @NonNull
    public static final Function3<Object, Object, Object, Unit> TRI_CONSUMER_NO_OP = TriConsumerNoOp.INSTANCE;


    /**
     * The cast only narrows the declared parameter type. The predicate never reads its argument,
     * so one object serves every T.
     */
    @NonNull
    public static final <T> Function1<T, Boolean> getAlwaysTrue() {
        return (Function1<T, Boolean>) ALWAYS_TRUE;
    }


    @NonNull
    public static final Function3<Object, Object, Object, Unit> getTriConsumerNoOp() {
        return TRI_CONSUMER_NO_OP;
    }
}
