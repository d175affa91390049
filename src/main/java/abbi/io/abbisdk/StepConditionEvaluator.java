/*
 * Resolves a step condition expression that may refer to other steps' on-screen elements, then
 * hands the resulting expression to a weakly held listener. evaluate starts the work: a plain
 * expression goes straight to the listener, while one holding STEP_ELEMENT_VISIBLE(n) or
 * STEP_ELEMENT_EXISTS(n) is parsed into expectedStates, and each referenced step's element is
 * looked up, either at once or through an async callback. Each lookup lands in results through
 * recordResult. Once every expected step has reported, replaceSteps swaps each reference for true
 * or false before the listener is called.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StepConditionEvaluator {
    /**
     * Maps a step id to whether its element must be highlighted (true, from the visible form) or
     * only found (false, from the exists form).
     */
    public HashMap<Integer, Boolean> expectedStates = new HashMap<>();
    /**
     * Maps a step id to its lookup outcome; entries arrive as lookups complete, possibly from an
     * async callback.
     */
    public HashMap<Integer, Boolean> results = new HashMap<>();
    public WeakReference<EvaluationListener> listener;

    public String expression;

    public static String visibleStepKey = "STEP_ELEMENT_VISIBLE";
    public static String existsStepKey = "STEP_ELEMENT_EXISTS";

    public String stepId;

    public static void recordResult(StepConditionEvaluator instance, Integer stepId, Boolean result) {
        instance.storeResult(stepId, result);
    }

    public interface EvaluationListener {
        void onResult(String expression, String stepId);
    }

    public final Boolean getResult(Integer stepId){
        // A step with no recorded result reads as false.
        return results.containsKey(stepId) && results.get(stepId);
    }

    public final void storeResult(Integer stepId, Boolean result) {
        try {
            results.put(stepId, result);

            // Wait until every referenced step has reported
            for (Integer step : expectedStates.keySet()) {
                if (!results.containsKey(step)) {
                    return;
                }
            }

            // Reached only once every expected id has a result. For example, expectedStates {3, 5}
            // with results {3: true, 5: false} turns "STEP_ELEMENT_VISIBLE(3) &&
            // STEP_ELEMENT_EXISTS(5)" into "true && false".
            if (listener.get() != null) {
                listener.get().onResult(replaceSteps(expression), this.stepId);
            }
        }
        catch (Exception e){
            // Any failure here, such as a non-numeric step id met in replaceSteps, is reported as
            // the expression "false".
            if (listener.get() != null) {
                listener.get().onResult("false", this.stepId);
            }
        }

    }

    public StepConditionEvaluator(String expression, String stepId, EvaluationListener listener) {
        this.listener = new WeakReference<>(listener);
        this.stepId = stepId;
        // The expression is normalised once by ExpressionEvaluator.replaceExpressions; null or
        // empty becomes "", which evaluate reports as "false".
        this.expression = TextUtils.isEmpty(expression) ? "" : ExpressionEvaluator.replaceExpressions(expression);
    }

    public final void parseExpressionSteps(String promotionId) {
        if (expression.contains(visibleStepKey)) {
            String patternStr = visibleStepKey + "\\((.*?)\\)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(expression);

            while (matcher.find()) {
                String match = matcher.group();
                // The id is the text between "(" and the last ")" of the match, e.g. 7 from
                // STEP_ELEMENT_VISIBLE(7); non-numeric text throws NumberFormatException, which
                // evaluate catches.
                Integer stepId = Integer.valueOf(match.substring(visibleStepKey.length() + 1, match.lastIndexOf(')')));
                expectedStates.put(stepId, true);
            }
        }

        if (expression.contains(existsStepKey)) {
            String patternStr = existsStepKey + "\\((.*?)\\)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(expression);

            while (matcher.find()) {
                String match = matcher.group();
                Integer stepId = Integer.valueOf(match.substring(existsStepKey.length() + 1, match.lastIndexOf(')')));
                // Exists entries are written after visible ones, so a step referenced both ways
                // ends up expected false and only needs to be found.
                expectedStates.put(stepId, false);
            }
        }

        // Lookups start only after all ids are collected, so storeResult's completeness check
        // already knows the full set even when a lookup reports synchronously.
        for (Integer stepId : expectedStates.keySet()) {
            if (stepId != null) {
                evaluateStep(promotionId, stepId, expectedStates.get(stepId));
            }
        }
    }

    public final void evaluateStep(String promotionId, Integer stepId, boolean expectedState) {
        WMPromotionObject promotion;

        // While the state manager reports an active state the promotion comes from PromotionStore,
        // otherwise from PromotionStore2; it is then treated as a StepPromotionObject.
        if (StateManager.getInstance().isActiveState()) {
            promotion = PromotionStore.getInstance().getPromotion(promotionId);
        } else {
            promotion = PromotionStore2.getInstance().getPromotion(promotionId);
        }

        PromotionStep step = null;

        if (promotion != null) {
            StepPromotionObject spo = (StepPromotionObject) promotion;
            step = spo.getStepById(stepId);
        }

        // When the promotion, step or element is missing, nothing is recorded for this id, so
        // storeResult never completes and the listener is not called.
        if (step != null && step.getElement() != null) {
            // Elements whose data carries a web element are resolved asynchronously; all others
            // are looked up in the current activity right away.
            if (step.getElement().getData() != null && step.getElement().getData().hasWebElement()) {
                evaluateWithCallback(step, expectedState);
            } else {
                evaluateDirect(step, expectedState);
            }
        }
    }

    public final void evaluateWithCallback(PromotionStep step, boolean expectedState) {
        try{
        WalkMeStep walkMeStep = step.getElement();
        if (walkMeStep != null) {
            ElementFinder.findElementAsync(walkMeStep, true, elementTarget -> {
                // With expectedState true the element must also be highlighted; with false,
                // finding it is enough.
                boolean visible = elementTarget != null && (!expectedState || elementTarget.isHighlighted());
                recordResult(this, step.getStepUuid(), visible);
            });
        }} catch (Exception e){
            // If starting the lookup throws, the step is recorded as false so the evaluation can
            // still complete.
            recordResult(this, step.getStepUuid(), false);
            Logger2.logException(e);
        }
    }

    public final void evaluateDirect(PromotionStep step, boolean expectedState) {
        boolean visible = false;

        if (step.getElement() != null) {
            try {
                ElementTarget findTarget = ElementFinder.findElementInActivity(
                        new WeakReference<>(ActivityHolder.getInstance().getCurrentActivity()),
                        step.getElement(),
                        true,
                        expectedState);
                // Same rule as the async path, and the found target must also have a view.
                visible = findTarget != null && findTarget.getView() != null && (!expectedState || findTarget.isHighlighted());
            } catch (Exception e) {
                Logger2.error(e.toString());

            }

            // Recorded even when the lookup threw, in which case the value is false.
            recordResult(this, step.getStepUuid(), visible);
        }
    }

    public void evaluate(String promotionId) {
        if(listener.get() != null) {
            try {
                if (!TextUtils.isEmpty(expression)) {
                    if (expression.contains(visibleStepKey) || expression.contains(existsStepKey)) {
                        parseExpressionSteps(promotionId);
                    } else {
                        listener.get().onResult(expression, this.stepId);
                    }
                } else {
                    listener.get().onResult("false", this.stepId);
                }
            }
            catch (Exception e ) {
                listener.get().onResult("false", this.stepId);
            }
        }
    }

    public final String replaceSteps(String expression) {
        String result = expression;

        if (result.contains(visibleStepKey)) {
            String patternStr = visibleStepKey + "\\((.*?)\\)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(result);

            while (matcher.find()) {
                String match = matcher.group();
                Integer stepId = Integer.valueOf(match.substring(visibleStepKey.length() + 1, match.lastIndexOf(')')));
                // The matcher runs over the original string while result is rewritten. Because
                // matches come left to right and earlier ones are already replaced, the first
                // remaining occurrence is the one just found. Ids without a result become "false".
                result = result.replaceFirst(patternStr, String.valueOf(getResult(stepId)));
            }
        }

        if (result.contains(existsStepKey)) {
            String patternStr = existsStepKey + "\\((.*?)\\)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(result);

            while (matcher.find()) {
                String match = matcher.group();
                Integer stepId = Integer.valueOf(match.substring(existsStepKey.length() + 1, match.lastIndexOf(')')));
                result = result.replaceFirst(patternStr, String.valueOf(getResult(stepId)));
            }
        }

        return result;
    }
}
