/*
 * List that delegates to an ArrayList and keeps the element count in its own AtomicInteger value.
 * Every mutating method except set calls lazySet with the new size afterwards, and size and
 * isEmpty read that counter instead of the list. Reads, searches, iteration and equality go
 * straight to the backing list.
 */
package app.util.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public final class AtomicSizedList<T> extends AtomicInteger implements List<T>, RandomAccess {
   /**
    * Changes made directly on this backing list do not update the counter.
    */
   public final ArrayList<T> items = new ArrayList<>();

   @Override
   public void add(int index, T element) {
      items.add(index, element);
      // lazySet is an ordered write: the count is published after the list change but may reach
      // other threads with a delay.
      lazySet(items.size());
   }

   @Override
   public boolean add(T element) {
      final boolean result = items.add(element);
      lazySet(items.size());
      return result;
   }

   @Override
   public boolean addAll(Collection<? extends T> elements) {
      final boolean result = items.addAll(elements);
      lazySet(items.size());
      return result;
   }

   @Override
   public boolean addAll(int index, Collection<? extends T> elements) {
      final boolean result = items.addAll(index, elements);
      lazySet(items.size());
      return result;
   }

   @Override
   public T remove(int index) {
      final T result = items.remove(index);
      lazySet(items.size());
      return result;
   }

   @Override
   public boolean remove(Object o) {
      final boolean result = items.remove(o);
      lazySet(items.size());
      return result;
   }

   @Override
   public void clear() {
      items.clear();
      // Zero is written directly, since a cleared list has no elements.
      lazySet(0);
   }

   @Override
   public boolean contains(Object o) {
      return items.contains(o);
   }

   @Override
   public boolean containsAll(Collection<?> c) {
      return items.containsAll(c);
   }

   @Override
   public boolean equals(Object o) {
      // Another AtomicSizedList is compared by its backing list; any other object is compared by
      // ArrayList.equals, so a plain List with the same elements is equal from this side.
      return (o instanceof AtomicSizedList<?>) ? items.equals(((AtomicSizedList<?>) o).items)
            : items.equals(o);
   }

   @Override
   public T get(int index) {
      return items.get(index);
   }

   @Override
   public int hashCode() {
      return items.hashCode();
   }

   @Override
   public int indexOf(Object o) {
      return items.indexOf(o);
   }

   @Override
   public boolean isEmpty() {
      // Decided from the counter, so it agrees with size() rather than with the list itself.
      return get() == 0;
   }

   @Override
   public Iterator<T> iterator() {
      // Changes made through the returned iterator, listIterator or subList bypass the counter, so
      // size() keeps its earlier value until the next mutating call here.
      return items.iterator();
   }

   @Override
   public int lastIndexOf(Object o) {
      return items.lastIndexOf(o);
   }

   @Override
   public ListIterator<T> listIterator() {
      return items.listIterator();
   }

   @Override
   public ListIterator<T> listIterator(int index) {
      return items.listIterator(index);
   }

   @Override
   public boolean removeAll(Collection<?> c) {
      final boolean result = items.removeAll(c);
      lazySet(items.size());
      return result;
   }

   @Override
   public boolean retainAll(Collection<?> c) {
      final boolean result = items.retainAll(c);
      lazySet(items.size());
      return result;
   }

   @Override
   public boolean removeIf(Predicate<? super T> filter) {
      final boolean result = items.removeIf(filter);
      lazySet(items.size());
      return result;
   }

   @Override
   public T set(int index, T element) {
      // Replacing an element keeps the count, so the counter is left alone.
      return items.set(index, element);
   }

   @Override
   public int size() {
      return get();
   }

   @Override
   public List<T> subList(int fromIndex, int toIndex) {
      return items.subList(fromIndex, toIndex);
   }

   @Override
   public Object[] toArray() {
      return items.toArray();
   }

   @Override
   public <E> E[] toArray(E[] a) {
      return items.toArray(a);
   }

   @Override
   public String toString() {
      return items.toString();
   }

}
