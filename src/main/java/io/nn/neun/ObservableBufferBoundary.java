/*
 * Collects source items into buffers and emits the current buffer each time a separate boundary
 * source signals, starting a fresh one from bufferSupplier. BufferBoundaryMainSubscriber guards
 * the buffer with its own lock. onNext adds to the buffer, emit swaps it for a new one, and
 * onComplete takes the last one and queues it. BufferBoundarySubscriber forwards the boundary's
 * items, errors and completion to the main subscriber, so when the boundary completes, the output
 * also completes. dispose cancels both the boundary and the upstream subscription.
 */
package io.nn.neun;

import java.util.Objects;

public final class ObservableBufferBoundary<T, U extends java.util.Collection<? super T>, B> extends AbstractObservableWithUpstream<T, U> {

    /**
     * Only the timing of its items matters; their values are ignored.
     */
    public final ObservableSource<B> boundary;

    /**
     * Called once at subscription and once per boundary item. Each call needs to return a new
     * collection, since every filled buffer is passed on. A null or throwing supplier ends the
     * stream with an error.
     */
    public final Supplier<U> bufferSupplier;

    public ObservableBufferBoundary(ObservableSource<T> source, ObservableSource<B> boundarySource, Supplier<U> supplier) {
        super(source);
        this.boundary = boundarySource;
        this.bufferSupplier = supplier;
    }

    @Override
    public void g6(Observer<? super U> observer) {
        this.a.a(new BufferBoundaryMainSubscriber<>(new SerializedObserver<>(observer), this.bufferSupplier, this.boundary));
    }

    public static final class BufferBoundaryMainSubscriber<T, U extends java.util.Collection<? super T>, B> extends QueueDrainObserver<T, U, U> implements Disposable {

        public final Supplier<U> bufferSupplier;

        /**
         * The buffer being filled. It becomes null once onComplete takes it, after which onNext
         * and emit ignore input.
         */
        public U buffer;

        public final ObservableSource<B> boundary;

        /**
         * Kept so dispose can cancel the boundary as well as the upstream.
         */
        public Disposable boundarySubscription;

        public Disposable upstream;

        public BufferBoundaryMainSubscriber(Observer<? super U> observer, Supplier<U> supplier, ObservableSource<B> boundarySource) {
            super(observer, new MpscLinkedQueue());
            this.bufferSupplier = supplier;
            this.boundary = boundarySource;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                U first;
                try {
                    // The first buffer exists before the boundary is subscribed. If the supplier
                    // fails, S, the flag isDisposed returns, is set, the upstream is disposed and
                    // the error is reported through EmptyDisposable.error.
                    U u = this.bufferSupplier.get();
                    Objects.requireNonNull(u, "The buffer supplied is null");
                    first = u;
                } catch (Throwable th) {
                    Exceptions.b(th);
                    this.S = true;
                    disposable.dispose();
                    EmptyDisposable.error(th, this.L);
                    return;
                }
                this.buffer = first;
                BufferBoundarySubscriber<T, U, B> bufferBoundarySubscriber = new BufferBoundarySubscriber<>(this);
                // Stored before onSubscribe so a dispose called from inside onSubscribe can also
                // cancel the boundary.
                this.boundarySubscription = bufferBoundarySubscriber;
                this.L.onSubscribe(this);
                // If onSubscribe disposed this subscriber, the boundary is never subscribed.
                if (this.S) {
                    return;
                }
                this.boundary.a(bufferBoundarySubscriber);
            }
        }

        @Override
        public void onNext(T t) {
            // The lock is needed because emit and onComplete, driven by the boundary, can swap or
            // clear the buffer while items arrive.
            synchronized (this) {
                U u = this.buffer;
                if (u == null) {
                    return;
                }
                u.add(t);
            }
        }

        @Override
        public void onError(Throwable th) {
            // Both sources are cancelled first, and the partly filled buffer is dropped.
            dispose();
            this.L.onError(th);
        }

        @Override
        public void onComplete() {
            U u;
            synchronized (this) {
                u = this.buffer;
                if (u == null) {
                    return;
                }
                // Clearing under the lock means the last buffer is queued only once, even if the
                // source and the boundary both complete.
                this.buffer = null;
            }
            ((SimplePlainQueue) this.N).offer(u);
            this.T = true;
            if (c()) {
                QueueDrainHelper.d(this.N, this.L, false, this, this);
            }
        }

        @Override
        public void dispose() {
            // Setting the flag before cancelling makes repeated dispose calls return at once.
            if (this.S) {
                return;
            }
            this.S = true;
            this.boundarySubscription.dispose();
            this.upstream.dispose();
            if (c()) {
                this.N.clear();
            }
        }

        @Override
        public boolean isDisposed() {
            return this.S;
        }

        @Override
        public void e(Observer<? super U> observer, U u) {
            this.L.onNext(u);
        }

        // Swaps in a fresh buffer and emits the filled one.
        public void emit() {
            U u2;
            try {
                // The replacement buffer is made outside the lock, so the supplier's work never
                // blocks onNext.
                U u = this.bufferSupplier.get();
                Objects.requireNonNull(u, "The buffer supplied is null");
                u2 = u;
            } catch (Throwable th) {
                Exceptions.b(th);
                dispose();
                this.L.onError(th);
                return;
            }
            U u3;
            synchronized (this) {
                u3 = this.buffer;
                // A null buffer means onComplete already took the last one, so a late boundary
                // item emits nothing and the new buffer is dropped.
                if (u3 == null) {
                    return;
                }
                this.buffer = u2;
            }
            f(u3, false, this);
        }

        public static final class BufferBoundarySubscriber<T, U extends java.util.Collection<? super T>, B> extends DisposableObserver<B> {

            public final BufferBoundaryMainSubscriber<T, U, B> parent;

            public BufferBoundarySubscriber(BufferBoundaryMainSubscriber<T, U, B> bufferBoundaryMainSubscriber) {
                this.parent = bufferBoundaryMainSubscriber;
            }

            @Override
            public void onNext(B b) {
                // Any boundary item, whatever its value, closes the current buffer. For example,
                // source items 1, 2, 3, then a boundary item, then 4 emit [1, 2, 3], and on
                // completion [4].
                this.parent.emit();
            }

            @Override
            public void onError(Throwable th) {
                this.parent.onError(th);
            }

            @Override
            public void onComplete() {
                // Boundary completion completes the whole output, including the partly filled
                // buffer.
                this.parent.onComplete();
            }
        }
    }
}
