/*
 * Looks up a ResolutionAnchorProvider stored in a ResolutionContext under ANCHOR_PROVIDER_KEY and
 * asks it to resolve that context, returning null when no provider is registered.
 */
package io.nn.neun;

public final class ResolutionAnchorKt {
    @NotNull
    public static final ContextKey<ResolutionAnchorProvider> ANCHOR_PROVIDER_KEY = new ContextKey<ResolutionAnchorProvider>("ResolutionAnchorProvider");

    @CanBeNull
    public static final ResolutionContext resolveAnchor(@NotNull final ResolutionContext $this$resolveAnchor) {
        Intrinsics.checkNotNullParameter($this$resolveAnchor, "<this>");
        final ResolutionAnchorProvider provider = $this$resolveAnchor.get(ResolutionAnchorKt.ANCHOR_PROVIDER_KEY);
        return (provider != null) ? provider.resolve($this$resolveAnchor) : null;
    }
}
