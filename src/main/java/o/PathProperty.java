/*
 * Maps a Float fraction to a point along a Path and writes that point to a wrapped PointF
 * property.
 */
package o;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * {@link Property} wrapper around a {@link Path}.
 */
final class PathProperty<T> extends Property<T, Float> {
    private final PathMeasure pathMeasure;
    private final float pathLength;
    private final Property<T, PointF> target;
    private final PointF point = new PointF();
    private final float[] position = new float[2];

    private float currentValue;

    PathProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.target = property;

        this.pathMeasure = new PathMeasure(path, false);
        this.pathLength = pathMeasure.getLength();
    }

    @Override
    public Float get(T object) {
        return currentValue;
    }

    @Override
    public void set(T object, Float value) {
        currentValue = value;
        // Scales the fraction by the path length: 0.25 on a 200-unit path reads the position 50
        // units along.
        pathMeasure.getPosTan(pathLength * value, position, null);
        point.x = position[0];
        point.y = position[1];
        // The same PointF is passed on each call, so the target must not keep it.
        target.set(object, point);
    }
}
