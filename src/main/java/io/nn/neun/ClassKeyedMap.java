/*
 * A map from classes to values in which each value must be castable to its key class, built around
 * a caller-supplied map. Every write path through this class checks the value first: put and
 * putInstance cast directly, putAll validates a copy before inserting, and entries handed out by
 * entrySet check again in setValue. Serialization goes through SerializedForm, which rebuilds the
 * map around the same backing map via ofMap.
 */
package io.nn.neun;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@J2ktIncompatible
@CollectElementTypesAreNonnullByDefault
@GwtIncompatible
public final class ClassKeyedMap<B> extends ForwardingMap<Class<? extends B>, B>
        implements ClassToInstanceMap<B>, Serializable {

    private final Map<Class<? extends B>, B> delegate;

    public ClassKeyedMap(Map<Class<? extends B>, B> delegate) {
        // The delegate is stored as given, not copied, so writes made straight to it bypass the
        // type checks.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    public static Object checkedCastRaw(Class c1, Object o) {
        return checkedCast(c1, o);
    }

    public static Map.Entry checkedEntry(Map.Entry entry) {
        return createCheckedEntry(entry);
    }

    private void readObject(ObjectInputStream obj) throws InvalidObjectException {
        // Direct deserialization is refused; only the stream produced through writeReplace, which
        // holds a SerializedForm, can be read back.
        throw new InvalidObjectException("Use SerializedForm");
    }

    @CheckForNull
    @CanIgnoreReturnValue
    public static <T extends Object> T checkedCast(Class<T> type, @CheckForNull Object value) {
        // Class.cast, applied with the class Primitives.wrap gives for the key, returns null for a
        // null value and throws ClassCastException for a value of another type; for example, key
        // String.class with the value Integer 5 fails here.
        return Primitives.wrap(type).cast(value);
    }

    public static <B> Map.Entry<Class<? extends B>, B> createCheckedEntry(final Map.Entry<Class<? extends B>, B> entry) {
        return new ForwardingMapEntry<Class<? extends B>, B>() {

            @Override
            public Map.Entry<Class<? extends B>, B> delegate() {
                return entry;
            }

            @Override
            @ParametricNullness
            public B setValue(@ParametricNullness B value) {
                // Rejects a new value that does not fit the entry's key before it reaches the
                // backing entry, so writes made during iteration keep the map type-consistent.
                ClassKeyedMap.checkedCastRaw((Class) getKey(), value);
                return super.setValue(value);
            }
        };
    }

    public static <B> ClassKeyedMap<B> create() {
        return new ClassKeyedMap<>(new HashMap<>());
    }

    public static <B> ClassKeyedMap<B> ofMap(Map<Class<? extends B>, B> delegate) {
        return new ClassKeyedMap<>(delegate);
    }

    private Object writeReplace() {
        return new SerializedForm<>(delegate());
    }

    @Override
    @CheckForNull
    public <T extends B> T getInstance(Class<T> type) {
        // Looks the value up by key and casts it, so a mismatched stored value shows up as a
        // ClassCastException instead of a wrongly typed result.
        return checkedCast(type, get(type));
    }

    @Override
    public Set<Map.Entry<Class<? extends B>, B>> entrySet() {
        return new ForwardingSet<Map.Entry<Class<? extends B>, B>>() {

            @Override
            public Iterator<Map.Entry<Class<? extends B>, B>> iterator() {
                return new TransformedIterator<Map.Entry<Class<? extends B>, B>, Map.Entry<Class<? extends B>, B>>(delegate().iterator()) {

                    @Override
                    public Map.Entry<Class<? extends B>, B> transform(Map.Entry<Class<? extends B>, B> entry) {
                        return ClassKeyedMap.checkedEntry(entry);
                    }
                };
            }

            @Override
            public Set<Map.Entry<Class<? extends B>, B>> delegate() {
                return ClassKeyedMap.this.delegate().entrySet();
            }

            @Override
            public Object[] toArray() {
                // The array is built from this set's own elements, which are the checked entry
                // wrappers rather than the raw delegate entries.
                return standardToArray();
            }

            @Override
            public <T> T[] toArray(T[] array) {
                return standardToArray(array);
            }
        };
    }

    @Override
    public Map<Class<? extends B>, B> delegate() {
        return this.delegate;
    }

    @Override
    @CheckForNull
    @CanIgnoreReturnValue
    public <T extends B> T putInstance(Class<T> type, @ParametricNullness T value) {
        return checkedCast(type, put(type, value));
    }

    @Override
    public void putAll(Map<? extends Class<? extends B>, ? extends B> map) {
        // Copying first fixes the set of entries, so all of them are validated before any is
        // inserted; one bad entry throws and leaves this map unchanged.
        Map map2 = new LinkedHashMap(map);
        for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
            checkedCast((Class) entry.getKey(), entry.getValue());
        }
        super.putAll(map2);
    }

    @Override
    @CheckForNull
    @CanIgnoreReturnValue
    public B put(Class<? extends B> key, @ParametricNullness B value) {
        // The check runs before the write, so a failing cast leaves the map as it was.
        checkedCast(key, value);
        return super.put(key, value);
    }

    public static final class SerializedForm<B> implements Serializable {
        private static final long serialVersionUID = 0;
        private final Map<Class<? extends B>, B> backingMap;

        public SerializedForm(Map<Class<? extends B>, B> backingMap) {
            this.backingMap = backingMap;
        }

        public Object readResolve() {
            return ClassKeyedMap.ofMap(this.backingMap);
        }
    }
}
