/*
 * Holds two mutable values of one type, compared by value with null-safe equality and a hash
 * consistent with it; set reuses the same instance for a new pair.
 */
package io.nn.neun;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Pair<T> {

    @Nullable
    public T first;

    @Nullable
    public T second;

    /**
     * Treats two nulls as equal and otherwise uses a.equals(b).
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public void set(T t1, T t2) {
        this.first = t1;
        this.second = t2;
    }

    // Equality is checked against Pair instances.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?> objectPair = (Pair<?>) o;
        // Compares fields in the same order; a Pair of any type argument can be equal, since the
        // generic type is erased.
        return equal(objectPair.first, this.first) && equal(objectPair.second, this.second);
    }

    @Override
    public int hashCode() {
        T t1 = this.first;
        int i = 0;
        int firstHash = t1 == null ? 0 : t1.hashCode();
        T t2 = this.second;
        if (t2 != null) {
            i = t2.hashCode();
        }
        // XOR means (a, b) and (b, a) hash alike, and a pair of nulls hashes to 0; changing fields
        // through set changes the hash.
        return firstHash ^ i;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
