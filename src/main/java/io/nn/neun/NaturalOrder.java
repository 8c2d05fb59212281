/*
 * Comparator that orders Comparable objects by their own compareTo, exposed as the shared
 * INSTANCE; reversed hands back Kotlin's reverse natural order.
 */
package io.nn.neun;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class NaturalOrder implements Comparator {

    @NotNull
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    public int compare(@NotNull Comparable<Object> a, @NotNull Comparable<Object> b) {
        // Null arguments throw here, before compareTo is reached.
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    // Raw Comparator entry point; forwards to the typed comparison.
    @Override
    public int compare(Object a, Object b) {
        // Arguments that are not Comparable throw ClassCastException at these casts.
        return compare((Comparable) a, (Comparable) b);
    }

    @Override
    @NotNull
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ComparisonsKt.reverseOrder();
    }
}
