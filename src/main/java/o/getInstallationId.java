/*
 * Describes a value that can be sampled at a time in nanoseconds, giving its value, velocity
 * vector and end state, plus its target, duration, converter and whether it is infinite.
 */
package o;

public interface getInstallationId<T, V extends getSessionDuration> {
    long getDurationNanos();

    T getTargetValue();

    dispatchPopulateAccessibilityEvent<T, V> getTypeConverter();

    T getValueFromNanos(long j);

    V getVelocityVectorFromNanos(long j);

    boolean isFinishedFromNanos(long j);

    boolean isInfinite();

    public final class restart {
        public static <T, V extends getSessionDuration> boolean isFinishedFromNanos(getInstallationId<T, V> instance, long j) {
            getStartIndex.checkNotNullParameter(instance, "this");
            // A time counts as finished once it reaches the duration. With a duration of 500, a
            // time of 500 gives true and 499 gives false. isInfinite is not consulted.
            if (j >= instance.getDurationNanos()) {
                return true;
            }
            return false;
        }
    }
}
