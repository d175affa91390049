/*
 * Drives a multi-step promotion through its steps, either by position in a linear list or, when
 * the promotion is flagged SWT, by following each step's next-step id. startWalkthrough or
 * startWalkthroughSafe picks a starting step, either directly or after evaluating per-step start
 * rules, and calls startFromIndex. playStep then records the current and previous steps, tracks
 * impressions and hands the step to a TimedActionRunner. The runner calls back through the
 * ActionStepListener methods, which notify the registered listeners and advance through
 * moveToNextStep. The step indices, current/previous steps and notified flags are shared mutable
 * state that resetState clears.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.PromotionStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WalkthroughPlayer implements TimedActionRunner.ActionStepListener {

    /**
     * Index or, in SWT mode, step id the run started from; the result handlers and showCurrentStep
     * send onStart when stepIndex still equals it.
     */
    public int startStepIndex;


    /**
     * Null and already-present listeners, compared with ArrayList.contains and therefore equals,
     * are skipped, so each listener hears an event once.
     */
    public void addListener(WalkthroughListener listener) {
        if (listener == null) {
            return;
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * The runner gets this player as its callback target, so the ActionStepListener methods below
     * receive its events.
     */
    public WalkthroughPlayer(WalkthroughListener listener) {
        this.listeners.add(listener);
        previousStep = null;
        currentStep = null;
        stepNavigator = new TimedActionRunner(this);
    }

    /**
     * Peeks at the step after the current one without moving. In linear mode with 3 steps and
     * current index 2, nextIndex 3 >= 3 gives null. In SWT mode it looks up the current step's
     * next id.
     */
    @Override
    public PromotionStep getActionModel() {
        if (promotion == null)
            return null;

        if (!isSwt)
        {
            int nextIndex = promotion.getCurrentStepIndex() + 1;
            if (nextIndex >= promotion.getStepCount())
                return null;

            return promotion.getStep(nextIndex);
        }
        else {
            PromotionStep currentStep = promotion.getCurrentStep();
            if (currentStep != null) {
                // A missing next id becomes -1, so it is not unboxed and fails the > 0 test.
                int nextId = currentStep.getNextStepId() != null ? currentStep.getNextStepId() : -1;
                if (nextId > 0) {
                    return promotion.getStepById(nextId);
                }
            }
        }

        return null;
    }

    /**
     * onStart fires at the start step, onPause on the first main result, onStepChanged when both
     * steps are known, onStep just before onStop, onStepIdChanged from onWait and with null when
     * the run finishes, and onEnd after each step is scheduled.
     */
    public interface WalkthroughListener {
        void onStart(StepPromotionObject promotion);
        void onStepChanged(StepPromotionObject promotion, PromotionStep previousStep, PromotionStep currentStep, ElementTarget primaryResult);
        void onStep(StepPromotionObject promotion, PromotionStep step);
        void onStepIdChanged(StepPromotionObject promotion, String currentStepId);
        void onPause(StepPromotionObject promotion);
        void onStop(StepPromotionObject promotion);
        void onEnd(StepPromotionObject promotion);
    }

    public ArrayList<WalkthroughListener> listeners = new ArrayList<>();
    /**
     * Collects each StepConditionEvaluator started by startFromStepId, keeping a reference to it
     * while its result arrives.
     */
    public ArrayList<StepConditionEvaluator> pendingEvaluators = new ArrayList<>();
    public PromotionStep previousStep;
    public PromotionStep currentStep;
    /**
     * startNotified is set only inside a listener loop, so with no listeners it stays false; while
     * false, moveToNextStep replays the current step instead of advancing. endNotified limits
     * onPause to once per run.
     */
    public boolean startNotified = false;
    public boolean endNotified = false;
    /**
     * Holds a list position in linear mode and a step id in SWT mode, matching how playStepAtIndex
     * looks steps up.
     */
    public int stepIndex;
    /**
     * Set when moveToNextStep runs past the end and cleared only by startFromIndex, since
     * resetState leaves it alone.
     */
    public boolean finished = false;
    public TimedActionRunner stepNavigator;
    public boolean isSwt = false;


    /**
     * Each listener receives onStep for the current step, if any, then onStop. Afterwards the step
     * state is cleared, while promotion and listeners remain.
     */
    @Override
    public void onStop() {
        if (promotion == null) {
            return;
        }
        for (WalkthroughListener listener : listeners) {
            if (currentStep != null) {
                listener.onStep(promotion, currentStep);
            }
            listener.onStop(promotion);
        }
        resetState();
    }

    @Override
    public void onMainResult(Marker2 primaryResult)
    {
        if (promotion == null) return;
        // The first played step has no previous step: playStep copies a null currentStep into
        // previousStep, so onStepChanged is skipped for it.
        if (this.stepIndex == this.startStepIndex) {
            for (WalkthroughListener listener : listeners) {
                listener.onStart(promotion);
                startNotified = true;
            }
        }
        if (!endNotified) {
            for (WalkthroughListener listener : listeners) {
                listener.onPause(promotion);
                endNotified = true;
            }
        }

        for (WalkthroughListener listener : listeners) {
            if (previousStep != null && currentStep != null) {
                // onRecover passes null here; the cast accepts null, so listeners then get a null
                // target.
                listener.onStepChanged(promotion, previousStep, currentStep, (ElementTarget) primaryResult);
            }
        }

    }

    @Override
    public void onSecondaryResult(Marker2 secondaryResult)
    {
        if (promotion == null) return;
        if (this.stepIndex == this.startStepIndex) {
            for (WalkthroughListener listener : listeners) {
                listener.onStart(promotion);
                startNotified = true;
            }
        }
        // The click is tracked before navigating. An answer of -1 advances normally, and any other
        // value jumps to that index, which is a position or a step id depending on the mode. A
        // null result tracks the click but does not move.
        PromotionAnalytics.trackStepClick(promotion, currentStep, previousStep, 0);

        if (secondaryResult != null) {
            int answer = ((BooleanAnswerIndex) secondaryResult).getAnswerIndex();
            if (answer != -1) {
                playStepAtIndex(answer);
            } else {
                moveToNextStep();
            }
        }
    }

    @Override
    public void onWait() {
        if (promotion == null) return;

        // The current step's connected campaign is reported as the id, or null when no step is
        // current.
        String stepId = currentStep != null ? currentStep.getConnectedCampaign() : null;

        for (WalkthroughListener listener : listeners) {
            listener.onStepIdChanged(promotion, stepId);
        }
    }

    /*
        Data
     */
    public StepPromotionObject promotion;


    public String getPromotionId() {
        if (this.promotion == null) {
            // An empty string stands in for "no promotion loaded".
            return "";
        }

        return promotion.getPromotionId();
    }

    public PromotionStep getPreviousStep() {
        return previousStep;
    }

    public PromotionStep getCurrentStep() {
        return currentStep;
    }

    public void moveToNextStep() {
        if (promotion == null) {
            return;
        }

        if (!finished)
        {
            int index;

            // Until onStart has gone out, the current step is played again rather than advancing.
            if (!startNotified && this.currentStep != null) {
                playStep(this.currentStep);
                return;
            }
            if (this.isSwt) {
                // Advancing in SWT mode needs a next-step map or a positive next id.
                // getAdjacentIndex reads only the next id, so a step with only a map gets -1 and
                // falls through to the end of the run.
                if (promotion.getCurrentStep() != null && (promotion.getCurrentStep().getNextStepMap() != null || (promotion.getCurrentStep().getNextStepId() != null && promotion.getCurrentStep().getNextStepId() > 0))) {
                    index = getAdjacentIndex(true);
                    if (index > 0) {
                        stepIndex = index;
                        playStepAtIndex(index);
                        return;
                    }
                }
            } else {
                // With 4 steps and stepIndex 2, 2 < 3 and step 3 plays. At stepIndex 3 the test
                // fails and the run ends below.
                if (this.stepIndex < promotion.getStepCount() - 1) {
                    index = this.stepIndex + 1;
                    this.stepIndex = index;
                    playStepAtIndex(index);
                    return;
                }
            }

            for (WalkthroughListener listener : listeners) {
                listener.onStepIdChanged(promotion, (String)null);
            }
            finished = true;
            resetState();
        }
    }

    public void goToPreviousStep() {
        if (this.previousStep != null) {
            PromotionStep toGo = this.previousStep;
            PromotionStep newPrevious = this.currentStep;

            this.currentStep = toGo;
            this.previousStep = newPrevious;

            // In linear mode this gives stepIndex - 1. In SWT mode it gives the uuid of the step
            // that has just become current.
            Integer index = getAdjacentIndex(false);
            if (index != null) {
                this.stepIndex = index;
            }

            if (promotion != null) {
                promotion.setCurrentStepIndex(this.stepIndex);
            }


            // currentStep already equals this step and previousStep is set, so playStep keeps the
            // swapped previous step. Calling this twice therefore toggles between two steps.
            playStep(this.currentStep);
        }
    }

    public void replayCurrentStep() {
        if (this.currentStep != null) {
            // If previousStep is null, playStep sets it to this same step.
            playStep(this.currentStep);
        }
    }

    public void startWalkthrough(final StepPromotionObject promotion)
    {
        try
        {
            // SWT promotions go through start-rule evaluation after a 100 ms delay on
            // ExecutorManager; promotion and isSwt are set only once startFromIndex runs.
            if (promotion.isSWT())
            {
                ExecutorManager.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFromStepId(promotion);
                    }
                }, 100L);
                return;
            }

            // If no step matches, the result is null and nothing starts.
            Integer startIndex = findStartStepIndex(promotion, true);
            if (startIndex != null) {
                // The logged position is 1-based.
                Logger2.info("Walkthrough will start from relevant step index (%s)", startIndex + 1);
                // A start past index 0 is marked RELEVANT and index 0 is marked DEFAULT, tagging
                // this step's events.
                promotion.getStep(startIndex).getPromotionEventsData().setRole(
                        startIndex > 0 ?
                                PromotionEventsData.PromotionRole.RELEVANT : PromotionEventsData.PromotionRole.DEFAULT);

                startFromIndex(promotion, startIndex);
            }
        }
        catch (Exception ex)
        {
            Logger2.error("failed to getStartStep " + ex.getMessage());
        }
    }

    public void startWalkthroughSafe(StepPromotionObject promotation) {
        // Resetting first cancels any pending action from a previous run, even when the new
        // promotion is null.
        this.resetState();
        if (promotation != null) {
            try {
                this.startWalkthrough(promotation);
            } catch (Exception ex) {
                Logger2.error("failed to start walkthrough " + ex.getMessage());
            }
        } else {
            Logger2.error("playWalkThrough() failed with wt promotion object == null!!");
        }
    }

    public void playStep(PromotionStep stepToPlay) {
        try
        {
            // Requires a loaded promotion, which is set by startFromIndex.
            if (stepToPlay == null || this.promotion == null) {
                Logger2.error("PlayStep() called with empty step object or mWtPromotionObject is null");//crash protection
                return;
            }

            //Step is changed or previous step force-set because it was empty
            if (this.currentStep != stepToPlay || this.previousStep == null) {
                // Example: with A current, playing B makes A previous and B current.
                this.previousStep = this.currentStep;
            }

            //Set the new step as current
            this.currentStep = stepToPlay;

            if (this.currentStep.getStepType() == 3 || this.currentStep.getStepType() == 4 || this.currentStep.getStepType() == 5 || this.currentStep.getStepType() == 7) {
                PromotionAnalytics.trackStepImpression(promotion, this.currentStep, this.previousStep);
            }

            // The runner later reports back through onMainResult, onSecondaryResult, onTimeout,
            // onRecover, onWait or onStop.
            stepNavigator.scheduleAction(stepToPlay);

            for (WalkthroughListener listener : listeners) {
                listener.onEnd(promotion);
            }

        }
        catch (Exception ex)
        {
            // An exception after the assignments above leaves the new current and previous steps
            // in place.
            Logger2.error("failed to play step " + ex.getMessage());
        }

    }

    public void playStepAtIndex(int index) {

        if (this.promotion == null) {
            Logger2.error("playStepAtIndex() called with empty step object at index: " + index);
        } else
        {
            // The index is a list position in linear mode and a step id in SWT mode.
            PromotionStep step = !isSwt ? promotion.getStep(index) : promotion.getStepById(index);
            if (step != null) {

                // Nothing is recorded or played unless the promotion already has a current step.
                // The outgoing step is then retagged SKIPPABLE or DEFAULT before the move.
                if (promotion != null && promotion.getCurrentStep() != null) {
                    promotion.getCurrentStep().getPromotionEventsData().setRole(promotion.getCurrentStep().getPromotionEventsData().isSkippable() ? PromotionEventsData.PromotionRole.SKIPPABLE : PromotionEventsData.PromotionRole.DEFAULT);

                    this.stepIndex = index;
                    promotion.setCurrentStepIndex(index);
                    playStep(step);
                }
            }
        }
    }

    public void startFromIndex(StepPromotionObject wallkthroughPromotion, Integer stepIndex) {
        resetState();
        if (wallkthroughPromotion != null) {
            isSwt = wallkthroughPromotion.isSWT();
            finished = false;
            promotion = wallkthroughPromotion;
            // Setting both values to the same number makes the first runner result fire onStart.
            this.stepIndex = this.startStepIndex = stepIndex;
            this.currentStep = isSwt ? promotion.getStepById(stepIndex) : promotion.getStep(stepIndex);
            wallkthroughPromotion.setCurrentStepIndex(stepIndex);
            playStep(this.currentStep);
        } else {
            Logger2.error("playWalkThrough() failed with wt promotion object == null!!");
        }
    }

    // Evaluates each step's start condition and starts from the last step whose condition holds
    public void startFromStepId( StepPromotionObject wallkthroughPromotion) {
        try
        {
            final StepPromotionObject promotionRef = wallkthroughPromotion;
            final Map<String, Boolean> results = new HashMap<>();

            // With no start rules, the run begins at the initial step id.
            JSONObject json = wallkthroughPromotion.getStartPoint();
            if (json == null) {
                startFromIndex(wallkthroughPromotion, promotionRef.getInitialStepId());
                return;
            }

            // The step ids come back from FlowGridLayout.getNodeIds in the order the result scan
            // below walks backwards.
            final List<Integer> stepIds = new FlowGridLayout(wallkthroughPromotion.getStepsById(), promotionRef.getInitialStepId(), 0, promotionRef.getPromotionEventsData().isSkippable()).getNodeIds();
            for (Integer stepId : stepIds)
            {
                // A step without a rule passes a null rule to its evaluator.
                String rule = json.optString(String.valueOf(stepId), null);
                StepConditionEvaluator evaluator = new StepConditionEvaluator(rule, String.valueOf(stepId), new StepConditionEvaluator.EvaluationListener() {
                    @Override
                    public void onResult(String expression, String tagId) {
                        Boolean result = ExpressionEvaluatorHelper.evaluateExpression(expression).getResult();
                        results.put(tagId, result);
                        // Results are keyed by tag id. The scan runs only once there is one result
                        // per step id, and it starts from the last true entry. Example: ids
                        // [1,2,3] with results {1:true, 2:true, 3:false} start at step 2; if none
                        // is true, the initial step is used.
                        if (results.size() == stepIds.size()) {

                            for (int i = stepIds.size() - 1; i >= 0; i--) {
                                String stepId = String.valueOf(stepIds.get(i));
                                Boolean v = results.get(stepId);
                                if (v != null && v == true)
                                {
                                    startFromIndex(promotionRef, stepIds.get(i));
                                    return;
                                }
                            }

                            startFromIndex(promotionRef, promotionRef.getInitialStepId());
                        }
                    }
                });
                pendingEvaluators.add(evaluator);
                evaluator.evaluate(wallkthroughPromotion.getPromotionId());
            }
        }
        catch (Exception ex)
        {
            Logger2.error("failed to getStartFromStepId " + ex.getMessage());
            // Any failure while setting up the evaluators falls back to the initial step.
            startFromIndex(wallkthroughPromotion, wallkthroughPromotion.getInitialStepId());
        }
    }

    /**
     * In linear mode, returns the first step that has a target element with data (when relevant is
     * true), is on the current filter view, or is floating. For dialog steps, whether a popup is
     * showing must also match the element's onDialog flag. Returns null when nothing matches or an
     * exception is thrown.
     */
    public static Integer findStartStepIndex(StepPromotionObject promotion, boolean relevant) {
        try
        {
            if (promotion.isSWT())
            {
                return promotion.getInitialStepId();
            }
            for (int i = 0; i < promotion.getStepCount(); i++) {

                PromotionStep promotionStep = promotion.getStep(i);

                boolean hasRelevantTarget = promotionStep != null && promotionStep.getElement() != null && promotionStep.getElement().getData() != null;
                if (promotionStep != null && ((relevant && hasRelevantTarget) || (promotionStep.getFilterView() != null && AbbiSdkApi.getInstance().isCurrentView(promotionStep.getFilterView())) || promotionStep.isFloating()) && (!promotionStep.isDialog() || (promotionStep.getElement() != null && promotionStep.getElement().getData() != null && ViewUtils2.isPopupShowing() == promotionStep.getElement().getData().isOnDialog()))) {
                    return i;
                }
            }
        }
        catch (Exception ex)
        {
            Logger2.error(ex.getMessage());
        }
        return null;
    }

    public final int getAdjacentIndex(boolean next)
    {
        if (isSwt)
        {
            // In SWT mode, -1 is returned when no id is available.
            int index = -1;
            if (next && promotion != null && promotion.getCurrentStep() != null) {
                index = promotion.getCurrentStep().getNextStepId() != null ? promotion.getCurrentStep().getNextStepId() : index;
            } else if (currentStep != null) {
                index = currentStep.getStepUuid();
            }
            return index;
        }
        else {
            // Example: stepIndex 4 gives 5 for next and 3 for previous.
            return next ? stepIndex + 1 : stepIndex - 1;
        }
    }

    public void reset() {
        resetState();
    }


    /**
     * Cancels the runner's pending task and clears steps, indices and notification flags;
     * promotion, listeners, isSwt and finished keep their values.
     */
    public final void resetState() {
        stepNavigator.clearPendingTask();
        currentStep = null;
        previousStep = null;
        stepIndex = startStepIndex = 0;
        startNotified = endNotified = false;
    }


    /**
     * This works like a secondary result with no answer: onStart may fire, a click is tracked, and
     * the run advances. onTimeout relies on it, so a timeout moves forward.
     */
    public final void showCurrentStep() {
        if (promotion == null) return;
        if (this.stepIndex == this.startStepIndex) {
            for (WalkthroughListener listener : listeners) {
                listener.onStart(promotion);
                startNotified = true;
            }
        }

        PromotionAnalytics.trackStepClick(promotion, currentStep, previousStep, 0);
        moveToNextStep();
    }

    @Override
    public void onTimeout() {
        showCurrentStep();
    }

    @Override
    public void onRecover() {
        onMainResult(null);
    }
}
