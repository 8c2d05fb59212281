/*
 * A coroutine continuation that ignores every result passed to resumeWith and reports the empty
 * coroutine context. It is exposed as one shared INSTANCE.
 */
package io.nn.neun;

import androidx.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation<Object> {

    @NonNull
    public static final EmptyContinuation INSTANCE;

    @NonNull
    public static final CoroutineContext emptyContext;

    static {
        EmptyContinuation instance = new EmptyContinuation();
        INSTANCE = instance;
        // EmptyCoroutineContext holds no elements, so code that reads this continuation's context
        // finds no dispatcher and no job.
        emptyContext = EmptyCoroutineContext.INSTANCE;
    }

    @Override
    @NonNull
    public CoroutineContext getContext() {
        return emptyContext;
    }

    @Override
    public void resumeWith(@NonNull Object result) {
    }
}
