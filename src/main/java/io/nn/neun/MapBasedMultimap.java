package io.nn.neun;

import java.util.Collection;
import java.util.Map;

@GwtEmulated(emulated = true)
public abstract class MapBasedMultimap<K, V> extends AbstractMapBasedMultimap<K, V> {
    /**
     * Creates a new multimap that uses the provided map.
     *
     * @param map place to store the mapping from each key to its corresponding values
     */
    public MapBasedMultimap(Map<K, Collection<V>> map) {
        // Abstract; subclasses choose the backing map passed in here.
        super(map);
    }
}
