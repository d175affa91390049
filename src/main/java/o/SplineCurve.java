/*
 * Collects keyframe points for an oscillating curve and, once setup runs, answers value and slope
 * queries through a nested CycleSet. Callers add points with setPoint and then call setup, which
 * sorts the points by frame position, copies each into a new CycleSet and builds its oscillator
 * and curve fit. get and getSlope delegate to that set, so they need setup to have run first.
 * Subclasses may receive an extra object through setCustom.
 */
package o;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.Oscillator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class SplineCurve {

    private CycleSet splineSet;
    private CurveFit curve;
    private String type;
    private int waveform = 0;
    private String tag = null;
    /**
     * Curve-fit type taken from setPoint; a -1 argument leaves the previous value in place.
     */
    public int mode = 0;


    public final static int TYPE_PATH = 1;

    /**
     * Whether the curve is linked to the path.
     *
     * @return true if linked to the path
     */
    public boolean variesByPath() {
        return mode == TYPE_PATH;
    }

    static class Point {
        int position;
        float value;
        float tangentIn;
        float tangentOut;
        float time;

        public Point(int position, float time, float tangentIn, float tangentOut, float value) {
            this.position = position;
            this.value = value;
            this.tangentIn = tangentIn;
            this.time = time;
            this.tangentOut = tangentOut;
        }
    }

    ArrayList<Point> points = new ArrayList<>();

    @Override
    public String toString() {
        String str = type;
        NumberFormat df2 = new DecimalFormat("##.##");
        for (Point point : points) {

            str += "[" + point.position + " , " + df2.format(point.value) + "] ";
        }
        return str;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float get(float position) {
        return (float) splineSet.getValues(position);
    }

    public float getSlope(float position) {
        return (float) splineSet.getSlope(position);
    }

    public void setPoint(int framePosition, int waveform, String tag, int curveFitType, float timeCycle, float value, float tangentIn, float tangentOut, Object customObject) {
        points.add(new Point(framePosition, timeCycle, value, tangentIn, tangentOut));
        if (curveFitType != -1) {
            mode = curveFitType;
        }
        // Waveform and tag are overwritten on every call, so the last point added decides them for
        // the whole curve.
        this.waveform = waveform;
        setCustom(customObject);
        this.tag = tag;
    }

    public void setPoint(int framePosition, int waveform, String tag, int curveFitType, float timeCycle, float value, float tangentIn, float tangentOut) {
        points.add(new Point(framePosition, timeCycle, value, tangentIn, tangentOut));
        if (curveFitType != -1) {
            mode = curveFitType;
        }
        this.waveform = waveform;
        this.tag = tag;
    }

    /**
     * Empty hook; only the setPoint overload that takes a custom object calls it.
     */
    @SuppressWarnings (value={"UnusedDeclaration"})
    protected void setCustom(Object customObject) {
    }

    /**
     * Sorts the points by position and builds the curves from them.
     */
    public void setup(float maxAmplitude) {
        int count = points.size();
        if (count == 0) {
            // With no points nothing is built, and splineSet keeps its previous value, which is
            // null if setup never built one.
            return;
        }

        // Sorting first keeps the CycleSet's times ascending, which the first and last checks in
        // CycleSet.setup rely on.
        Collections.sort(points, new Comparator<Point>() {
            @Override
            public int compare(Point o1, Point o2) {
                return Integer.compare(o1.position, o2.position);
            }
        });
        double[] time = new double[count];
        double[][] value = new double[count][3];
        int i = 0;
        splineSet = new CycleSet(waveform, tag, mode, count);
        for (Point point : points) {

            // This curve uses the point's time scaled by 0.01, while the CycleSet receives the
            // frame position and scales it itself.
            time[i] = point.time * 0.01;
            value[i][0] = point.value;
            value[i][1] = point.tangentIn;
            value[i][2] = point.tangentOut;
            splineSet.setPoint(i, point.position, point.time, point.tangentIn, point.tangentOut, point.value);
            i++;
        }

        splineSet.setup(maxAmplitude);
        curve = CurveFit.get(0, time, value);
    }

    /**
     * Oscillator parameters at a set of discrete points, interpolated with a curve fit.
     */
    static final class CycleSet {
        CurveFit curve;
        double[] time;
        double[] values;
        float[] tvals;
        float[] slope;
        float[] curveSlope;
        float[] waveformPeriod;
        float[] reservedValues;
        double[] sleopeData;
        float time_offset;
        int type;
        private final int indexPosition = 0;
        private final int indexValue = 1;
        private final int indexSlope = 2;
        private final int flag;


        /**
         * The oscillator holds the waveform shape and the per-time values from tvals, while the
         * curve fit interpolates the three stored parameters of each point.
         */
        Oscillator spline = new Oscillator();

        /**
         * Creates the set for the given oscillator type and number of points.
         */
        CycleSet(int type, String waveform, int flag, int count) {
            this.type = type;
            this.flag = flag;
            spline.setType(type, waveform);
            tvals = new float[count];
            time = new double[count];
            slope = new float[count];
            curveSlope = new float[count];
            waveformPeriod = new float[count];
            reservedValues = new float[count];
        }

        /**
         * Value at the given time.
         */
        public final double getValues(float time) {
            // Computes slope + oscillator(time, curveSlope) * waveformPeriod from the interpolated
            // arrays. Without a curve fit, index 0 is used at every time. For example, stored
            // values 1, 0 and 2 with an oscillator output of 0.5 give 1 + 0.5 * 2 = 2.
            if (curve != null) {
                curve.getPos(time, values);
            } else {
                values[0] = slope[0];
                values[1] = curveSlope[0];
                values[2] = waveformPeriod[0];
            }
            double v = values[0] + spline.getValue(time, values[1]) * values[2];
            return v;
        }


        /**
         * Slope at the given time.
         */
        public final double getSlope(float time) {
            // Applies the product rule to the same formula: the offset's derivative, plus the
            // oscillator value times the amplitude's derivative, plus the oscillator slope times
            // the amplitude. Without a curve fit, the interpolated derivatives are taken as zero.
            if (curve != null) {
                curve.getSlope(time, sleopeData);
                curve.getPos(time, values);
            } else {
                sleopeData[0] = 0;
                sleopeData[1] = 0;
                sleopeData[2] = 0;
            }
            double s = spline.getValue(time, values[1]);
            double slope_dv = spline.getSlope(time, values[1], sleopeData[1]);
            double slope = sleopeData[0]+s*sleopeData[2]+ slope_dv*values[2];


            return slope;
        }


        /**
         * Stores the point at index i; the frame is scaled by 1/100.
         */
        public final void setPoint(int i, int frame, float timeCyle, float tvalue, float slope, float displacement) {
            // Frame 50 becomes time 0.5, so frame positions from 0 to 100 map onto the 0 to 1 span
            // that setup pads.
            time[i] = frame/100d;
            this.tvals[i] = timeCyle;
            this.slope[i] = tvalue;
            this.curveSlope[i] = slope;
            this.waveformPeriod[i] = displacement;
        }

        /**
         * Builds the oscillator and the curve fit from the stored points.
         */
        public final void setup(float maxVelocity) {
            // The argument is only stored in time_offset and does not feed the curve or the
            // oscillator here.
            time_offset = maxVelocity;
            int count = time.length;
            double[][] sv = new double[count][3];
            values = new double[curveSlope.length + 2];
            sleopeData = new double[curveSlope.length + 2];
            // If the points do not reach 0 or 1, extra oscillator points at those ends repeat the
            // edge tvals values. For example, positions from 0.2 to 0.8 add points at 0 and 1.
            if (time[0] > 0) {
                spline.addPoint(0, this.tvals[0]);
            }
            if (time[count - 1] < 1) {
                spline.addPoint(1, this.tvals[count - 1]);
            }
            for (int i = 0; i < sv.length; i++) {
                sv[i][0] = slope[i];
                sv[i][1] = curveSlope[i];
                sv[i][2] = waveformPeriod[i];
                spline.addPoint(time[i], this.tvals[i]);
            }
            spline.normalize();
            // A curve fit needs at least two points; with only one point, the value and slope
            // methods fall back to index 0.
            if (time.length > 1) {
                curve = CurveFit.get(0, time, sv);
            } else {
                curve = null;
            }

        }
    }

}
