/*
 * Groups Android framework attribute ids into int arrays, one for each transition kind, in the
 * form used to look up styled attributes. Each attribute's position in its array is its index in
 * the resulting values, so the order must not change.
 */
package support;

public final class TransitionAttrs {
    /**
     * Package-private, unlike most arrays here, so only code in this package can reach them.
     */
    static final int[] transitionTarget = new int[]{android.R.attr.targetClass, android.R.attr.targetId,
            android.R.attr.excludeId, android.R.attr.excludeClass, android.R.attr.targetName,
            android.R.attr.excludeName};
    static final int[] transitionManager = new int[]{android.R.attr.fromScene, android.R.attr.toScene,
            android.R.attr.transition};
    /**
     * For example, position 1 is duration, so its value is read at index 1.
     */
    public static final int[] transition = new int[]{android.R.attr.interpolator, android.R.attr.duration,
            android.R.attr.startDelay, android.R.attr.matchOrder};
    public static final int[] changeBounds = new int[]{android.R.attr.resizeClip};
    public static final int[] visibilityTransition = new int[]{android.R.attr.transitionVisibilityMode};
    public static final int[] fade = new int[]{android.R.attr.fadingMode};
    public static final int[] changeTransform = new int[]{android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    public static final int[] slide = new int[]{android.R.attr.slideEdge};
    public static final int[] transitionSet = new int[]{android.R.attr.transitionOrdering};
    /**
     * The three angle attributes used by the arc motion, in fixed order.
     */
    public static final int[] arcMotion = new int[]{android.R.attr.minimumHorizontalAngle,
            android.R.attr.minimumVerticalAngle, android.R.attr.maximumAngle};
    public static final int[] patternPathMotion = new int[]{android.R.attr.patternPathData};
}
