/*
 * Shared pool of boxed numbers, points, a color filter, a typeface and a one-pixel bitmap, held as
 * static fields of the interface. None of them is a compile-time constant, so the first access to
 * any field initializes all of them, including creating the Bitmap and the ColorFilter.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface TooltipConstants
{
    public static final Integer INTEGER_1 = 1;
    public static final Integer INTEGER_2 = 2;
    public static final Integer INTEGER_3 = 3;
    public static final Integer INTEGER_4 = 4;
    public static final Integer INTEGER_5 = 5;
    /**
     * These PointF objects are mutable and shared, so a change made by one user is seen by all the
     * others.
     */
    public static final PointF POINT_1 = new PointF();
    public static final PointF POINT_2 = new PointF();
    public static final Float FLOAT_15 = 15.0f;
    public static final Float FLOAT_16 = 16.0f;
    public static final Float FLOAT_17 = 17.0f;
    public static final PointF POINT_3 = new PointF();
    public static final PointF POINT_4 = new PointF();
    public static final Float FLOAT_0 = 0.0f;
    public static final PointF POINT_5 = new PointF();
    public static final ContentHeight OBJECT_HOLDER = new ContentHeight();
    public static final Float FLOAT_1 = 1.0f;
    /**
     * Boxed values are assigned in declaration order, so this line must stay below FLOAT_0; if it
     * were moved above, it would copy null. It refers to the very same Float object as FLOAT_0.
     */
    public static final Float FLOAT_0_COPY = TooltipConstants.FLOAT_0;
    public static final Float FLOAT_0_COPY_2 = TooltipConstants.FLOAT_0_COPY;
    public static final Float FLOAT_2 = 2.0f;
    public static final Float FLOAT_3 = 3.0f;
    public static final Float FLOAT_4 = 4.0f;
    public static final Float FLOAT_5 = 5.0f;
    public static final Float FLOAT_6 = 6.0f;
    public static final Float FLOAT_7 = 7.0f;
    public static final Float FLOAT_8 = 8.0f;
    public static final Float FLOAT_9 = 9.0f;
    public static final Float FLOAT_10 = 10.0f;
    public static final Float FLOAT_11 = 11.0f;
    public static final Float FLOAT_12 = 12.0f;
    public static final Float FLOAT_12_1 = 12.1f;
    public static final Float FLOAT_13 = 13.0f;
    public static final Float FLOAT_14 = 14.0f;
    /**
     * The same ordering rule applies: each of these three refers to the object already assigned
     * above it.
     */
    public static final Float FLOAT_15_COPY = TooltipConstants.FLOAT_15;
    public static final Float FLOAT_16_COPY = TooltipConstants.FLOAT_16;
    public static final Float FLOAT_17_COPY = TooltipConstants.FLOAT_17;
    public static final Float FLOAT_18 = 18.0f;
    public static final ColorFilter COLOR_FILTER = new ColorFilter();
    public static final Integer[] EMPTY_INTEGERS = new Integer[0];
    public static final Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
    /**
     * ALPHA_8 stores only alpha, one byte per pixel.
     */
    public static final Bitmap ONE_PIXEL_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
}
