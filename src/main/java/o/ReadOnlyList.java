/*
 * List view that forwards every List method to an unmodifiable wrapper of the given list, so reads
 * behave like the source list and any change attempt fails. Factories take either varargs or an
 * existing list; neither copies, so the result reflects later writes to the backing array or list.
 */
package o;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A read-only list implementation.
 */
public final class ReadOnlyList<E> implements List<E>, RandomAccess {

    private final List<E> delegate;

    public static <E> ReadOnlyList<E> from(E... elements) {
        // Arrays.asList is backed by the array, so a caller that keeps the array and writes to it
        // changes what this list returns.
        return new ReadOnlyList<>(Arrays.asList(elements));
    }

    public static <E> ReadOnlyList<E> from(List<E> elements) {
        return new ReadOnlyList<>(elements);
    }

    private ReadOnlyList(List<E> list) {
        // Collections.unmodifiableList makes every mutator below throw
        // UnsupportedOperationException, and the same holds for remove on the returned iterators.
        this.delegate = Collections.unmodifiableList(list);
    }

    // Delegate methods with no synchronization.
    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public final boolean contains(Object element) {
        return delegate.contains(element);
    }

    @Override
    public final Iterator<E> iterator() {
        return delegate.iterator();
    }

    @Override
    public final Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        return delegate.toArray(array);
    }

    @Override
    public final boolean add(E element) {
        // Throws UnsupportedOperationException from the unmodifiable wrapper; the same holds for
        // every other add, remove, set, retain and clear method here.
        return delegate.add(element);
    }

    @Override
    public final boolean remove(Object element) {
        return delegate.remove(element);
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return delegate.containsAll(collection);
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        return delegate.addAll(collection);
    }

    @Override
    public final boolean addAll(int index, Collection<? extends E> elements) {
        return delegate.addAll(index, elements);
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        return delegate.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        return delegate.retainAll(collection);
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final boolean equals(Object object) {
        // Equal to any List with the same elements in the same order, for example a plain
        // ArrayList holding them.
        return delegate.equals(object);
    }

    @Override
    public final int hashCode() {
        // Follows the List hash contract, so it matches the hashCode of an equal ArrayList.
        return delegate.hashCode();
    }

    @Override
    public final E get(int index) {
        return delegate.get(index);
    }

    @Override
    public final E set(int index, E element) {
        return delegate.set(index, element);
    }

    @Override
    public final void add(int index, E element) {
        delegate.add(index, element);
    }

    @Override
    public final E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public final int indexOf(Object object) {
        return delegate.indexOf(object);
    }

    @Override
    public final int lastIndexOf(Object object) {
        return delegate.lastIndexOf(object);
    }

    @Override
    public final ListIterator<E> listIterator() {
        return delegate.listIterator();
    }

    @Override
    public final ListIterator<E> listIterator(int index) {
        return delegate.listIterator(index);
    }

    @Override
    public final List<E> subList(int fromIndex, int toIndex) {
        // The returned sub-list is also unmodifiable and is a view over this list's range.
        return delegate.subList(fromIndex, toIndex);
    }
}
