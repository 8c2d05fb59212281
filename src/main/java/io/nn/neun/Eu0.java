/*
 * Forwards every multiset operation (counts, adding, removing, setting counts, element and entry
 * views, equality and hashing) to the delegate that subclasses return from f0(), so by default it
 * behaves exactly like that delegate. The public helpers below the inner class (t0, u0, z0, C0,
 * A0, B0, w0, x0) are not overrides. They rebuild standard operations either from this object's
 * own forwarded primitives and entrySet() or from static Vt1 helpers that receive this object.
 */
package io.nn.neun;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import javax.annotation.CheckForNull;

/**
 * A multiset which forwards its method calls to the multiset returned by {@link #f0()}.
 */
@ea0
@ND0
public abstract class Eu0<E> extends eu0<E> implements Ut1<E> {

    @Override
    public abstract Ut1<E> f0();

    @Override
    public int o3(@CheckForNull Object element) {
        return f0().o3(element);
    }

    @Override
    @Lu
    public int m2(@hK1 E element, int occurrences) {
        return f0().m2(element, occurrences);
    }

    @Override
    @Lu
    public int i2(@CheckForNull Object element, int occurrences) {
        return f0().i2(element, occurrences);
    }

    @Override
    public Set<E> c_4() {
        return f0().c_4();
    }

    @Override
    public Set<Ut1.a<E>> entrySet() {
        return f0().entrySet();
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        // The identity check comes first, so the wrapper equals itself even when the delegate's
        // equals would not accept the wrapper as an argument.
        return (object == this) || f0().equals(object);
    }

    @Override
    public int hashCode() {
        return f0().hashCode();
    }

    @Override
    @Lu
    public int S0(@hK1 E element, int count) {
        return f0().S0(element, count);
    }

    @Override
    @Lu
    public boolean k3(@hK1 E element, int oldCount, int newCount) {
        return f0().k3(element, oldCount, newCount);
    }

    /**
     * Collection view whose iterator walks the entries of this multiset.
     */
    public class a extends Vt1.h<E> {

        @Override
        public Ut1<E> e() {
            // This returns the enclosing wrapper rather than f0(), so the view stays tied to this
            // object and to any methods a subclass overrides.
            return Eu0.this;
        }

        @Override
        public Iterator<E> iterator() {
            return Vt1.h(e().entrySet().iterator());
        }
    }

    public boolean t0(@hK1 E element) {
        // The result of m2 is ignored, so this always reports true once the single occurrence has
        // been added.
        m2(element, 1);
        return true;
    }

    @Override
    public boolean h0(Collection<? extends E> elementsToAdd) {
        return Vt1.c(this, elementsToAdd);
    }

    @Override
    public void i0() {
        oS0.g(entrySet().iterator());
    }

    @Override
    public boolean j0(@CheckForNull Object object) {
        // An element counts as present only when o3 gives a positive count, so a count of 0 means
        // absent.
        return o3(object) > 0;
    }

    @Override
    public boolean m0(@CheckForNull Object element) {
        // This returns true only when i2 returns a positive value for the one-occurrence removal.
        return i2(element, 1) > 0;
    }

    @Override
    public boolean n0(Collection<?> elementsToRemove) {
        return Vt1.p(this, elementsToRemove);
    }

    @Override
    public boolean o0(Collection<?> elementsToRetain) {
        return Vt1.s(this, elementsToRetain);
    }

    public int u0(@CheckForNull final Object object) {
        // The scan is linear over the entries and stops at the first entry that cC1.a matches; for
        // an empty multiset, or when nothing matches, it returns 0.
        for (Ut1.a<E> entry : entrySet()) {
            if (cC1.a(entry.c(), object)) {
                return entry.getCount();
            }
        }
        return 0;
    }

    @Override
    public String r0() {
        return entrySet().toString();
    }

    public int C0() {
        return Vt1.o(this);
    }

    public int A0(@hK1 E element, int count) {
        return Vt1.v(this, element, count);
    }

    public boolean B0(
        @hK1 E element, int oldCount, int newCount) {
        return Vt1.w(this, element, oldCount, newCount);
    }

    public boolean w0(@CheckForNull Object object) {
        return Vt1.i(this, object);
    }

    public int x0() {
        // The hash comes only from the entry set, so two multisets with equal entry sets give the
        // same x0 value.
        return entrySet().hashCode();
    }

    public Iterator<E> z0() {
        return Vt1.n(this);
    }
}
