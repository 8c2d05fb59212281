/*
 * Converts between Kotlin Result values and the states stored for a continuation. A failed Result
 * becomes a ContinuationException holding its exception, and a success passes through or is paired
 * with a cancellation handler; recoverResult turns a stored state back into a Result.
 */
package io.nn.neun;

@SourceDebugExtension("SMAP\nCompletionState.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CompletionState.kt\nkotlinx/coroutines/CompletionStateKt\n+ 2 StackTraceRecovery.kt\nkotlinx/coroutines/internal/StackTraceRecoveryKt\n*L\n1#1,67:1\n61#2,2:68\n61#2,2:70\n*S KotlinDebug\n*F\n+ 1 CompletionState.kt\nkotlinx/coroutines/CompletionStateKt\n*L\n21#1:68,2\n27#1:70,2\n*E\n")
public final class CompletionState {
    @Nullable
    public static final <T> Object toFailureState(@NotNull Object result, @NotNull CancellableContinuation<?> caller) {
        Throwable exception = Result.exceptionOrNull(result);
        return exception != null ? new ContinuationException(exception, false, 2, null) : result;
    }

    /**
     * Bit 0 of i marks the handler as defaulted: with i = 1 the given function1 is replaced by
     * null, so the result is wrapped with no handler. obj2 is not read.
     */
    public static Object wrapWithHandlerDefault(Object obj, Function1 function1, int i, Object obj2) {
        if ((i & 1) != 0) {
            function1 = null;
        }
        return wrapWithHandler(obj, function1);
    }

    @Nullable
    public static final <T> Object wrapWithHandler(@NotNull Object result, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        Throwable exception = Result.exceptionOrNull(result);
        // A failure drops the handler; only a success with a non-null handler becomes a
        // CompletionHandlerResult.
        return exception == null ? onCancellation != null ? new CompletionHandlerResult(result, onCancellation) : result : new ContinuationException(exception, false, 2, null);
    }

    @NotNull
    public static final <T> Object recoverResult(@Nullable Object result, @NotNull Continuation<? super T> uCont) {
        // Any state that is not a ContinuationException counts as a success value and is wrapped
        // as is.
        if (!(result instanceof ContinuationException)) {
            Result.Companion companion = Result.Companion;
            return Result.wrap(result);
        }
        Result.Companion companion2 = Result.Companion;
        return Result.wrap(ResultKt.createFailure(((ContinuationException) result).cause));
    }
}
