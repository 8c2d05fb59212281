package io.nn.neun;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Subscribes to the source ObservableSource and ignores its onNext messages, just
 * relaying onError and onComplete to the observer.
 *
 * @param <T> the element type of the source
 */
public final class ObservableToFlowable<T> extends Completable {
    public final ObservableSource<T> source;

    /**
     * Constructs an instance wrapping the source ObservableSource.
     * @param observable the source observable to wrap, not null (not verified)
     */
    public ObservableToFlowable(ObservableSource<T> observable) {
        this.source = observable;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new CompletableObserverAdapter<T>(observer));
    }

    public static final class CompletableObserverAdapter<T> implements Observer<T> {

        public final CompletableObserver observer;

        public CompletableObserverAdapter(CompletableObserver observer) {
            this.observer = observer;
        }
        @Override
        public void onSubscribe(Disposable d) {
            observer.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            // deliberately ignored
        }

        @Override
        public void onError(Throwable t) {
            observer.onError(t);
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }
}
