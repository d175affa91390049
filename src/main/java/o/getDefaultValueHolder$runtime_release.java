package o;

public final class getDefaultValueHolder$runtime_release {
    /**
     * Only rejects a null completion, then returns the same object cast to the narrower type.
     */
    public static final <T> getPendingInvalidScopes$runtime_release<T> probeCoroutineCreated(getPendingInvalidScopes$runtime_release<? super T> completion) {
        getStartIndex.checkNotNullParameter(completion, "completion");
        return (getPendingInvalidScopes$runtime_release<T>) completion;
    }

    /**
     * Has no effect beyond rejecting a null frame.
     */
    public static final void probeCoroutineResumed(getPendingInvalidScopes$runtime_release<?> frame) {
        getStartIndex.checkNotNullParameter(frame, "frame");
    }

    public static final void probeCoroutineSuspended(getPendingInvalidScopes$runtime_release<?> frame) {
        getStartIndex.checkNotNullParameter(frame, "frame");
    }
}
