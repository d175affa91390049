package o;

/**
 *
 * Static utility methods for {@code int} values.
 *
 */
public final class MathUtils extends IntUtilsBase {

    /**
     * Returns the value nearest to <tt>value</tt> which is within the closed range
     * <tt>[min..max]</tt>.
     * <p>
     * If <tt>value</tt> is within the range <tt>[min..max]</tt>, <tt>value</tt> is
     * returned.  Otherwise, the nearest endpoint to <tt>value</tt> is returned.
     *
     * @param value Value that needs to be contrained if out of range
     * @param min   Min of the range
     * @param max   Max of the range
     * @return the value limited to the range
     */
    public static int constrainToRange(final int value, final int min, final int max) {
        // min greater than max is rejected before clamping. For example, (15, 0, 10) gives 10 and
        // (-3, 0, 10) gives 0.
        ArgumentChecks.checkArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        return Math.min(Math.max(value, min), max);
    }


    /**
     * Clamps instead of wrapping. 3,000,000,000 gives 2,147,483,647, where a plain (int) cast
     * would give -1,294,967,296.
     */
    public static int saturatedCast(final long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
