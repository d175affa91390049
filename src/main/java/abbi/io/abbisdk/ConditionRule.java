/*
 * Provides four ready-made rules that turn a raw first token into 0 or 1. Each one asks AbbiSdkApi
 * whether a view is in view (isInView) or has been seen (hasViewBeenSeen), and the negated
 * variants invert the answer. Each factory returns an anonymous subclass that overrides
 * computeAlternative and receives the unparsed Token list. computeValue over integer arguments
 * always yields 0. The has-seen variants return 1 at once while StateManager reports an active
 * state, before any lookup is made.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;

import java.util.List;

/**
 * Integer choice rule whose result is either 0 or 1.
 */
public class ConditionRule extends IntegerChoiceRule {
    public ConditionRule() {
        super(1);
    }

    public ConditionRule(int value) {
        super(1, value);
    }

    /**
     * Passes 0 to the constructor, unlike createHasCheck, which passes 1. The result is 0 when the
     * view has been seen and 1 when it has not.
     */
    public static ConditionRule createNegatedHasCheck() {
        return new ConditionRule(0) {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> args) {
                if (StateManager.getInstance().isActiveState()) return 1;
                try {
                    // A missing first token, a null token and any exception from the lookup all
                    // fall through to 0, so this negated check also yields 0, not 1, when there is
                    // nothing to test.
                    if (args.size() > 0 && args.get(0).getToken() != null) {
                        return AbbiSdkApi.getInstance().hasViewBeenSeen(args.get(0).getToken()) ? 0 : 1;
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }
        };
    }

    /**
     * Inverts isInView: a token whose view is in view yields 0, otherwise 1.
     */
    public static ConditionRule createNegatedCheck() {
        return new ConditionRule() {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> args) {
                try {
                    if (args.size() > 0 && args.get(0).getToken() != null) {
                        return AbbiSdkApi.getInstance().isInView(args.get(0).getToken()) ? 0 : 1;
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }
        };
    }

    public static ConditionRule createHasCheck() {
        return new ConditionRule(1) {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> args) {
                // Active state forces 1 without consulting hasViewBeenSeen.
                if (StateManager.getInstance().isActiveState()) return 1;
                try {
                    if (args.size() > 0 && args.get(0).getToken() != null) {
                        return AbbiSdkApi.getInstance().hasViewBeenSeen(args.get(0).getToken()) ? 1 : 0;
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }
        };
    }

    /**
     * isInView true gives 1 and false gives 0; an empty list or null token gives 0.
     */
    public static ConditionRule createCheck() {
        return new ConditionRule() {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> args) {
                try {
                    if (args.size() > 0 && args.get(0).getToken() != null)
                        return AbbiSdkApi.getInstance().isInView(args.get(0).getToken()) ? 1 : 0;
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }
        };
    }

    /**
     * Integer-argument evaluation is not used by these rules and always yields 0.
     */
    @Override
    public Integer computeValue(List<Integer> args) {
        return 0;
    }

    @Override
    public boolean alwaysApplies() {
        return true;
    }

    /**
     * Declares that this rule takes raw tokens, which matches the Token list that
     * computeAlternative receives.
     */
    @Override
    public boolean hasRawArgument() {
        return true;
    }
}
