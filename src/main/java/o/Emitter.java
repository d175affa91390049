package o;

public abstract class Emitter<T>
{
    /**
     * Subclasses implement yield. It returns Object, not T, and takes a continuation expecting
     * UnitValue.
     */
    public abstract Object yield(final T value, final SuspendContinuation<? super UnitValue> continuation);
}
