/*
 * Immutable set whose factories funnel through construct, which deduplicates elements in an
 * open-addressing table and returns the shared empty set, a singleton or a HashedFixedSet holding
 * the compacted elements, table, mask and hash sum. asList builds a list view once and caches it,
 * and serialization writes only the element array, which readResolve passes back through copyOf.
 */
package app;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

public abstract class FixedSet<E> extends FixedCollection<E> implements Set<E> {
    private transient FixedList<E> asListCache;

    public static <E> FixedSet<E> of() {
        return (FixedSet<E>) HashedFixedSet.EMPTY;
    }

    public static <E> FixedSet<E> of(E e) {
        return new SingletonFixedSet<>(e);
    }

    public static <E> FixedSet<E> of(E e, E e2, E e3) {
        return construct(3, e, e2, e3);
    }

    // Deduplicates the first n elements in place using an open-addressing hash table.
    private static <E> FixedSet<E> construct(int n, Object... elements) {
        // The element array is rewritten in place, so the caller must hand over an array it owns;
        // copyOf passes a clone.
        Object[] contents = elements;
        int count = n;
        while (true) {
            int index = 0;
            if (count == 0) {
                return of();
            }
            if (count == 1) {
                Object only = contents[0];
                return of((E) only);
            }
            int tableSize = tableSize(count);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int trim = 0;
            int uniqueCount = 0;
            int hashSum = 0;
            while (index < count) {
                Object element = ElementChecks.requireElement(contents[index], index);
                int hashCode = element.hashCode();
                // Mixes the hash bits before masking, so codes that differ only in high bits still
                // spread over the slots.
                int probe = Integer.rotateLeft(hashCode * -862048943, 15) * 461845907;
                while (true) {
                    int slot = probe & mask;
                    Object existing = table[slot];
                    if (existing == null) {
                        contents[uniqueCount] = element;
                        table[slot] = element;
                        hashSum += hashCode;
                        uniqueCount++;
                    } else if (!existing.equals(element)) {
                        probe++;
                        continue;
                    }
                    index++;
                    break;
                }
            }
            Arrays.fill(contents, uniqueCount, count, (Object) null);
            if (uniqueCount != 1) {
                // Heavy duplication makes the loop run again on the compacted prefix with a
                // smaller table: 10 elements with 2 distinct use 16 slots, but tableSize(2) is 4,
                // below 8, so the set is rebuilt with 4 slots.
                if (tableSize(uniqueCount) < tableSize / 2) {
                    count = uniqueCount;
                } else {
                    int length = contents.length;
                    // The backing array is copied down to uniqueCount only when fewer than three
                    // quarters of its slots are used.
                    if (uniqueCount < (length >> 1) + (length >> 2)) {
                        trim = 1;
                    }
                    if (trim != 0) {
                        contents = Arrays.copyOf(contents, uniqueCount);
                    }
                    return new HashedFixedSet<>(contents, hashSum, table, mask, uniqueCount);
                }
            } else {
                Object single = contents[0];
                return new SingletonFixedSet<>((E) single, hashSum);
            }
        }
    }

    // Smallest power of two that keeps the load factor below 0.7.
    static int tableSize(int i) {
        // For 3 elements, highestOneBit(2) shifted left gives 4, and 4 × 0.7 = 2.8 < 3, so the
        // result doubles to 8.
        int max = Math.max(i, 2);
        boolean valid = true;
        // 751619276 is 0.7 × 2^30 rounded down; from there 2^30 is returned, and counts of 2^30 or
        // more fail the argument check.
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1) << 1;
            while (((double) highestOneBit) * 0.7d < ((double) max)) {
                highestOneBit <<= 1;
            }
            return highestOneBit;
        }
        if (max >= 1073741824) {
            valid = false;
        }
        Checks.checkArgument(valid, "collection too large");
        return 1073741824;
    }

    public static <E> FixedSet<E> copyOf(E[] array) {
        int length = array.length;
        if (length == 0) {
            return of();
        }
        if (length != 1) {
            return construct(array.length, (Object[]) array.clone());
        }
        return of(array[0]);
    }

    FixedSet() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Differing hash codes prove inequality only when both sets report a fast hash code;
        // otherwise, or when codes match, the element comparison decides.
        if (!(obj instanceof FixedSet) || !isHashCodeFast() || !((FixedSet) obj).isHashCodeFast() || hashCode() == obj.hashCode()) {
            return SetSupport.equalsImpl(this, obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return SetSupport.hashCodeImpl(this);
    }

    @Override
    public FixedList<E> asList() {
        // Built on the first call and reused afterwards; the transient field keeps it out of the
        // serialized form.
        FixedList<E> list = this.asListCache;
        if (list != null) {
            return list;
        }
        FixedList<E> createAsList = createAsList();
        this.asListCache = createAsList;
        return createAsList;
    }

    FixedList<E> createAsList() {
        return FixedList.fromArray(toArray());
    }

    @Override
    Object writeReplace() {
        return new SerializedForm(toArray());
    }

    boolean isHashCodeFast() {
        return false;
    }

    static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0;
        final Object[] elements;

        SerializedForm(Object[] elements) {
            this.elements = elements;
        }

        final Object readResolve() {
            // copyOf clones the array and rebuilds the set through the same factory paths.
            return FixedSet.copyOf(this.elements);
        }
    }
}
