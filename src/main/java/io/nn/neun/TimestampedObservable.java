/*
 * Observable operator that pairs each upstream item with the time since the previous item, read
 * from the scheduler's clock in the given unit. The first item's interval counts from
 * subscription. Disposal, errors and completion pass straight through.
 */
package io.nn.neun;

import java.util.concurrent.TimeUnit;

public final class TimestampedObservable<T> extends AbstractUpstreamObservable<T, Timed<T>> {

    public final Scheduler scheduler;

    public final TimeUnit unit;

    public TimestampedObservable(ObservableSource<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Observer<? super Timed<T>> observer) {
        source.subscribe(new TimestampObserver<>(observer, unit, scheduler));
    }

    public static final class TimestampObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super Timed<T>> downstream;

        public final TimeUnit unit;

        public final Scheduler scheduler;

        public Disposable upstream;

        /**
         * Clock reading at the last item, or at subscription before any item; onSubscribe sets it
         * so the first interval is defined.
         */
        public long lastTime;

        public TimestampObserver(Observer<? super Timed<T>> actual, TimeUnit unit, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            // Example with unit milliseconds: subscribed at 100, items at 130 and 180 give
            // intervals of 30 and 50.
            long now = scheduler.now(unit);
            long last = lastTime;
            lastTime = now;
            downstream.onNext(new Timed<>(t, now - last, unit));
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first subscription is accepted, and this observer is passed downstream, so
            // disposing downstream disposes upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                lastTime = scheduler.now(unit);
                downstream.onSubscribe(this);
            }
        }
    }
}
