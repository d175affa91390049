/*
 * Decides whether a promotion's audience filter passes and rewrites step expressions. Promotion
 * JSON is read from and written back to the PromotionDataStore set through
 * setPromotionContextProvider. evalPromotionFilter reads the "expression" of the "filter" object
 * and evaluates it through ExpressionEvaluatorHelper. When the evaluator reports a change, the
 * rewritten expression is stored back. replaceTokens swaps APP_PUBLIC, APP and GOAL_COUNT
 * comparisons for the literal true, and getInstance hands out one shared instance.
 */
package abbi.io.abbisdk;

import static abbi.io.abbisdk.Logger2.LogFeature.SEGMENTATION;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PromotionEvaluator {
    //Singletone implementation
    public static final Object LOCK = new Object();
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object. LOCK
     * guards only the first creation.
     */
    public volatile static PromotionEvaluator instance = null;
    /**
     * Null until set. While it is null, reads return an empty JSONObject and writes are skipped.
     */
    public PromotionDataStore promotionContextProvider = null;

    /**
     * SingleTone class */
    public static PromotionEvaluator getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PromotionEvaluator();
                }
            }
        }

        return instance;
    }

    public void setPromotionContextProvider(PromotionDataStore promotionContextProvider) {
        this.promotionContextProvider = promotionContextProvider;
    }

    /**
     * Passes the promotion JSON to the context provider.
     * */
    public final void setPromotionContextJsonObject(String promoId, JSONObject json) {
        try {
            if (promotionContextProvider != null) {
                promotionContextProvider.setPromotionData(promoId, json);
            }
        } catch (Exception e) {
            Logger2.errorFeature(SEGMENTATION, "setPromotionContextJsonObject() failed "+e.getMessage());
        }
    }

    /** Parse promotions expression and evaluate
     * */
    public boolean evalPromotionFilter(String promoId) {
        // Returns true when there is no filter or the expression is empty. Returns false when the
        // store gives back null or anything throws. Otherwise returns the evaluator's result.
        boolean evalResult = false;

        try {
            Logger2.debugFeature(SEGMENTATION, "Eval promotion expression: " + promoId);
            JSONObject promotionJson = getPromotionContextJsonObject(promoId);

            if (promotionJson != null) {
                JSONObject filter = promotionJson.optJSONObject("filter");

                String expression = filter != null ? filter.optString("expression", null) : null;

                if (TextUtils.isEmpty(expression)) {
                    return true;
                }

                ExpressionEvaluator2.ParseResult parsedResult = ExpressionEvaluatorHelper.evaluateExpression(expression);

                //save modified expression
                try {
                    // Storing the rewritten expression means later calls for the same promotion
                    // evaluate the updated form. A failure here is only logged and does not change
                    // the returned result.
                    if (parsedResult.isModified()) {
                        filter.put("expression", parsedResult.getExpression());
                        promotionJson.put("filter", filter);

                        setPromotionContextJsonObject(promoId, promotionJson);
                    }
                }
                catch (Exception e) {
                    Logger2.error("failed to update the expression "+e.getMessage());
                }

                evalResult = parsedResult.getResult();
            } else {
                Logger2.errorFeature(SEGMENTATION, "failed to eval promotion: promoId is empty");
            }
        } catch (Exception e) {
            Logger2.errorFeature(SEGMENTATION, "evalPromotionFilter() error: %s", e.getMessage());
        }

        return evalResult;
    }

    public String getPromotionExpression(String promoId) {
        JSONObject configJson = getPromotionContextJsonObject(promoId);

        if (configJson != null) {
            JSONObject filter = configJson.optJSONObject("filter");

            if (filter != null) {
                // Without a default, optString yields an empty string for a missing key, which
                // matches the empty string returned when there is no config or filter.
                return filter.optString("expression");
            }
        }

        return "";
    }

    public final JSONObject getPromotionContextJsonObject(String promoId) {
        try {
            if (promotionContextProvider == null)
            {
                // An empty object instead of null, so evalPromotionFilter treats a missing
                // provider as a promotion without a filter, which passes.
                return new JSONObject();
            }

            return promotionContextProvider.getPromotionData(promoId);
        } catch (Exception e) {
            Logger2.errorFeature(SEGMENTATION, "getPromotionContextJsonObject() error: %s", e.getMessage());
        }

        return new JSONObject();
    }

    public String parsedStepExpression(String expression) {
        try {
            Logger2.debugFeature(SEGMENTATION, "Eval promotion expression");

            // Tokens are replaced only while StateManager reports an active state; otherwise the
            // expression comes back as given.
            if (StateManager.getInstance().isActiveState()) {
                expression = replaceTokens(expression);
            }
        } catch (Exception e) {
            Logger2.errorFeature(SEGMENTATION, "parsedStepExpression() error: %s", e.getMessage());
        }

        return expression;
    }

    /**
     * Each pattern matches a call, an operator and then a quoted value, or a number for
     * GOAL_COUNT. Matches are replaced left to right with true, so APP(x) == 'a' && GOAL_COUNT(g)
     * > 3 becomes true && true. A null expression throws inside the try, is logged, and null is
     * returned.
     */
    public static String replaceTokens(String expression) {
        String original = expression;
        try {
            if (expression.contains("APP_PUBLIC")) {
                Pattern e = Pattern.compile("APP_PUBLIC\\(([^\\s]+)\\)\\s+(!=|==)\\s+'(.*?)'");

                Matcher m = e.matcher(expression);

                while (m.find()) {
                    expression = expression.replaceFirst("APP_PUBLIC\\(([^\\s]+)\\)\\s+(!=|==)\\s+'(.*?)'", "true");
                }
            }

            // APP tokens are searched for in the expression as it was passed in
            if (original.contains("APP")) {
                Pattern appPattern = Pattern.compile("APP\\(([^\\s]+)\\)\\s+(!=|==)\\s+'(.*?)'");
                Matcher appMatcher = appPattern.matcher(original);

                // The loop runs once per APP match in the input, while each replaceFirst works on
                // the already updated expression.
                while (appMatcher.find()) {
                    expression = expression.replaceFirst("APP\\(([^\\s]+)\\)\\s+(!=|==)\\s+'(.*?)'", "true");
                }
            }

            if (expression.contains("GOAL_COUNT")) {
                Pattern goalPattern = Pattern.compile("GOAL_COUNT\\((.*?)\\)\\s+(>|<|==)\\s+(.*[0-9])");
                Matcher goalMatcher = goalPattern.matcher(expression.trim());

                while (goalMatcher.find()) {
                    expression = expression.replaceFirst("GOAL_COUNT\\((.*?)\\)\\s+(>|<|==)\\s+(.*[0-9])", "true");
                }
            }
        } catch (Exception e) {
            Logger2.errorFeature(SEGMENTATION, e.getMessage());
        }

        return expression;
    }
}
