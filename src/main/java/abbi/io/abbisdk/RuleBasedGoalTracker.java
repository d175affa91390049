/*
 * Watches server-defined goal rules and sends a tracking event each time a rule's expression turns
 * from false to true. The constructor turns qualifying actions from the AppDefinition into rules
 * and registers the element ids their expressions refer to with ElementStateManager. It then
 * starts a self-reposting task on a background worker that evaluates every rule, waiting
 * intervalMs between passes. Foreground broadcasts restart that loop, and background broadcasts
 * stop it and quit the worker. Each rule keeps its last match state between passes, and event
 * attributes are resolved from prefixed placeholders when the event is sent.
 */
package abbi.io.abbisdk;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleBasedGoalTracker implements ListenerRegistry.BroadcastListener {

    /**
     * Source of actions, element definitions and attribute getters; read on every reload and on
     * every attribute resolution.
     */
    public AppDefinition config;
    public BackgroundWorker sampler;
    /**
     * Rules evaluated on each sampling pass; filled by loadRules and emptied by reset before
     * reloading.
     */
    public ArrayList<RuleBasedGoal> rules = new ArrayList<>();
    /**
     * Non-null while the sampling loop is active. The loop reposts itself only while this is set,
     * so clearing it ends the loop after the current pass.
     */
    public Runnable sampleRunnable = null;
    /**
     * Delay from the end of one pass to the start of the next, so the real period is this value
     * plus the evaluation time.
     */
    public int intervalMs = 1000;

    /**
     * Registers for foreground broadcasts first, then loads rules and element ids. startSampling
     * must come after the worker is created because it posts to sampler.
     */
    public RuleBasedGoalTracker(AppDefinition config) {
        ListenerRegistry.getInstance().register(this, "walkme.sdk.IS_APP_FOREGROUND");
        this.config = config;

        loadRules();
        registerExpressions();

        sampler = new BackgroundWorker("RuleBasedGoal");
        startSampling();
    }

    /**
     * Gathers interacted element ids from every action's expression, not only goal actions, and
     * hands them to ElementStateManager with the configured element definitions in one call. An
     * action without an expression throws, is logged and skipped.
     */
    public final void registerExpressions() {
        final ArrayList<String> elements = new ArrayList<>();

        JSONArray actions = config.getActions();
        for (int i = 0; i < actions.length(); i++) {
            try {
                String expr = actions.getJSONObject(i).getString("expression");
                final List<String> idsArr = SdkViewHelper.extractInteractedElements(expr);
                elements.addAll(idsArr);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }

        ElementStateManager.getInstance().loadElements(elements, config.getElements());
    }

    /**
     * Keeps only actions of type send_goal or send_tracked_event that have a non-empty goal_id;
     * optString returns an empty string for a missing key, so those actions are skipped. Because
     * the try wraps the whole loop, an exception stops loading the remaining actions.
     */
    public final void loadRules() {
        try {
            JSONArray actions = config.getActions();
            if (actions != null) {
                for (int i = 0; i < actions.length(); i++) {
                    final JSONObject action = actions.getJSONObject(i);
                    if ((action.optString("type").equals("send_goal") || action.optString("type").equals("send_tracked_event"))
                            && !TextUtils.isEmpty(action.optString("goal_id"))) {
                        final RuleBasedGoal goal = new RuleBasedGoal(action);
                        rules.add(goal);
                        Logger2.info("Start tracking rule-based goal from server: \nID: " + goal.getGoalId() + " ; Expression: " + (goal.getExpression() == null ? "" : goal.getExpression()) + " ; Atts: " + (goal.getAttributes() == null ? "" : goal.getAttributes()));
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.error("setRuleBaseArrayList, " + ex.toString());
        }
    }

    /**
     * Synchronized so that two callers cannot both see sampleRunnable as null and start two loops.
     * Does nothing when there are no rules, so a tracker with no goal actions never samples.
     */
    public final void startSampling() {
        synchronized (this) {
            try {

                if (!rules.isEmpty() && sampleRunnable == null) {
                    sampleRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                evaluateAllRules();
                                // Checked after each pass, so stopSampling can end the loop by
                                // clearing the field, without removing queued callbacks.
                                if (sampleRunnable != null) {
                                    sampler.postDelayed(sampleRunnable, intervalMs);
                                }
                            } catch (Exception e) {
                                Logger2.error(e.getMessage());
                            }
                        }
                    };
                    sampler.post(sampleRunnable);
                }

            } catch (Exception e) {
                Logger2.error("failed to start sample " + e.getMessage());
            }
        }
    }

    /**
     * Clears the loop marker before quitting the worker, so a pass that is already running does
     * not repost.
     */
    public void stopSampling() {
        try {
            sampleRunnable = null;
            sampler.quit();
        } catch (Exception e) {
            Logger2.error("failed to stop sample " + e.getMessage());
        }
    }

    /**
     * Reloads rules and element ids from config without touching the sampling loop. If the loop
     * was off because there were no rules, it stays off until startSampling is called again.
     */
    public void reset() {
        rules.clear();

        loadRules();
        registerExpressions();
    }

    /**
     * Runs on the worker thread. Rules with no expression are skipped. An exception ends the
     * current pass here, but the runnable still posts the next pass.
     */
    public final void evaluateAllRules() {
        try {
            for (RuleBasedGoal goal : rules) {
                String expression = goal.getExpression();
                if (expression != null) {
                    ExpressionEvaluator2.ParseResult parseResult = ExpressionEvaluatorHelper.evaluateExpression(expression);
                    processRuleResult(parseResult, goal);

                }
            }
        } catch (Exception ex) {
            Logger2.error("evalExpr, " + ex.toString());
        }
    }

    public final void processRuleResult(ExpressionEvaluator2.ParseResult parseResult, RuleBasedGoal goal) {
        boolean ruleState = false;

        try {
            ruleState = goal.isMatched();
            // The evaluator may return a rewritten expression; storing it means later passes
            // evaluate the rewritten form.
            if (parseResult.isModified()) {
                goal.setExpression(parseResult.getExpression());
            }
            // An event goes out only when the previous state was unmatched and this result is
            // true. Example: results false, true, true, false, true send events on the second and
            // fifth passes only.
            if (!ruleState && parseResult.getResult()) {
                Map<String, Object> abbiAttr = buildAttributes(goal);
                final UserData userData = UserData.getInstance();

                final Map<String, Object> usersProfileForGoal = userData.getCounters().getAttributes();
                // If attributes are absent or fail to build, no event is sent, but the match state
                // is still updated below, so that transition is not retried.
                if (abbiAttr != null) {
                    // The user counters' attributes are nested under the key users, replacing any
                    // configured attribute of that name.
                    abbiAttr.put("users", usersProfileForGoal);
                    AbbiSdk.trackEvent(goal.getGoalId(), abbiAttr, "RBG");
                    String attr = abbiAttr.toString();
                    Logger2.debug("Rule Base Goals Event Sent, goal-id:" + goal.getGoalId() + " Attribute: " + attr);
                }
            }
            goal.setMatched(parseResult.getResult());

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * Returns null when the goal has no attributes or when any step throws.
     */
    public final HashMap<String, Object> buildAttributes(RuleBasedGoal goal) {
        try {
            if (goal.getAttributes() == null) {
                return null;
            }
            final Iterator<String> iter = goal.getAttributes().keys();
            final HashMap<String, Object> abbiAttr = new HashMap<>();
            while (iter.hasNext()) {
                final String titleKey = iter.next();
                String titleVal = goal.getAttributes().getString(titleKey);
                // APP_PUBLIC is tested before APP because every APP_PUBLIC value also starts with
                // APP. Values with no known prefix are copied unchanged.
                if (titleVal.startsWith("ABBI")) {
                    titleVal = ExpressionEvaluator.resolveFirstAbbi(titleVal);
                } else if (titleVal.startsWith("APP_PUBLIC")) {
                    titleVal = ExpressionEvaluator.resolveFirstAppPublic(titleVal);
                } else if (titleVal.startsWith("APP")) {
                    titleVal = ExpressionEvaluator.resolveFirstApp(titleVal);
                } else if (titleVal.startsWith("$ATT")) {
                    titleVal = resolveAttribute(titleVal);
                }
                abbiAttr.put(titleKey, titleVal);
            }
            return abbiAttr;

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    /**
     * Resolves a $ATT placeholder through the getters of the configured attributes.
     */
    public final String resolveAttribute(String value) {
        String res = "";
        try {
            // The id is the text after the first underscore: $ATT_12 gives 12, and so does
            // $ATT_12_x. A value with no underscore throws here, is logged, and the empty default
            // is returned.
            String attrId = value.split("_")[1];
            ArrayList<ElementDescriptor> attributes = config.getAttributes();
            if(attributes != null) {
                for (int i = 0; i < attributes.size(); i++) {
                    final ElementDescriptor attribute = attributes.get(i);
                    String id = attribute.getId();
                    if (id != null && id.equals(attrId)) {
                        String getter = attribute.getGetter();
                        // A prefixed getter returns on the first matching id. A plain getter is
                        // kept in res and the scan continues, so a later attribute with the same
                        // id replaces it.
                        if (getter != null) {
                            if (getter.startsWith("ABBI")) {
                                return ExpressionEvaluator.resolveFirstAbbi(getter);
                            }
                            if (getter.startsWith("APP_PUBLIC")) {
                                return ExpressionEvaluator.resolveFirstAppPublic(getter);
                            }
                            if (getter.startsWith("APP")) {
                                return ExpressionEvaluator.resolveFirstApp(getter);
                            }
                            res = getter;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.error("stopSampling#run() error: " + ex.getMessage());
        }
        return res;
    }

    @Override
    public void onBroadcast(String type, Bundle data) {
        Logger2.verbose("onBroadcastEvent() called with key: %s", type);

        switch (type) {
            case "walkme.sdk.IS_APP_FOREGROUND":
                // Defaults to foreground when the flag is absent, so a broadcast without it starts
                // sampling.
                final boolean isForeground = data.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true);

                if (isForeground) {
                    Logger2.debug("foreground startSample");
                    startSampling();
                } else {
                    Logger2.debug("background stopSampling");
                    stopSampling();
                }

                break;
            default:
                break;
        }
    }

}
