/*
 * Returns the top i2 bits of i moved down to the low end, or 0 when i2 is 0.
 */
package o;

public final class BitUtils {
    public static final int takeUpperBits(int i, int i2) {
        return ((-i2) >> 31) & (i >>> (32 - i2));
    }
}
