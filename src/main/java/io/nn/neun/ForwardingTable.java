package io.nn.neun;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ForwardingObject;
import com.google.common.collect.Table;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

/**
 * A {@link Table} which forwards all its method calls to another table. Subclasses should
 * override one or more methods to modify the behavior of the backing table as desired per the
 * decorator pattern.
 *
 * <p><b>Warning:</b> The methods of {@code ForwardingTable} forward indiscriminately to the
 * methods of the delegate. For example, overriding {@link #put} alone <i>will not</i> change the
 * behavior of {@link #putAll}, which can lead to unexpected behavior. In this case, you should
 * override {@code putAll} as well.
 *
 * @param <R> the type of the table row keys
 * @param <C> the type of the table column keys
 * @param <V> the type of the mapped values
 */
@GwtCompatible
public abstract class ForwardingTable<R, C, V> extends ForwardingObject implements Table<R, C, V> {
  /**
   * Every method below calls this again on each operation rather than caching the result, so
   * whatever table it returns at that moment receives the call.
   */
  @Override
  public abstract Table<R, C, V> delegate();

  @Override
  public void clear() {
    delegate().clear();
  }

  @Override
  @CheckForNull
  @CanIgnoreReturnValue
  public V put(R rowKey, C columnKey, V value) {
    return delegate().put(rowKey, columnKey, value);
  }

  @Override
  @CheckForNull
  public V get(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    return delegate().get(rowKey, columnKey);
  }

  @Override
  public boolean contains(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    return delegate().contains(rowKey, columnKey);
  }

  @Override
  public boolean containsColumn(@CheckForNull Object columnKey) {
    return delegate().containsColumn(columnKey);
  }

  @Override
  public boolean containsRow(@CheckForNull Object rowKey) {
    return delegate().containsRow(rowKey);
  }

  @Override
  public boolean containsValue(@CheckForNull Object value) {
    return delegate().containsValue(value);
  }

  @Override
  public boolean isEmpty() {
    return delegate().isEmpty();
  }

  @Override
  @CheckForNull
  @CanIgnoreReturnValue
  public V remove(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    return delegate().remove(rowKey, columnKey);
  }

  @Override
  public Map<C, V> row(R rowKey) {
    // The map returned here belongs to the delegate. Writes through it reach the delegate directly
    // and skip any overrides in a subclass; the same holds for the other view methods.
    return delegate().row(rowKey);
  }

  @Override
  public Set<R> rowKeySet() {
    return delegate().rowKeySet();
  }

  @Override
  public Map<C, Map<R, V>> columnMap() {
    return delegate().columnMap();
  }

  @Override
  public Map<R, Map<C, V>> rowMap() {
    return delegate().rowMap();
  }

  @Override
  public int size() {
    return delegate().size();
  }

  @Override
  public boolean equals(@CheckForNull Object obj) {
    // The identity check lets a wrapper equal itself without relying on the delegate's equals
    // accepting a different Table object. Any other object is judged only by the delegate.
    return (obj == this) || delegate().equals(obj);
  }

  @Override
  public int hashCode() {
    // This matches equals, which defers to the delegate, so a wrapper and its delegate hash alike.
    return delegate().hashCode();
  }

  @Override
  public Set<Table.Cell<R, C, V>> cellSet() {
    return delegate().cellSet();
  }

  @Override
  public Set<C> columnKeySet() {
    return delegate().columnKeySet();
  }

  @Override
  public Map<R, V> column(C columnKey) {
    return delegate().column(columnKey);
  }

  @Override
  public Collection<V> values() {
    return delegate().values();
  }

  @Override
  public void putAll(Table<? extends R, ? extends C, ? extends V> table) {
    // This goes straight to the delegate, so an overridden put is never called for these cells.
    delegate().putAll(table);
  }
}
