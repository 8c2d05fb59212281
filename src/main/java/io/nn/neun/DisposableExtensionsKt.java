/*
 * Static helpers that add a Disposable to a CompositeDisposable, each checking both arguments for
 * null first; plusAssign returns nothing, while addTo returns the same disposable so it can be
 * kept within one expression.
 */
package io.nn.neun;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DisposableExtensionsKt {
    public static final void plusAssign(@NotNull CompositeDisposable $this$plusAssign, @NotNull Disposable disposable) {
        Intrinsics.checkNotNullParameter($this$plusAssign, "$this$plusAssign");
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        $this$plusAssign.add(disposable);
    }

    @NotNull
    public static final Disposable addTo(@NotNull Disposable $this$addTo, @NotNull CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter($this$addTo, "$this$addTo");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        compositeDisposable.add($this$addTo);
        return $this$addTo;
    }
}
