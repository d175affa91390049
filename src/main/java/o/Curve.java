/*
 * Builds and queries curves that map time to a vector of values. The factory picks an
 * implementation from a type code and the number of time points. Every curve answers position and
 * slope queries either for one component index or by filling a caller's array. The nested constant
 * curve handles single-point or type-2 input and ignores time completely.
 */
package o;

public abstract class Curve {
    // type 0 gives a spline curve, type 2 (or a single point) a constant one, anything else a linear one
    public static Curve get(int type, double[] timePoints, double[][] values) {
        Curve constantCurve;
        // One point overrides the requested type: get(0, {1.5}, {{3, 4}}) yields a constant curve
        // whose getPos(t, 1) is 4 for any t.
        if (timePoints.length == 1) {
            type = 2;
        }
        if (type == 0) {
            constantCurve = new SplineCurve(timePoints, values);
        } else {
            if (type != 2) {
                return new LinearCurve(timePoints, values);
            }
            // Only the first time point and first value row are used, and values[0] is stored by
            // reference, so later changes to that row show in results.
            constantCurve = new ConstantCurve(timePoints[0], values[0]);
        }
        return constantCurve;
    }

    public abstract double getPos(double time, int index);

    public abstract void getPos(double time, double[] output);

    public abstract void getPos(double time, float[] output);

    public abstract double getSlope(double time, int index);

    public abstract void getSlope(double time, double[] output);

    public abstract double[] getTimePoints();

    /**
     * Arc modes go straight to ArcCurve, with no type code or single-point shortcut.
     */
    public static Curve getArc(int[] arcModes, double[] timePoints, double[][] values) {
        return new ArcCurve(arcModes, timePoints, values);
    }

    static final class ConstantCurve extends Curve {
        double timePoint;
        double[] values;

        ConstantCurve(double timePoint, double[] values) {
            this.timePoint = timePoint;
            this.values = values;
        }

        @Override
        public final double[] getTimePoints() {
            // A new one-element array on each call, so callers may modify it without affecting the
            // curve.
            return new double[]{this.timePoint};
        }

        @Override
        public final void getPos(double time, double[] output) {
            double[] values = this.values;
            // Time is ignored; output needs at least values.length entries, and any entries past
            // that are left untouched.
            System.arraycopy(values, 0, output, 0, values.length);
        }

        @Override
        public final void getPos(double time, float[] output) {
            // Same as the double version but narrows each value to float, which can lose
            // precision.
            int i = 0;
            while (true) {
                double[] values = this.values;
                if (i < values.length) {
                    output[i] = (float) values[i];
                    i++;
                } else {
                    return;
                }
            }
        }

        @Override
        public final double getPos(double time, int index) {
            return this.values[index];
        }

        @Override
        public final void getSlope(double time, double[] output) {
            // Zeroes only the first values.length entries, the same range getPos fills.
            int i = 0;
            while (i < this.values.length) {
                output[i] = 0.0d;
                i++;
            }
        }

        @Override
        public final double getSlope(double time, int index) {
            return 0.0d;
        }
    }
}
