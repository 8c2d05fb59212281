/*
 * Forwards every SetMultimap call to the multimap returned by delegate, narrowing the base
 * forwarder's return types to Set so callers get set semantics; subclasses supply delegate and may
 * override single calls to change behavior.
 */
package io.nn.neun;

import java.util.Map;
import java.util.Set;
import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.SetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

@GwtCompatible
public abstract class ForwardingSetMultimap<K, V> extends ForwardingMultimap<K, V> implements SetMultimap<K, V> {
    /**
     * Narrowed to SetMultimap so the overrides below can return Sets without casting.
     */
    @Override
    public abstract SetMultimap<K, V> delegate();

    @Override
    @CanIgnoreReturnValue
    public Set<V> removeAll(@CheckForNull Object key) {
        // Returns the values that were removed for the key, as a Set.
        return delegate().removeAll(key);
    }

    @Override
    @CanIgnoreReturnValue
    public Set<V> replaceValues(K k, Iterable<? extends V> values) {
        // Returns the values previously stored under the key.
        return delegate().replaceValues(k, values);
    }

    @Override
    public Set<Map.Entry<K, V>> entries() {
        return delegate().entries();
    }

    @Override
    public Set<V> get(K k) {
        return delegate().get(k);
    }
}
