/*
 * Converts an animation's nanosecond duration to milliseconds, and builds a j9 from a spec, a type
 * converter, an initial and target value, and an initial velocity.
 */
package o;

public final class AnimationExtensions {
    public static final long getDurationMillis(getInstallationId<?, ?> animation) {
        getStartIndex.checkNotNullParameter(animation, "<this>");
        // Integer division truncates toward zero, so 2,999,999 ns gives 2 ms.
        return animation.getDurationNanos() / 1000000L;
    }

    public static final <T, V extends getSessionDuration> j9<T, V> TargetBasedAnimation(getLocale<T> animationSpec, dispatchPopulateAccessibilityEvent<T, V> typeConverter, T initialValue, T targetValue, T initialVelocity) {
        getStartIndex.checkNotNullParameter(animationSpec, "animationSpec");
        getStartIndex.checkNotNullParameter(typeConverter, "typeConverter");
        // The converter's getConvertToVector function turns the initial velocity into the vector
        // type V before construction.
        return new j9<>(animationSpec, typeConverter, initialValue, targetValue, (V) typeConverter.getConvertToVector().invoke(initialVelocity));
    }
}
