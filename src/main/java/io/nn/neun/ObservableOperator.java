package io.nn.neun;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;

/**
 * Interface to map/wrap a downstream observer to an upstream observer.
 *
 * @param <Downstream> the value type of the downstream
 * @param <Upstream>   the value type of the upstream
 */
@FunctionalInterface
public interface ObservableOperator<Downstream, Upstream> {

    /**
     * Applies a function to the child {@link Observer} and returns a new parent.
     *
     * @param observer the child {@code Observer} instance
     * @return the parent {@code Observer} instance
     * @throws Throwable on failure
     */
    @NonNull
    Observer<? super Upstream> apply(@NonNull Observer<? super Downstream> observer) throws Throwable;
}
