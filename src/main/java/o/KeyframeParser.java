/*
 * Reads one keyframe object from a JSON stream and builds a Keyframe whose easing comes from cubic
 * Bezier control points. parse chooses among three paths. With both flags set, it accepts shared
 * or per-axis control points; with only isFirstFrame set, parseLegacy accepts shared points only;
 * otherwise it reads a bare value with no timing. Both object readers map keys through NAMES,
 * choose hold, Bezier or linear easing, then copy the spatial tangent points onto the result.
 * interpolatorFor clamps control points and shares interpolators through a static, lock-guarded
 * cache keyed by a hash of the four coordinates, holding each entry only weakly.
 */
package o;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.io.IOException;
import java.lang.ref.WeakReference;

class KeyframeParser {
    /**
     * One shared instance serves hold keyframes and every keyframe that lacks a complete
     * control-point pair.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Created lazily in getCachedInterpolator, and every access takes the class lock. Values are
     * weak references, so an interpolator that is no longer strongly reachable can be collected
     * and later rebuilt.
     */
    private static IntSparseArray<WeakReference<Interpolator>> interpolatorCache = null;
    /**
     * selectName returns a position in this list, so the order gives t=0, s=1, e=2, o=3, i=4, h=5,
     * to=6, ti=7 and must match the switch cases in both parsers.
     */
    static JsonReader.Options NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
    /**
     * Index 0 is x and index 1 is y in the per-axis control-point switches.
     */
    static JsonReader.Options XY_NAMES = JsonReader.Options.of("x", "y");

    /**
     * Creates the cache on first use inside the lock, then returns the stored reference for the
     * hash, or null when there is none.
     */
    private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        WeakReference<Interpolator> weakReference;
        synchronized (KeyframeParser.class) {
            if (interpolatorCache == null) {
                interpolatorCache = new IntSparseArray<>();
            }
            weakReference = interpolatorCache.get(hash);
        }
        return weakReference;
    }

    /**
     * The only caller is interpolatorFor, which always calls getCachedInterpolator first, so the
     * cache already exists here.
     */
    private static void putCachedInterpolator(int hash, WeakReference<Interpolator> interpolator) {
        synchronized (KeyframeParser.class) {
            interpolatorCache.put(hash, interpolator);
        }
    }

    /**
     * With both flags set, the reader must sit at a keyframe object, and o and i may each be a
     * single point or an object with x and y entries. A single point gives one curve shared by all
     * dimensions, while the object form gives a separate curve per dimension. The leading key
     * check and the easing choice then follow the same order as in parseLegacy.
     */
    static <T> Keyframe<T> parse(JsonReader reader, Composition composition, float scale, ValueParser<T> valueParser, boolean isFirstFrame, boolean pathsMustMatch) throws IOException {
        if (isFirstFrame && pathsMustMatch) {
            reader.beginObject();
            boolean hold = false;
            float startFrame = 0.0f;
            T startValue = null;
            T endValue = null;
            PointF pathCp1 = null;
            PointF pathCp2 = null;
            PointF xCp1 = null;
            PointF yCp1 = null;
            PointF xCp2 = null;
            PointF yCp2 = null;
            PointF pathPoint1 = null;
            PointF pathPoint2 = null;
            while (reader.hasNext()) {
                switch (reader.selectName(NAMES)) {
                    case 0:
                        // startFrame stays 0 when the object has no t key.
                        startFrame = (float) reader.nextDouble();
                        break;
                    case 1:
                        // Values are parsed with scale, but the control points below are read with
                        // 1.0f.
                        startValue = valueParser.parse(reader, scale);
                        break;
                    case 2:
                        endValue = valueParser.parse(reader, scale);
                        break;
                    case 3:
                        // Either a single control point or separate x/y components per dimension
                        if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                            // Each axis entry is a number or an array of one or two numbers. The
                            // first number goes to the first dimension's curve and the second,
                            // when present, to the other; otherwise the first is reused. Example:
                            // {"x":[0.2,0.4],"y":0.8} yields xCp1 (0.2,0.8) and yCp1 (0.4,0.8).
                            reader.beginObject();
                            float inX = 0.0f;
                            float inY = 0.0f;
                            float outX = 0.0f;
                            float outY = 0.0f;
                            while (reader.hasNext()) {
                                switch (reader.selectName(XY_NAMES)) {
                                    case 0:
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            inX = (float) reader.nextDouble();
                                            // A bare number gives both dimensions the same
                                            // coordinate.
                                            outX = inX;
                                            break;
                                        } else {
                                            reader.beginArray();
                                            inX = (float) reader.nextDouble();
                                            if (reader.peek() == JsonReader.Token.NUMBER) {
                                                outX = (float) reader.nextDouble();
                                            } else {
                                                outX = inX;
                                            }
                                            reader.endArray();
                                            break;
                                        }
                                    case 1:
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            inY = (float) reader.nextDouble();
                                            outY = inY;
                                            break;
                                        } else {
                                            reader.beginArray();
                                            inY = (float) reader.nextDouble();
                                            if (reader.peek() == JsonReader.Token.NUMBER) {
                                                outY = (float) reader.nextDouble();
                                            } else {
                                                outY = inY;
                                            }
                                            reader.endArray();
                                            break;
                                        }
                                    default:
                                        reader.skipValue();
                                        break;
                                }
                            }
                            // xCp1 collects the first number of each axis and yCp1 the second,
                            // pairing by dimension rather than by axis.
                            xCp1 = new PointF(inX, inY);
                            yCp1 = new PointF(outX, outY);
                            reader.endObject();
                        } else {
                            // A shared point is read with scale 1.0f, so the composition scale
                            // does not touch it.
                            pathCp1 = PointFParser.parse(reader, 1.0f);
                        }
                        break;
                    case 4:
                        // Mirrors the o branch, filling the second control point of each
                        // dimension's curve.
                        if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                            reader.beginObject();
                            float inX2 = 0.0f;
                            float inY2 = 0.0f;
                            float outX2 = 0.0f;
                            float outY2 = 0.0f;
                            while (reader.hasNext()) {
                                switch (reader.selectName(XY_NAMES)) {
                                    case 0:
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            inX2 = (float) reader.nextDouble();
                                            outX2 = inX2;
                                            break;
                                        } else {
                                            reader.beginArray();
                                            inX2 = (float) reader.nextDouble();
                                            if (reader.peek() == JsonReader.Token.NUMBER) {
                                                outX2 = (float) reader.nextDouble();
                                            } else {
                                                outX2 = inX2;
                                            }
                                            reader.endArray();
                                            break;
                                        }
                                    case 1:
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            inY2 = (float) reader.nextDouble();
                                            outY2 = inY2;
                                            break;
                                        } else {
                                            reader.beginArray();
                                            inY2 = (float) reader.nextDouble();
                                            if (reader.peek() == JsonReader.Token.NUMBER) {
                                                outY2 = (float) reader.nextDouble();
                                            } else {
                                                outY2 = inY2;
                                            }
                                            reader.endArray();
                                            break;
                                        }
                                    default:
                                        reader.skipValue();
                                        break;
                                }
                            }
                            xCp2 = new PointF(inX2, inY2);
                            yCp2 = new PointF(outX2, outY2);
                            reader.endObject();
                        } else {
                            pathCp2 = PointFParser.parse(reader, 1.0f);
                        }
                        break;
                    case 5:
                        // Only an integer of exactly 1 marks a hold; 0 or any other value leaves
                        // easing on.
                        hold = reader.nextInt() == 1;
                        break;
                    case 6:
                        // The spatial tangent points are read with scale, unlike the control
                        // points.
                        pathPoint1 = PointFParser.parse(reader, scale);
                        break;
                    case 7:
                        pathPoint2 = PointFParser.parse(reader, scale);
                        break;
                    default:
                        // Unknown keys are skipped so the reader stays aligned with the next name.
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            Interpolator interpolator;
            Interpolator xInterpolator;
            Interpolator yInterpolator;
            // Precedence is hold, then a shared pair, then a full per-axis set, then linear. A
            // mixed set, such as a per-axis o with a single-point i, matches neither pair and
            // falls back to linear. A hold copies startValue into endValue so both ends carry the
            // same value.
            if (hold) {
                interpolator = LINEAR_INTERPOLATOR;
                endValue = startValue;
                xInterpolator = null;
                yInterpolator = null;
            } else if (pathCp1 != null && pathCp2 != null) {
                interpolator = interpolatorFor(pathCp1, pathCp2);
                xInterpolator = null;
                yInterpolator = null;
            } else if (xCp1 != null && yCp1 != null && xCp2 != null && yCp2 != null) {
                xInterpolator = interpolatorFor(xCp1, xCp2);
                yInterpolator = interpolatorFor(yCp1, yCp2);
                interpolator = null;
            } else {
                interpolator = LINEAR_INTERPOLATOR;
                xInterpolator = null;
                yInterpolator = null;
            }
            Keyframe<T> keyframe;
            // Per-axis curves use the two-interpolator constructor; every other case passes the
            // single interpolator.
            if (xInterpolator != null && yInterpolator != null) {
                keyframe = new Keyframe<>(composition, startValue, endValue, xInterpolator, yInterpolator, startFrame, null);
            } else {
                keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
            }
            // The tangent points are assigned after construction and stay null when to or ti is
            // absent.
            keyframe.pathPoint1 = pathPoint1;
            keyframe.pathPoint2 = pathPoint2;
            return keyframe;
        }
        if (isFirstFrame) {
            // Handles keyframe objects whose o and i are single points only.
            return parseLegacy(composition, reader, scale, valueParser);
        }
        // The current JSON value is taken as one static value, with no start frame, interpolator
        // or tangents.
        T value = valueParser.parse(reader, scale);
        return new Keyframe<>(value);
    }

    /**
     * Uses the same key mapping as parse, but o and i are always read as single points through
     * PointFParser, and the result always carries one interpolator.
     */
    private static <T> Keyframe<T> parseLegacy(Composition composition, JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
        boolean hold = false;
        float startFrame = 0.0f;
        PointF pathCp1 = null;
        T startValue = null;
        T endValue = null;
        Interpolator interpolator;
        PointF pathCp2 = null;
        PointF pathPoint1 = null;
        PointF pathPoint2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    pathCp1 = PointFParser.parse(reader, 1.0f);
                    break;
                case 4:
                    pathCp2 = PointFParser.parse(reader, 1.0f);
                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathPoint1 = PointFParser.parse(reader, scale);
                    break;
                case 7:
                    pathPoint2 = PointFParser.parse(reader, scale);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Precedence is hold, then a complete control-point pair, then linear; having only one of
        // o or i also gives linear.
        if (hold) {
            interpolator = LINEAR_INTERPOLATOR;
            endValue = startValue;
        } else if (pathCp1 != null && pathCp2 != null) {
            interpolator = interpolatorFor(pathCp1, pathCp2);
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }
        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.pathPoint1 = pathPoint1;
        keyframe.pathPoint2 = pathPoint2;
        return keyframe;
    }

    /**
     * Clamps the caller's PointF objects in place, keeping x within [-1, 1] and y within [-100,
     * 100]. For example, (1.5, 120) becomes (1, 100). Equal clamped coordinates give the same
     * hash, so matching curves reuse one instance while it remains reachable.
     */
    private static Interpolator interpolatorFor(PointF cp0, PointF cp1) {
        cp0.x = MiscUtils.clamp(cp0.x, -1.0f, 1.0f);
        cp0.y = MiscUtils.clamp(cp0.y, -100.0f, 100.0f);
        cp1.x = MiscUtils.clamp(cp1.x, -1.0f, 1.0f);
        cp1.y = MiscUtils.clamp(cp1.y, -100.0f, 100.0f);
        int hash = HashUtils.hashFor(cp0.x, cp0.y, cp1.x, cp1.y);
        WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
        Interpolator interpolator = interpolatorRef != null ? interpolatorRef.get() : null;
        // Rebuilds when there is no entry or when the weak reference has been cleared.
        if (interpolatorRef == null || interpolator == null) {
            try {
                // If creation throws with the looping message, it retries with cp0.x capped at 1
                // and cp1.x floored at 0. For example, cp1.x of -0.4 becomes 0. Any other
                // IllegalArgumentException yields a new linear interpolator instead.
                interpolator = PathInterpolatorCompat.create(cp0.x, cp0.y, cp1.x, cp1.y);
            } catch (IllegalArgumentException e) {
                // Retry with the control points pulled back into range so the path cannot loop
                interpolator = "The Path cannot loop back on itself.".equals(e.getMessage()) ? PathInterpolatorCompat.create(Math.min(cp0.x, 1.0f), cp0.y, Math.max(cp1.x, 0.0f), cp1.y) : new LinearInterpolator();
            }
            try {
                // An ArrayIndexOutOfBoundsException from the put is swallowed, so the interpolator
                // is still returned, just uncached.
                putCachedInterpolator(hash, new WeakReference<>(interpolator));
            } catch (ArrayIndexOutOfBoundsException e2) {
            }
        }
        return interpolator;
    }
}
