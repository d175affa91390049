/*
 * No-op coroutine debug probes: creation returns the given completion cast to the requested type,
 * while resume and suspend only check that the frame is non-null and do nothing else.
 */
package o;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class DebugProbesKt {
    public static final <T> Continuation<T> probeCoroutineCreated(Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void probeCoroutineResumed(Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final void probeCoroutineSuspended(Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
