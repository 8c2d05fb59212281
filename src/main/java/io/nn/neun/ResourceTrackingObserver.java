package io.nn.neun;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link ValueObserver} that can be disposed and disposes its added resources with it.
 */
public abstract class ResourceTrackingObserver<T> implements ValueObserver<T>, DisposableResource {

    public final AtomicReference<DisposableResource> resourceRef = new AtomicReference<>();

    public final DisposableList compositeDisposable = new DisposableList();

    public final void addResource(@NonNullArg DisposableResource resource) {
        Objects.requireNonNull(resource, "resource is null");
        compositeDisposable.add(resource);
    }

    /**
     * Called once the subscription has been set.
     */
    public void onStart() {
    }

    @Override
    public final void onSubscribe(@NonNullArg DisposableResource d) {
        // onStart runs only when setOnce accepts this subscription.
        if (OnceHelper.setOnce(resourceRef, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposalHelper.isDisposed(resourceRef.get());
    }

    @Override
    public final void dispose() {
        // Added resources are disposed only when DisposalHelper.dispose returns true for the
        // subscription.
        if (DisposalHelper.dispose(resourceRef)) {
            compositeDisposable.dispose();
        }
    }
}
