/*
 * Immutable two-field holder with null-safe equality and a hash that XORs the two component
 * hashes, counting null as 0.
 */
package io.nn.neun;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;

/**
 * Holder of two object references.
 */
public class ObjectPair<F, S> {
    public final F first;
    public final S second;

    public ObjectPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @NonNull
    public static <A, B> ObjectPair<A, B> of(A a, B b) {
        return new ObjectPair<>(a, b);
    }

    @NonNull
    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ObjectPair)) {
            return false;
        }

        ObjectPair p = (ObjectPair) o;
        // Any ObjectPair is compared by its components, whatever its type arguments.
        return ObjectsCompat.equals(p.first, first) && ObjectsCompat.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so (a, b) and (b, a) get the same hash, and a pair of two values with
        // equal hash codes hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
