package app;

/**
 * What the part replacement screen shows: a part of the step-by-step walk through the generic
 * parts (ConfirmingPart, step n of total), or one part opened from the confirmation list to
 * change its replacement (SelectingPart).
 */
public abstract class ReplacementState {

    private final PartState partState;

    ReplacementState(PartState partState) {
        this.partState = partState;
    }

    public PartState getPartState() {
        return partState;
    }

    public static final class SelectingPart extends ReplacementState {

        public SelectingPart(PartState partState) {
            super(partState);
        }
    }

    public static final class ConfirmingPart extends ReplacementState {

        private final int currentStep;
        private final int totalSteps;

        /**
         * currentStep counts from 1.
         */
        public ConfirmingPart(PartState partState, int currentStep, int totalSteps) {
            super(partState);
            this.currentStep = currentStep;
            this.totalSteps = totalSteps;
        }

        public int getCurrentStep() {
            return currentStep;
        }

        public int getTotalSteps() {
            return totalSteps;
        }
    }
}
