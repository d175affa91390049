/*
 * Builds condition rules that evaluate to 1 or 0, each as an anonymous subclass whose
 * computeAlternative holds the logic, while computeValue is fixed at 0 and alwaysApplies is true
 * for every instance. Every rule first returns 1 while StateManager reports an active state,
 * before it reads any argument. One-argument rules ask AbbiSdkApi about a promotion identifier.
 * Two-argument rules build "key,id" pairs and look them up in CtaManager against current or
 * previous triggers.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;

import android.text.TextUtils;

import java.util.List;

public class ConditionRule2 extends IntegerChoiceRule {

    /**
     * The first value matches how many tokens each factory's override reads: 1 for the tracked
     * rules and 2 for the pair rules.
     */
    public ConditionRule2(int argumentCount, int alterCode) {
        super(argumentCount, alterCode);
    }
    @Override
    public Integer computeValue(List<Integer> arguments) {
        return 0;
    }

    @Override
    public boolean alwaysApplies() {
        return true;
    }

    /**
     * Result is 1 when the promotion whose numeric id is the first token was seen recently, else
     * 0. A missing or null token gives 0, and a non-numeric token makes Long.parseLong throw out
     * of computeAlternative.
     */
    public static ConditionRule2 isTrackedLong() {
        return new ConditionRule2(1, 1) {

            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                if (arguments.size() > 0 && arguments.get(0) != null && arguments.get(0).getToken() != null) {
                    return AbbiSdkApi.getInstance().isPromoSeenRecently(Long.parseLong(arguments.get(0).getToken())) ? 1 :0;
                }
                return 0;
            }
        };

    }

    /**
     * Same as isTrackedLong, but the token text is passed unparsed to isPromoNotSeenSince, so 1
     * means that call returned true.
     */
    public static ConditionRule2 isTrackedString() {

        return new ConditionRule2(1, 2) {

            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                if (arguments.size() > 0 && arguments.get(0) != null && arguments.get(0).getToken() != null) {
                    return AbbiSdkApi.getInstance().isPromoNotSeenSince(arguments.get(0).getToken()) ? 1 :0;
                }
                return 0;
            }
        };

    }

    /**
     * Inverse of isTrackedLong on a parsed id: 0 when seen recently, 1 otherwise. A missing token
     * still yields 0, not 1.
     */
    public static ConditionRule2 isNotTrackedLong() {
        return new ConditionRule2(1, 0) {

            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                if (arguments.size() > 0 && arguments.get(0) != null && arguments.get(0).getToken() != null) {
                    return AbbiSdkApi.getInstance().isPromoSeenRecently(Long.parseLong(arguments.get(0).getToken())) ? 0 :1;
                }
                return 0;
            }
        };

    }

    /**
     * Inverse of isTrackedString. As in the other tracked rules, a missing token yields 0.
     */
    public static ConditionRule2 isNotTrackedString() {

        return new ConditionRule2(1, 2) {

            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                if (arguments.size() > 0 && arguments.get(0) != null && arguments.get(0).getToken() != null) {
                    return AbbiSdkApi.getInstance().isPromoNotSeenSince(arguments.get(0).getToken()) ? 0 :1;
                }
                return 0;
            }
        };

    }

    /**
     * Returns 1 only when no listed id forms a currently triggered pair with the key. Expects at
     * least two tokens, the key and then a bracketed comma list: key "k" with "[a,b]" checks "k,a"
     * and "k,b".
     */
    public static ConditionRule2 matchesNoPairFlag() {
        return new ConditionRule2(2, 0) {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                String ctaKey = arguments.get(0).getToken();
                String targetPairs = arguments.get(1).getToken();
                // With nothing to match there is no match, so an empty key or list passes with 1.
                if (TextUtils.isEmpty(targetPairs) || TextUtils.isEmpty(ctaKey)) {
                    return 1;
                }
                // Only the text between the first '[' and the last ']' is split, and without '['
                // the scan starts at index 0. Entries are not trimmed, so "[a, b]" checks "k, b".
                int indexOf = targetPairs.indexOf('[');
                int indexOf2 = targetPairs.lastIndexOf(']');
                for (String uuid : targetPairs.substring(indexOf + 1, indexOf2).split(",")) {
                    // An empty entry fails the rule: "[]" splits into one empty string and returns
                    // 0, and so does "[a,,b]".
                    if (TextUtils.isEmpty(uuid) || CtaManager.getInstance().isTriggeredCurrent(String.format("%s,%s", ctaKey, uuid))) {
                        return 0;
                    }
                }
                return 1;
            }
        };
    }

    /**
     * Same parsing as matchesNoPairFlag, but each pair is checked with isTriggeredPrevious instead
     * of isTriggeredCurrent.
     */
    public static ConditionRule2 matchesNoPair() {
        return new ConditionRule2(2, 2) {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                String ctaKey = arguments.get(0).getToken();
                String targetPairs = arguments.get(1).getToken();
                if (TextUtils.isEmpty(targetPairs) || TextUtils.isEmpty(ctaKey)) {
                    return 1;
                }
                int indexOf = targetPairs.indexOf('[');
                int indexOf2 = targetPairs.lastIndexOf(']');
                for (String uuid : targetPairs.substring(indexOf + 1, indexOf2).split(",")) {
                    if (TextUtils.isEmpty(uuid) || CtaManager.getInstance().isTriggeredPrevious(String.format("%s,%s", ctaKey, uuid))) {
                        return 0;
                    }
                }
                return 1;
            }
        };
    }

    /**
     * Returns 1 as soon as one non-empty listed id forms a currently triggered pair with the key.
     * An empty key or list gives 0.
     */
    public static ConditionRule2 matchesAnyPairFlag() {
        return new ConditionRule2(2, 1) {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {

                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                String ctaKey = arguments.get(0).getToken();
                String targetPairs = arguments.get(1).getToken();

                if (TextUtils.isEmpty(targetPairs) || TextUtils.isEmpty(ctaKey)) {
                    return 0;
                }
                int indexOf = targetPairs.indexOf('[');
                int indexOf2 = targetPairs.lastIndexOf(']');
                for (String uuid : targetPairs.substring(indexOf + 1, indexOf2).split(",")) {
                    // Empty entries are skipped here, so "[]" scans nothing and falls through to
                    // 0.
                    if (!TextUtils.isEmpty(uuid) && CtaManager.getInstance().isTriggeredCurrent(String.format("%s,%s", ctaKey, uuid))) {
                        return 1;
                    }
                }
                return 0;
            }
        };
    }

    /**
     * Previous-trigger counterpart of matchesAnyPairFlag, with the same parsing and the same 0 on
     * empty input.
     */
    public static ConditionRule2 matchesAnyPair() {
        return new ConditionRule2(2, 2) {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> arguments) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }
                String ctaKey = arguments.get(0).getToken();
                String targetPairs = arguments.get(1).getToken();
                if (TextUtils.isEmpty(targetPairs) || TextUtils.isEmpty(ctaKey)) {
                    return 0;
                }
                int indexOf = targetPairs.indexOf('[');
                int indexOf2 = targetPairs.lastIndexOf(']');
                for (String uuid : targetPairs.substring(indexOf + 1, indexOf2).split(",")) {
                    if (!TextUtils.isEmpty(uuid) && CtaManager.getInstance().isTriggeredPrevious(String.format("%s,%s", ctaKey, uuid))) {
                        return 1;
                    }
                }
                return 0;
            }
        };
    }
}
