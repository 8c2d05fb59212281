/*
 * Wraps a Callable as an Observable that emits the one value it returns, or its error, to each
 * subscriber. The same call is also available synchronously through get.
 */
package io.nn.neun;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallableObservable<T> extends Observable<T> implements Supplier<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        T d;
        DeferredScalarDisposable<T> deferred = new DeferredScalarDisposable<>(observer);
        observer.onSubscribe(deferred);
        // Checking disposal right after onSubscribe lets an observer cancel before the Callable
        // ever runs.
        if (deferred.isDisposed()) {
            return;
        }
        try {
            // nullCheck turns a null result into a NullPointerException, which is then handled
            // like any other thrown error.
            d = ExceptionHelper.nullCheck(this.callable.call(), "Callable returned a null value.");
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // A disposed observer must not receive onError, so the error goes to the global RxJava
            // error handler instead.
            if (deferred.isDisposed()) {
                RxJavaPlugins.onError(th);
                return;
            } else {
                observer.onError(th);
                return;
            }
        }
        deferred.complete(d);
    }

    @Override
    public T get() throws Throwable {
        // Calls the Callable again on every invocation, with the same null check, and caches
        // nothing.
        return ExceptionHelper.nullCheck(this.callable.call(), "The Callable returned a null value.");
    }
}
