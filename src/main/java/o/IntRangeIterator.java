package o;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type [Int].
 * @property step the number by which the value is incremented on each step.
 */
public final class IntRangeIterator extends IntIterator {

    private final int last;
    private final int step;
    private boolean hasNextValue;
    private int next;

    /**
     * Creates a progression iterator.
     *
     * @param start the first value of the element to return.
     * @param end the value of the last element in the covered range.
     * @param step the number by which the value is incremented on each step.
     */
    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.last = end;
        boolean notEmpty = true;
        // The iterator is empty when a positive step has start above end, or a zero or negative
        // step has start below end.
        if (step > 0) {
            if (start > end) {
                notEmpty = false;
            }
        } else {
            if (start < end) {
                notEmpty = false;
            }
        }
        this.hasNextValue = notEmpty;
        this.next = this.hasNextValue ? start : end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Iteration stops on equality with last, so end must be start plus a whole number of
        // steps. For example, 0 to 6 step 2 yields 0, 2, 4, 6.
        if (value != this.last) {
            this.next = this.step + value;
        } else if (this.hasNextValue) {
            // Last is returned once, and calls after that throw.
            this.hasNextValue = false;
        } else {
            throw new NoSuchElementException();
        }
        return value;
    }
}
