package io.nn.neun;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.ListCompositeDisposable;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link Observer} that can be disposed and disposes its added resources with it.
 */
public abstract class ResourceTrackingObserver<T> implements Observer<T>, Disposable {

    public final AtomicReference<Disposable> resourceRef = new AtomicReference<>();

    public final ListCompositeDisposable compositeDisposable = new ListCompositeDisposable();

    public final void addResource(@NonNull Disposable resource) {
        Objects.requireNonNull(resource, "resource is null");
        compositeDisposable.add(resource);
    }

    /**
     * Called once the subscription has been set.
     */
    public void onStart() {
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // onStart runs only when setOnce accepts this subscription.
        if (EndConsumerHelper.setOnce(resourceRef, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(resourceRef.get());
    }

    @Override
    public final void dispose() {
        // Added resources are disposed only when DisposableHelper.dispose returns true for the
        // subscription.
        if (DisposableHelper.dispose(resourceRef)) {
            compositeDisposable.dispose();
        }
    }
}
