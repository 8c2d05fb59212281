package io.nn.neun;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

/**
 * Plain FragmentFactory that hands every instantiation to the wrapped factory (used by
 * ActivityExtKt.setFragmentFactory).
 */
public final class FragmentFactoryAdapter extends FragmentFactory {
    private final FragmentFactory delegate;

    public FragmentFactoryAdapter(@NonNull FragmentFactory delegate) {
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
        return delegate.instantiate(classLoader, className);
    }
}
