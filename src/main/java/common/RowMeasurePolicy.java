/*
 * Deprecated subclass that passes both constructor values unchanged to Weight.
 */
package common;

@Deprecated
public class RowMeasurePolicy extends Weight
{
    public RowMeasurePolicy(double rightness, double vertical) {
        super(rightness, vertical);
    }
}
