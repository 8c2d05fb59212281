package io.nn.neun;

public final class DisposableExtensionsKt {
    /**
     * Both arguments are null-checked before the group is touched.
     */
    public static final void plusAssign(@NonNullValue DisposableGroup $this$plusAssign, @NonNullValue DisposableResource disposable) {
        NullChecks.checkParameter($this$plusAssign, "$this$plusAssign");
        NullChecks.checkParameter(disposable, "disposable");
        $this$plusAssign.add(disposable);
    }

    /**
     * Returns the same resource, so the call can be chained where the resource is created.
     */
    @NonNullValue
    public static final DisposableResource addTo(@NonNullValue DisposableResource $this$addTo, @NonNullValue DisposableGroup compositeDisposable) {
        NullChecks.checkParameter($this$addTo, "$this$addTo");
        NullChecks.checkParameter(compositeDisposable, "compositeDisposable");
        compositeDisposable.add($this$addTo);
        return $this$addTo;
    }
}
