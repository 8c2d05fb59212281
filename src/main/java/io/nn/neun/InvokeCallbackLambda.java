/*
 * A two-argument suspend lambda that, when run, calls callback once with the boxed integer 0 and
 * returns Unit. invoke creates a fresh instance for the given completion and runs its body
 * immediately with Unit as the resume value.
 */
package io.nn.neun;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeCallbackLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 callback;

    public InvokeCallbackLambda(Function1 callback, Continuation completion) {
        super(2, completion);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InvokeCallbackLambda(callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The first argument must be a CoroutineScope or the cast fails.
        return ((InvokeCallbackLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result passed in is rethrown before the callback runs.
        ResultKt.throwOnFailure(value);
        callback.invoke(Boxing.boxInt(0));
        return Unit.INSTANCE;
    }
}
