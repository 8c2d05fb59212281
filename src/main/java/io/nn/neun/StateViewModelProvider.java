/*
 * Serves as the deferred initializer that lazyStateViewModel hands to a Lazy. It captures the
 * fragment, qualifier, state, owner and parameters when constructed and uses them only when invoke
 * runs. invoke fetches the owner's ViewModelStore, builds creation extras from the state Bundle
 * with the fragment's default extras as fallback, and takes the fragment's scope. It passes all of
 * it to ViewModelResolver to obtain the BaseViewModel.
 */
package io.nn.neun;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

@SourceDebugExtension("SMAP\nFragmentStateVM.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FragmentStateVM.kt\norg/koin/androidx/viewmodel/ext/android/FragmentStateVMKt$stateViewModel$2\n+ 2 FragmentStateVM.kt\norg/koin/androidx/viewmodel/ext/android/FragmentStateVMKt\n*L\n1#1,63:1\n57#2,5:64\n55#2,6:69\n*S KotlinDebug\n*F\n+ 1 FragmentStateVM.kt\norg/koin/androidx/viewmodel/ext/android/FragmentStateVMKt$stateViewModel$2\n*L\n43#1:64,5\n43#1:69,6\n*E\n")
public final class StateViewModelProvider extends Lambda implements Function0<BaseViewModel> {
    /**
     * Used twice in invoke: as the source of fallback creation extras and for the scope lookup.
     */
    final /* synthetic */ Fragment $this_stateViewModel;
    final /* synthetic */ Function0<? extends ParametersHolder> $parameters;
    final /* synthetic */ Qualifier $qualifier;
    final /* synthetic */ Function0<? extends ViewModelStoreOwner> $owner;
    final /* synthetic */ Function0<Bundle> $state;

    /**
     * Only stores the captured values. owner and state are not called until invoke, so their
     * results reflect the moment of first access, not of construction.
     */
    public StateViewModelProvider(Fragment fragment, Qualifier qualifier, Function0<Bundle> state, Function0<? extends ViewModelStoreOwner> owner, Function0<? extends ParametersHolder> parameters) {
        super(0);
        this.$this_stateViewModel = fragment;
        this.$qualifier = qualifier;
        this.$state = state;
        this.$owner = owner;
        this.$parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    @NotNull
    public final BaseViewModel invoke() {
        Fragment fragment = this.$this_stateViewModel;
        Qualifier qualifier = this.$qualifier;
        Function0<Bundle> state = this.$state;
        Function0<? extends ViewModelStoreOwner> owner = this.$owner;
        Function0<? extends ParametersHolder> parameters = this.$parameters;
        // owner is called before state, each once per invoke; when the Lazy wraps this object,
        // that means once in total.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner.invoke()).getViewModelStore();
        Bundle bundleInvoke = state.invoke();
        CreationExtras defaultViewModelCreationExtras = BundleExtras.fromBundle(bundleInvoke, fragment);
        // A null from fromBundle means the fragment's default extras are used, and a null there
        // makes checkNotNullExpressionValue throw.
        if (defaultViewModelCreationExtras == null) {
            defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        }
        Scope scope = ScopeExtras.getScope(fragment);
        Intrinsics.reifiedOperationMarker(4, "T");
        return ViewModelResolver.resolveViewModel$default(Reflection.getOrCreateKotlinClass(BaseViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, qualifier, scope, parameters, 4, null);
    }
}
