/*
 * Comparator base that can be composed with value functions, wrapped around plain comparators or
 * built from an explicit list, then used to make immutable sorted copies.
 */
package o;

import java.util.Comparator;
import java.util.List;

public abstract class OrderingBase<T> implements Comparator<T> {
    protected OrderingBase() {
        super();
    }

    public <F> OrderingBase<F> onResultOf(ValueFunction<F, ? extends T> valueFunction1) {
        return new ComposedOrdering<>(valueFunction1, this);
    }

    public static <T> OrderingBase<T> from(Comparator<T> comparator1) {
        // A comparator that is already an OrderingBase is returned unchanged rather than wrapped
        // again.
        return (comparator1 instanceof OrderingBase<?>) ?
                (OrderingBase<T>) comparator1 :
                new ComparatorOrdering<>(comparator1);
    }

    public static <T> OrderingBase<T> explicit(List<T> list1) {
        return new ExplicitOrdering<>(list1);
    }

    public <E extends T> ImmutableSortedList<E> immutableSortedCopy(Iterable<E> iterable1) {
        return ImmutableSortedList.sortedCopyOf(this, iterable1);
    }

    @Override
    public abstract int compare(T left, T right);

    /**
     * Signals a value an ordering cannot place, keeping that value in a field as well as in the
     * message.
     */
    static final class IncomparableValueException extends ClassCastException {
        private static final long serialVersionUID = 0;
        final Object value;

        IncomparableValueException(Object obj) {
            super(new StringBuilder().append("Cannot compare value: ").append(obj).toString());
            value = obj;
        }
    }
}
