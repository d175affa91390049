/*
 * Decides a split step. It finds the step's promotion, reads the filter expression stored under
 * the step's filter id, and reports a boolean through the callback. A missing or non-step
 * promotion, an empty expression, or any exception thrown inside execute reports false. A
 * non-empty expression goes to StepConditionEvaluator, and its listener evaluates the resolved
 * expression with ExpressionEvaluatorHelper and reports that result.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.text.TextUtils;

public class SplitStepEvaluator implements ActionStepTiming {
    @Override
    public void execute(final PromotionStep step, final TimedActionRunner.ActionStepCallbacks callback) {
        try
        {
            WMPromotionObject promotion = null;
            // The store is chosen by state: PromotionStore when active, PromotionStore2 otherwise.
            // Both are searched by the step's promotion id.
            if(StateManager.getInstance().isActiveState()) {
                promotion = PromotionStore.getInstance().getPromotion(step.getPromotionId());

            }
            else
            {
                promotion = PromotionStore2.getInstance().getPromotion(step.getPromotionId());


            }

            if(promotion instanceof StepPromotionObject)
            {
                // optString returns the null fallback when the filter id has no entry, and the
                // empty check below treats that as false.
                String expression = ((StepPromotionObject) promotion).getStepsFilter().optString(step.getFilterId(),null);
                if(TextUtils.isEmpty(expression))
                {
                    callback.onActionResult(new BooleanAnswerIndex(step,false));
                }
                else {
                    String stepId = step.getFilterId();
                    Logger2.debugFeature(Logger2.LogFeature.SWT, "start to parse split step: " + expression);
                    if(stepId != null) {
                        // Kept in the splitParser field, so each execute replaces the parser from
                        // the previous call.
                        splitParser = new StepConditionEvaluator(expression, stepId, new StepConditionEvaluator.EvaluationListener() {
                            @Override
                            public void onResult(String expression, String stepId) {
                                // A null or empty resolved expression reports false without
                                // evaluating anything.
                                if (expression == null || TextUtils.isEmpty(expression)) {
                                    callback.onActionResult(new BooleanAnswerIndex(step, false));
                                    return;
                                }
                                Logger2.debugFeature(Logger2.LogFeature.SWT, "start to eval split step: " + expression);
                                BooleanAnswerIndex result = new BooleanAnswerIndex(step, ExpressionEvaluatorHelper.evaluateExpression(expression).getResult());
                                callback.onActionResult(result);
                            }

                        });
                        splitParser.evaluate(step.getPromotionId());
                    }
                }


            }
            else {
                callback.onActionResult(new BooleanAnswerIndex(step,false));
            }
        }
        catch (Exception ex)
        {
            // Any exception, for example from a null steps filter, still sends the callback an
            // answer of false.
            callback.onActionResult(new BooleanAnswerIndex(step,false));
        }

    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    public StepConditionEvaluator splitParser;

    @Override
    public int getDelayMs() {
        return 0;
    }
}
