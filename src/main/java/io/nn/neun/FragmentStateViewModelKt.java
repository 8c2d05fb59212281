/*
 * Provides deprecated helpers that obtain a BaseViewModel for a Fragment, either lazily or at
 * once. lazyStateViewModel and its mask-driven companion wrap a StateViewModelProvider in a Lazy,
 * so the view model is resolved on first access; viewModelWithExtras and its companion resolve it
 * at call time. Both paths gather the same inputs: the owner's ViewModelStore, creation extras
 * built from the state Bundle (or the fragment's default extras when that yields null), and the
 * fragment's scope. They hand these, with the qualifier and parameters, to ViewModelResolver. The
 * $default variants first fill absent arguments from the bits of mask.
 */
package io.nn.neun;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Holds only static functions and no state.
 */
public final class FragmentStateViewModelKt {
    /**
     * Null-checks fragment, state and owner up front but not qualifier or parameters, which may be
     * null. Nothing is resolved yet: the returned Lazy runs StateViewModelProvider on first
     * access. With mode NONE no lock guards that first access, so it must not happen from several
     * threads at once.
     */
    @InlineOnly
    @Deprecated(message = "Use Fragment.viewModel() with extras: CreationExtras")
    public static final <T extends BaseViewModel> Lazy<T> lazyStateViewModel(final Fragment fragment, final Qualifier qualifier, final Function0<Bundle> state, final Function0<? extends ViewModelStoreOwner> owner, final Function0<? extends ParametersHolder> parameters) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(owner, "owner");
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        Intrinsics.needClassReification();
        return LazyFactory.lazy(mode, (Function0) new StateViewModelProvider(fragment, qualifier, state, owner, parameters));
    }

    /**
     * Each set bit of mask replaces one argument: 1 sets qualifier to null, 2 sets state to
     * BundleProviders.emptyBundle(), 4 sets owner to a function returning the fragment, and 8 sets
     * parameters to null. For example, mask 6 (bits 2 and 4) keeps the given qualifier and
     * parameters but uses the empty-bundle provider and the fragment as owner; mask 0 uses every
     * argument as passed.
     */
    public static Lazy lazyStateViewModel$default(Fragment fragment, Qualifier qualifier, Function0 state, Function0 owner, Function0 parameters, int mask, Object unused) {
        Qualifier qualifier2 = (mask & 1) != 0 ? null : qualifier;
        if ((mask & 2) != 0) {
            state = BundleProviders.emptyBundle();
        }
        if ((mask & 4) != 0) {
            // Default owner: the fragment itself
            @SourceDebugExtension("SMAP\nFragmentStateVM.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FragmentStateVM.kt\norg/koin/androidx/viewmodel/ext/android/FragmentStateVMKt$stateViewModel$1\n*L\n1#1,63:1\n*E\n")
            final class StateViewModelOwner extends Lambda<Fragment> implements Function0<Fragment> {
                /**
                 * The captured fragment, returned unchanged by every invoke call.
                 */
                final Fragment $this_stateViewModel;

                public StateViewModelOwner(Fragment fragment) {
                    super(0);
                    this.$this_stateViewModel = fragment;
                }

                @Override
                @NotNull
                public final Fragment invoke() {
                    return this.$this_stateViewModel;
                }
            }
            // The fragment's own ViewModelStore is then used, which ties the view model's lifetime
            // to that fragment rather than to its host activity.
            owner = new StateViewModelOwner(fragment);
        }
        if ((mask & 8) != 0) {
            parameters = null;
        }
        // These null checks run after the defaults are applied, so a null state or owner passes
        // only when its mask bit replaced it.
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(owner, "owner");
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        Intrinsics.needClassReification();
        return LazyFactory.lazy(mode, (Function0) new StateViewModelProvider(fragment, qualifier2, state, owner, parameters));
    }

    /**
     * Uses the same mask bits as lazyStateViewModel$default, but resolves the view model
     * immediately instead of returning a Lazy.
     */
    public static BaseViewModel viewModelWithExtras$default(Fragment fragment, Qualifier qualifier, Function0 state, Function0 owner, Function0 parameters, int mask, Object unused) {
        Qualifier qualifier2 = (mask & 1) != 0 ? null : qualifier;
        if ((mask & 2) != 0) {
            state = BundleProviders.emptyBundle();
        }
        if ((mask & 4) != 0) {
            // Default owner: the fragment itself
            @SourceDebugExtension("SMAP\nFragmentStateVM.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FragmentStateVM.kt\norg/koin/androidx/viewmodel/ext/android/FragmentStateVMKt$getStateViewModel$1\n*L\n1#1,63:1\n*E\n")
            final class GetStateViewModelOwner extends Lambda<Fragment> implements Function0<Fragment> {
                final Fragment $this_getStateViewModel;

                public GetStateViewModelOwner(Fragment fragment) {
                    super(0);
                    this.$this_getStateViewModel = fragment;
                }

                @Override
                @NotNull
                public final Fragment invoke() {
                    return this.$this_getStateViewModel;
                }
            }
            owner = new GetStateViewModelOwner(fragment);
        }
        if ((mask & 8) != 0) {
            parameters = null;
        }
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Unlike the lazy path, owner and state are invoked here at call time, owner first.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner.invoke()).getViewModelStore();
        Bundle bundleInvoke = (Bundle) state.invoke();
        // When fromBundle returns null, the fragment's default creation extras are used instead,
        // and checkNotNullExpressionValue throws if those are null as well.
        CreationExtras defaultViewModelCreationExtras = BundleExtras.fromBundle(bundleInvoke, fragment);
        if (defaultViewModelCreationExtras == null) {
            defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        }
        // The scope comes from the fragment, not from owner, so a custom owner changes only which
        // store holds the view model.
        Scope scope = ScopeExtras.getScope(fragment);
        Intrinsics.reifiedOperationMarker(4, "T");
        return ViewModelResolver.resolveViewModel$default(Reflection.getOrCreateKotlinClass(BaseViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, qualifier2, scope, parameters, 4, null);
    }

    /**
     * The non-lazy counterpart of lazyStateViewModel. It runs the store, extras and scope lookup
     * on every call rather than once per Lazy, with the same null checks and the same fallback
     * from bundle extras to the fragment's defaults.
     */
    @InlineOnly
    @Deprecated(message = "Use Fragment.getViewModel() with extras: CreationExtras")
    public static final <T extends BaseViewModel> T viewModelWithExtras(Fragment fragment, Qualifier qualifier, Function0<Bundle> state, Function0<? extends ViewModelStoreOwner> owner, Function0<? extends ParametersHolder> parameters) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(owner, "owner");
        ViewModelStoreOwner viewModelStoreOwnerInvoke = owner.invoke();
        ViewModelStore viewModelStore = viewModelStoreOwnerInvoke.getViewModelStore();
        Bundle bundleInvoke = state.invoke();
        CreationExtras defaultViewModelCreationExtras = BundleExtras.fromBundle(bundleInvoke, fragment);
        if (defaultViewModelCreationExtras == null) {
            defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        }
        Scope scope = ScopeExtras.getScope(fragment);
        Intrinsics.reifiedOperationMarker(4, "T");
        // The resolver's result is cast to T without a check, so the caller's expected type must
        // match what the resolver returns.
        return (T) ViewModelResolver.resolveViewModel$default(Reflection.getOrCreateKotlinClass(BaseViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, qualifier, scope, parameters, 4, null);
    }
}
