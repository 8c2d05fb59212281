package io.nn.neun;

/**
 * Coroutine body that calls the callback once with 0 and never suspends.
 */
public final class InvokeCallbackLambda extends SuspendLambda implements Function2 {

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
        // Each invoke builds a new instance through create, so runs do not share state.
        return ((InvokeCallbackLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(value);
        callback.invoke(Boxing.boxInt(0));
        return Unit.INSTANCE;
    }
}
