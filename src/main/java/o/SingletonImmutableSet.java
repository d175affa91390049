/*
 * Immutable set of exactly one element, answering size, membership, iteration and copying straight
 * from that element; its hash is the element's hash, computed lazily and cached.
 */
package o;

final class SingletonImmutableSet<E> extends ImmutableSet<E> {
    final transient E element;
    private transient int cachedHash;

    SingletonImmutableSet(E e) {
        // Rejects a null element; the two-argument constructor skips this check and stores a
        // precomputed hash.
        element = Preconditions.checkNotNull(e);
    }

    SingletonImmutableSet(E e, int i) {
        element = e;
        cachedHash = i;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return element.equals(obj);
    }

    @Override
    public final UnmodifiableIterator<E> iterator() {
        return Iterators.singletonIterator(element);
    }

    @Override
    final ImmutableSortedList<E> asImmutableList() {
        return ImmutableSortedList.of(element);
    }

    @Override
    final int copyIntoArray(Object[] objArr, int i) {
        objArr[i] = element;
        // Returns the next free index, so writing at 3 returns 4 and callers can keep filling the
        // array.
        return i + 1;
    }

    @Override
    public final int hashCode() {
        int i = cachedHash;
        // Zero means not yet computed, so an element whose hash really is 0 is rehashed on each
        // call and isHashCodeCached stays false.
        if (i == 0) {
            i = element.hashCode();
            cachedHash = i;
        }
        return i;
    }

    @Override
    final boolean isHashCodeCached() {
        return cachedHash != 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append('[').append(element.toString()).append(']').toString();
    }

    @Override
    final boolean isPartialView() {
        return false;
    }
}
