/*
 * A one-argument Kotlin function that ignores its input and returns null. Its return type is Void,
 * so null is the only possible result, and callers share one INSTANCE.
 */
package io.nn.neun;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.Nullable;

public final class NullFunction extends Lambda implements Function1 {

    public static final NullFunction INSTANCE = new NullFunction();

    public NullFunction() {
        super(1);
    }

    @Override
    @Nullable
    public final Void invoke(@Nullable Object obj) {
        return null;
    }
}
