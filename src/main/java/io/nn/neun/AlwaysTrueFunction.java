/*
 * A one-argument Kotlin function object that ignores its argument and returns Boolean.TRUE.
 * Callers share the single INSTANCE instead of building a new predicate each time.
 */
package io.nn.neun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueFunction extends Lambda<Boolean> implements Function1<Object, Boolean> {

    public static final AlwaysTrueFunction INSTANCE = new AlwaysTrueFunction();

    public AlwaysTrueFunction() {
        super(1);
    }

    @Override
    @NonNull
    public final Boolean invoke(@Nullable Object obj) {
        return Boolean.TRUE;
    }
}
