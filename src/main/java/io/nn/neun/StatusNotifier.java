/*
 * Maps a Status to a numeric code inside a coroutine body and passes that code to the holder's
 * completeListener, if one is set. invoke builds a fresh instance through create, bound to the
 * given continuation, then runs invokeSuspend with Unit. The scope argument is only cast and is
 * otherwise unused. invokeSuspend never returns the suspended marker: it rethrows a failed result,
 * picks the code by status, and returns Unit.
 */
package io.nn.neun;

public final class StatusNotifier extends SuspendLambda implements Function2 {

    public final Status status;
    public final OwnerHolder this_OwnerHolder;

    /**
     * The arity 2 passed to super matches invoke's two arguments, the scope and the continuation.
     */
    public StatusNotifier(Status status, OwnerHolder TaskObject, Continuation continuation) {
        super(2, continuation);
        this.status = status;
        this.this_OwnerHolder = TaskObject;
    }

    /**
     * Copies status and holder into a new instance tied to the given continuation. The first
     * argument is ignored.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusNotifier(this.status, this.this_OwnerHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StatusNotifier) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        // A failure passed in as the resume value is thrown here, before any listener runs.
        ResultKt.throwOnFailure(obj);
        // Codes per status: COMPLETED 3, FAILED 9, EXCEPTION 16, IO_EXCEPTION 17,
        // XML_PULL_PARSER_EXCEPTION 18, FAILED_DATES_EMPTY 19, FAILED_PARSING_EXCEPTION 20,
        // FAILED_STATUS_CODE 21, FAILED_RESPONSE_NULL 22, FAILED_URL_EMPTY 23. A null status makes
        // this enum switch throw NullPointerException.
        switch (status) {
            case COMPLETED: {
                // getClass() throws NullPointerException when the holder is null, so a missing
                // holder fails here. A null listener is skipped without error.
                this_OwnerHolder.getClass();
                OnCompleteListener receiver = this_OwnerHolder.completeListener;
                if (receiver != null) {
                    receiver.onComplete(3);
                }
                break;
            }
            case FAILED: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver2 = this_OwnerHolder.completeListener;
                if (receiver2 != null) {
                    receiver2.onComplete(9);
                }
                break;
            }
            case EXCEPTION: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver3 = this_OwnerHolder.completeListener;
                if (receiver3 != null) {
                    receiver3.onComplete(16);
                }
                break;
            }
            case IO_EXCEPTION: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver4 = this_OwnerHolder.completeListener;
                if (receiver4 != null) {
                    receiver4.onComplete(17);
                }
                break;
            }
            case XML_PULL_PARSER_EXCEPTION: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver5 = this_OwnerHolder.completeListener;
                if (receiver5 != null) {
                    receiver5.onComplete(18);
                }
                break;
            }
            case FAILED_DATES_EMPTY: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver6 = this_OwnerHolder.completeListener;
                if (receiver6 != null) {
                    receiver6.onComplete(19);
                }
                break;
            }
            case FAILED_PARSING_EXCEPTION: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver7 = this_OwnerHolder.completeListener;
                if (receiver7 != null) {
                    receiver7.onComplete(20);
                }
                break;
            }
            case FAILED_STATUS_CODE: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver8 = this_OwnerHolder.completeListener;
                if (receiver8 != null) {
                    receiver8.onComplete(21);
                }
                break;
            }
            case FAILED_RESPONSE_NULL: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver9 = this_OwnerHolder.completeListener;
                if (receiver9 != null) {
                    receiver9.onComplete(22);
                }
                break;
            }
            case FAILED_URL_EMPTY: {
                this_OwnerHolder.getClass();
                OnCompleteListener receiver10 = this_OwnerHolder.completeListener;
                if (receiver10 != null) {
                    receiver10.onComplete(23);
                }
                break;
            }
            // Any other status reaches no listener at all.
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
