/*
 * Evaluates the filter expression of a wait-for step on each execute call and answers through the
 * runner's callbacks: onActionResult when the expression is true, onActionRetry otherwise. execute
 * looks up the expression for the step, expandConditions replaces each condition call in it with
 * true or false, and ExpressionEvaluatorHelper evaluates the resulting text. Condition outcomes
 * live in evalCache across calls, so asynchronous web-element lookups, the SLEEP countdown, the
 * screen baseline and the interaction flag carry over from one attempt to the next. Touch and
 * soft-keyboard listeners set the interaction flag.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StepEvaluator implements ActionStepTiming, SoftKeyboardWatcher.SoftKeyboardToggleListener, TouchListenerRegistry.TouchListener {

    /**
     * Weak, so the evaluator does not keep the runner's callbacks alive; it starts empty and is
     * replaced on every execute.
     */
    public WeakReference<TimedActionRunner.ActionStepCallbacks> callbackRef;
    /**
     * Holds condition outcomes between retries. Keys are SLEEP, NEXT_STEP_VISIBLE,
     * SCREEN_WAS_CHANGED and SCREEN_WAS_INTERACTED, or the full element-call text such as
     * STEP_ELEMENT_VISIBLE(12). No method here removes entries, so a stored true stays true for
     * this instance.
     */
    public final HashMap<String, Boolean> evalCache = new HashMap<>();
    /**
     * Remaining SLEEP time in milliseconds, reduced by 500 each time a SLEEP call is evaluated.
     */
    public double sleepMillis;
    public String lastScreen;
    public String promotionId;

    public StepEvaluator() {
        lastScreen = null;
        sleepMillis = 0;
        callbackRef = new WeakReference<>(null);
        promotionId = "";
    }

    // Replaces the condition functions in the expression with their current boolean values.
    public final String expandConditions(String expression) {
        if (expression.contains("SLEEP")) {
            Pattern p = Pattern.compile("SLEEP\\((.*?)\\)");
            final Matcher matcher = p.matcher(expression);

            // One countdown serves every SLEEP call because the cache key is plain SLEEP. For
            // example, SLEEP(2) first sets 2000 ms; the passes leave 1500, 1000, 500 and then 0,
            // so only the fourth evaluation replaces the call with true.
            while (matcher.find()) {
                if (getCachedResult("SLEEP") == null) {
                    String seconds = extractArgument("SLEEP", matcher.group());
                    sleepMillis = (Double.parseDouble(seconds) * 1000);
                    evalCache.put("SLEEP", false);
                }
                sleepMillis = sleepMillis - 500.0;
                if (sleepMillis <= 0) {
                    evalCache.put("SLEEP", true);
                }
                // replaceFirst swaps the leftmost remaining call, which is the one the matcher
                // just found, because the matcher scans the unmodified original string in the same
                // order.
                expression = expression.replaceFirst("SLEEP\\((.*?)\\)", String.valueOf(getCachedResult("SLEEP")));
            }
        }
        if (expression.contains("NEXT_STEP_VISIBLE")) {
            Boolean visibility = false;

            TimedActionRunner.ActionStepCallbacks instance = callbackRef.get();
            if (instance != null) {
                PromotionStep actionModel = instance.getActionModel();
                if (actionModel != null) {
                    visibility = evaluateStep(actionModel, true, "NEXT_STEP_VISIBLE");
                }
            }
            // null means a web-element lookup is still running and will write its answer into the
            // cache later; until then, the last stored value is used, or false on the first pass.
            if (visibility == null) {
                if (evalCache.get("NEXT_STEP_VISIBLE") == null) {
                    evalCache.put("NEXT_STEP_VISIBLE", false);
                }
            } else {
                evalCache.put("NEXT_STEP_VISIBLE", visibility);
            }

            Pattern p = Pattern.compile("NEXT_STEP_VISIBLE\\(\\)");
            final Matcher matcher = p.matcher(expression);
            while (matcher.find()) {
                expression = expression.replaceFirst("NEXT_STEP_VISIBLE\\(\\)", String.valueOf(getCachedResult("NEXT_STEP_VISIBLE")));
            }
        }
        if (expression.contains("STEP_ELEMENT_VISIBLE")) {
            Pattern p = Pattern.compile("STEP_ELEMENT_VISIBLE\\((.*?)\\)");
            final Matcher matcher = p.matcher(expression);

            while (matcher.find()) {
                String current = matcher.group();
                // Offset 21 skips STEP_ELEMENT_VISIBLE( so STEP_ELEMENT_VISIBLE(12) yields step id
                // 12. The full call text is the cache key, so different ids keep separate results.
                Boolean visibility = evaluateElementStep(Integer.valueOf(current.substring(21, current.lastIndexOf(')'))), true, current);
                if (visibility == null) {
                    if (evalCache.get(current) == null) {
                        evalCache.put(current, false);
                    }
                } else {
                    evalCache.put(current, visibility);
                }
                expression = expression.replaceFirst("STEP_ELEMENT_VISIBLE\\((.*?)\\)", String.valueOf(getCachedResult(current)));
            }
        }
        if (expression.contains("STEP_ELEMENT_EXISTS")) {
            Pattern p = Pattern.compile("STEP_ELEMENT_EXISTS\\((.*?)\\)");
            final Matcher matcher = p.matcher(expression);

            while (matcher.find()) {
                String current = matcher.group();
                // Works like the visible case, with offset 20 for STEP_ELEMENT_EXISTS( and
                // byVisibility false, so a found element counts even when it is not highlighted.
                Boolean visibility = evaluateElementStep(Integer.valueOf(current.substring(20, current.lastIndexOf(')'))), false, current);
                if (visibility == null) {
                    if (evalCache.get(current) == null) {
                        evalCache.put(current, false);
                    }
                } else {
                    evalCache.put(current, visibility);
                }
                expression = expression.replaceFirst("STEP_ELEMENT_EXISTS\\((.*?)\\)", String.valueOf(getCachedResult(current)));
            }
        }

        if (expression.contains("SCREEN_WAS_CHANGED")) {
            Pattern p = Pattern.compile("SCREEN_WAS_CHANGED\\(\\)");
            final Matcher matcher = p.matcher(expression);
            while (matcher.find()) {
                expression = expression.replaceFirst("SCREEN_WAS_CHANGED\\(\\)", String.valueOf(isScreenChanged()));
            }
        }
        if (expression.contains("SCREEN_WAS_INTERACTED")) {
            Pattern p = Pattern.compile("SCREEN_WAS_INTERACTED\\(\\)");
            final Matcher matcher = p.matcher(expression);
            while (matcher.find()) {
                expression = expression.replaceFirst("SCREEN_WAS_INTERACTED\\(\\)", String.valueOf(isScreenInteracted()));
            }
        }
        return expression;
    }

    public final String extractArgument(String type, String group) {
        // skips the type name and '(' and drops the trailing ')'
        int start = type.length() + 1;
        int end = group.lastIndexOf(')');
        return group.substring(start, end);
    }

    /**
     * Returns true or false for native elements, and null for web elements, whose lookup runs
     * asynchronously; the lookup's callback later stores the outcome under callId for a following
     * expandConditions pass to read. With byVisibility set, a found element must also be
     * highlighted. A missing element or any exception gives false.
     */
    public final Boolean evaluateStep(PromotionStep step, boolean byVisibility, String callId) {
        boolean res = false;
        try {
            ViewElement element = step.getElement();
            if (element != null) {
                WMElementDescription elementData = element.getData();
                if (elementData != null) {
                    if (elementData.hasWebElement()) {
                        ElementFinder.findElementAsync(step.getElement(),
                                false, new ElementFinder.ElementCallback() {
                                    @Override
                                    public void onResult(ElementTarget result) {
                                        boolean res = false;
                                        if (result != null) {
                                            res = true;
                                            if (byVisibility && !result.isHighlighted()) {
                                                res = false;
                                            }
                                        }
                                        evalCache.put(callId, res);
                                    }
                                });
                        return null;
                    }
                }
                // Native elements are searched in the current activity, which is held weakly for
                // the search.
                Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                WeakReference<Activity> activityRef = new WeakReference<>(currentActivity);
                ElementTarget nativeElement = ElementFinder.findElementInActivity(activityRef,
                        step.getElement(), false, byVisibility);
                if (nativeElement != null
                        && nativeElement.getView() != null
                        && (!byVisibility || nativeElement.isHighlighted())) {
                    res = true;
                }
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        return res;
    }

    /**
     * Returns false when the promotion, or the step with this id, is absent.
     */
    public final Boolean evaluateElementStep(Integer stepId, boolean byVisibility, String callId) {
        Boolean res = false;
        // The active state reads PromotionStore and any other state reads PromotionStore2.
        // evaluateWaitStep chooses the same way.
        StepPromotionObject promotionModel = (StepPromotionObject) (StateManager.getInstance().isActiveState() ?
                PromotionStore.getInstance().getPromotion(promotionId) : PromotionStore2.getInstance().getPromotion(promotionId));
        if (promotionModel != null) {
            if ((promotionModel).getStepById(stepId) != null) {
                PromotionStep promotionStep = (promotionModel).getStepById(stepId);
                if (promotionStep != null) {
                    res = evaluateStep(promotionStep, byVisibility, callId);
                }
            }
        }
        return res;
    }

    @Override
    public void execute(PromotionStep actionModel, TimedActionRunner.ActionStepCallbacks actionCallbacks) {
        boolean stepResult = false;
        try {
            // The callbacks and promotion id are stored first, because expandConditions and
            // evaluateElementStep read them during this same call.
            callbackRef = new WeakReference<>(actionCallbacks);
            promotionId = actionModel.getPromotionId();
            WMPromotionObject promotion = StateManager.getInstance().isActiveState() ?
                    PromotionStore.getInstance().getPromotion(promotionId) : PromotionStore2.getInstance().getPromotion(promotionId);
            if (promotion != null) {
                JSONObject stepsFilter = ((StepPromotionObject) promotion).getStepsFilter();
                if (stepsFilter != null) {
                    // The expression is chosen by the step's filter id inside the promotion's
                    // steps filter; an absent key gives empty text.
                    String expression = stepsFilter.optString(actionModel.getFilterId(), "");
                    if (TextUtils.isEmpty(expression)) {
                        actionCallbacks.onActionRetry(false);
                    }
                    // PromotionEvaluator rewrites the expression first, and only then are its
                    // condition calls replaced with booleans.
                    expression = PromotionEvaluator.getInstance().parsedStepExpression(expression);
                    expression = expandConditions(expression);

                    Logger2.debugFeature(Logger2.LogFeature.SWT, "start to eval wait for step: " + expression);

                    ExpressionEvaluator2.ParseResult evaluationResult = ExpressionEvaluatorHelper.evaluateExpression(expression);

                    if (evaluationResult.getResult()) {
                        stepResult = true;
                        actionCallbacks.onActionResult(null);
                    }
                }
            } else {
                Logger2.errorFeature(Logger2.LogFeature.SWT, "failed to eval promotion: promoId is empty");
                actionCallbacks.onActionRetry(false);
                return;
            }
            // A false result, or a promotion without a steps filter, asks the runner to retry.
            if (!stepResult) {
                actionCallbacks.onActionRetry(false);
            }

        } catch (Exception e) {
            Logger2.error("failed to handle with wait for step " + e.getMessage());
        }
    }

    /**
     * null means the key was never stored, which lets callers tell a first evaluation apart from a
     * stored false.
     */
    public final Boolean getCachedResult(String callId) {
        if (evalCache.containsKey(callId)) {
            return evalCache.get(callId);
        }
        return null;
    }

    @Override
    public void onKeyboardToggled(boolean isShown) {
        if (!isShown) {
            onInteracted();
        }
    }

    @Override
    public void onFocusChanged(boolean gainedFocus) {

    }

    /**
     * Once a change has been seen, the result stays true. The first call only records the baseline
     * screen and returns false; later calls compare the current view with that baseline and cache
     * the answer.
     */
    public final boolean isScreenChanged() {
        if (getCachedResult("SCREEN_WAS_CHANGED") == Boolean.TRUE) {
            return true;
        }
        String currentView = AbbiSdkApi.getInstance().getCurrentView();
        if (lastScreen != null) {
            boolean b = !AbbiSdkApi.getInstance().isCurrentView(lastScreen);
            evalCache.put("SCREEN_WAS_CHANGED", b);
            return b;
        } else {
            TimedActionRunner.ActionStepCallbacks instance = callbackRef.get();
            if (instance != null) {
                // The baseline prefers the callbacks' getLastView value and falls back to the
                // current view.
                lastScreen = instance.getLastView();
            }
            if (lastScreen == null) {
                lastScreen = currentView;
            }
        }
        return false;
    }

    /**
     * The first call seeds false and registers for touches and for keyboard changes in the current
     * activity. The flag turns true only when onInteracted runs, and until then every call returns
     * false.
     */
    public final boolean isScreenInteracted() {
        if (getCachedResult("SCREEN_WAS_INTERACTED") == Boolean.TRUE) {
            return true;
        }
        Boolean cachedResult = getCachedResult("SCREEN_WAS_INTERACTED");
        if (cachedResult == null) {
            evalCache.put("SCREEN_WAS_INTERACTED", false);
            TouchListenerRegistry.getInstance().addListener(this);
            SoftKeyboardWatcher.addListener(
                    new WeakReference<Activity>(ActivityHolder.getInstance().getCurrentActivity()), this);
        }
        return false;
    }

    /**
     * Both listeners are removed after the first interaction, since the cached true already
     * answers every later check.
     */
    public final void onInteracted() {
        evalCache.put("SCREEN_WAS_INTERACTED", true);
        SoftKeyboardWatcher.removeListener(this);
        TouchListenerRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Only ACTION_DOWN counts; the move and up events of the same gesture are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onInteracted();
        }
    }

    /**
     * A fixed 500 retries at 600 ms intervals are reported to the runner.
     */
    @Override
    public int getRetryCount() {
        return 500;
    }

    @Override
    public int getDelayMs() {
        return 600;
    }
}
