/*
 * Pairs an animation's final AnimationState with the AnimationEndReason that ended it; both values
 * are required, and Intrinsics.checkNotNullParameter throws before any field is assigned if either
 * is null.
 */
package o;

import androidx.compose.animation.core.AnimationEndReason;
import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.AnimationVector;

import kotlin.jvm.internal.Intrinsics;

public final class EndStateReason<T, V extends AnimationVector> {
    private final AnimationState<T, V> endState;
    private final AnimationEndReason endReason;

    public EndStateReason(AnimationState<T, V> endState, AnimationEndReason endReason) {
        Intrinsics.checkNotNullParameter(endState, "endState");
        Intrinsics.checkNotNullParameter(endReason, "endReason");
        this.endState = endState;
        this.endReason = endReason;
    }
}
