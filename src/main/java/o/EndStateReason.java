package o;

/**
 * Pairs an end state with its reason. Both are required and are checked before either is stored.
 */
public final class EndStateReason<T, V extends ValueVector> {
    private final EndState<T, V> endState;
    private final EndReason endReason;

    public EndStateReason(EndState<T, V> endState, EndReason endReason) {
        NullChecks.checkNotNullParameter(endState, "endState");
        NullChecks.checkNotNullParameter(endReason, "endReason");
        this.endState = endState;
        this.endReason = endReason;
    }
}
