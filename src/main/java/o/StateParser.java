/*
 * Builds inspection descriptors for transitions. One holds the set of possible states and a label;
 * the other holds only a label for an animated-visibility transition.
 */
package o;

import java.util.Set;

public final class StateParser {
    public static final getLastCustomNonConfigurationInstance parse(j8$a<Object> transition) {
        getStartIndex.checkNotNullParameter(transition, "<this>");
        Object state = transition.getSegment().getInitialState();
        Set set = null;
        // When the initial state is an enum, every constant becomes a possible state; otherwise
        // the set holds just the initial state itself.
        Object[] enums = state.getClass().getEnumConstants();
        if (enums != null) {
            set = recordInspectionTable$runtime_release.toSet(enums);
        }
        if (set == null) {
            set = removeCurrentGroup.setOf(state);
        }
        String label = transition.getLabel();
        // A transition without a label falls back to the simple class name of its initial state.
        if (label == null) {
            label = setGroupIndex.getOrCreateKotlinClass(state.getClass()).getSimpleName();
        }
        return new getLastCustomNonConfigurationInstance(transition, set, label);
    }

    public static final access$001 parseAnimatedVisibility(j8$a<Object> $this$animatedVisibility) {
        getStartIndex.checkNotNullParameter($this$animatedVisibility, "<this>");
        String label = $this$animatedVisibility.getLabel();
        if (label == null) {
            label = "AnimatedVisibility";
        }
        return new access$001($this$animatedVisibility, label);
    }
}
