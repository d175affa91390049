/*
 * Singleton comparator that puts Comparable values in descending order by swapping the operands of
 * compareTo.
 */
package o;

import java.util.Comparator;

final class ReverseComparator implements Comparator {
    public static final ReverseComparator INSTANCE = new ReverseComparator();

    private ReverseComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        return compare((Comparable) o1, (Comparable) o2);
    }

    public final int compare(Comparable<Object> a, Comparable<Object> b) {
        getStartIndex.checkNotNullParameter(a, "a");
        getStartIndex.checkNotNullParameter(b, "b");
        // compare(1, 2) returns 2.compareTo(1), which is positive, so 2 sorts first.
        return b.compareTo(a);
    }

    @Override // java.util.Comparator
    public final Comparator<Comparable<Object>> reversed() {
        // Returns a stored comparator from access$getEmptyCompositionLocalMap$p.restart instead of
        // wrapping this one.
        return (Comparator) access$getEmptyCompositionLocalMap$p.restart;
    }
}
