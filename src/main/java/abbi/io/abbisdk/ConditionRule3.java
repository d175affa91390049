/*
 * Supplies 0-or-1 rules for the expression evaluator. Each factory returns an anonymous subclass
 * whose computeAlternative reads the first token's string as an element id, looks it up through
 * ElementStateManager and answers from that element's state. Because alwaysApplies returns true,
 * IntegerChoiceRule.evaluate routes results through computeAlternative, and the answer is
 * recomputed each time the produced token's getValue is read. The if and unless forms give
 * opposite answers for the same element state. The exception is that the device forms both return
 * 1 while StateManager reports an active state.
 */
package abbi.io.abbisdk;

import java.util.List;

/**
 * Rules that evaluate to 0 or 1 depending on the state of the element referenced by the first token.
 */
public class ConditionRule3 extends IntegerChoiceRule {

    public ConditionRule3() {
        super(1);
    }

    /**
     * Keeps default value 1 and forwards elseOption; the device factories use this constructor
     * with 1 or 0.
     */
    public ConditionRule3(int elseOption) {
        super(1, elseOption);
    }

    /**
     * Returns 0 when the referenced element reports isLoaded, otherwise 1. An empty token list, a
     * null token or token string, or an unknown id all fall through to 1, and an exception is
     * logged and also yields 1. Example: tokens ["q1"] with q1 loaded gives 0, while an empty list
     * gives 1.
     */
    public static ConditionRule3 unlessDisplayed() {
        return new ConditionRule3(){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                try {
                    // Guard order matters: size is checked before get(0), and the token object
                    // before its string, so malformed input reaches the default instead of
                    // throwing.
                    if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                        PromotionState state = lookupQuestion(tokens.get(0).getToken());
                        if (state != null && state.isLoaded()){
                            return 0;
                        }
                    }
                    return 1;
                } catch (Exception e) {
                    // Only exceptions reach this point, because the normal path already returned
                    // above; the log is followed by the same default as the no-match case.
                    Logger2.error(e.getMessage());
                }
                return 1;
            }
        };
    }

    /**
     * Same shape as unlessDisplayed but keyed on isDismissed: 0 for a dismissed element, 1
     * otherwise or on error.
     */
    public static ConditionRule3 unlessCompleted() {
        return new ConditionRule3(){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                try {
                    if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                        PromotionState state = lookupQuestion(tokens.get(0).getToken());
                        if (state != null && state.isDismissed()){
                            return 0;
                        }
                    }
                    return 1;
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 1;
            }
        };
    }

    /**
     * Inverse of unlessCompleted: 1 only for an element whose state reports isDismissed; missing
     * tokens, unknown ids and exceptions give 0.
     */
    public static ConditionRule3 ifCompleted() {
        return new ConditionRule3(){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                try {
                    if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                        PromotionState state = lookupQuestion(tokens.get(0).getToken());
                        if (state != null && state.isDismissed()) {
                            return 1;
                        }
                    }
                    return 0;
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }
        };
    }

    /**
     * Inverse of unlessDisplayed: 1 only when the element reports isLoaded, and 0 in every other
     * case, including errors.
     */
    public static ConditionRule3 ifDisplayed() {
        return new ConditionRule3(){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                try {
                    if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                        PromotionState state = lookupQuestion(tokens.get(0).getToken());
                        if (state != null && state.isLoaded()) {
                            return 1;
                        }
                    }
                    return 0;
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }
        };
    }

    /**
     * Returns 1 when consumeRefreshRequest on the element's state returns true, else 0. Since the
     * outcome token recomputes on each getValue read, this call is made once per read rather than
     * once per evaluate.
     */
    public static ConditionRule3 ifEnabled() {
        return new ConditionRule3(){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                try {
                    if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                        PromotionState state = lookupQuestion(tokens.get(0).getToken());
                        if (state != null && state.consumeRefreshRequest()) {
                            return 1;
                        }
                    }
                    return 0;
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }
        };
    }

    /**
     * Returns 1 outright while StateManager is in its active state, without looking at tokens.
     * Otherwise it returns 1 if the element reports isPending, and 0 for anything else, including
     * missing tokens and exceptions. Passes 1 as elseOption.
     */
    public static ConditionRule3 unlessDeviceFlagged() {
        return new ConditionRule3(1){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                    // This check sits outside the try, so it runs before, and independently of,
                    // any token handling.
                    if (StateManager.getInstance().isActiveState()) {
                        return 1;
                    }

                    try {
                        if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                            PromotionState state = lookupQuestion(tokens.get(0).getToken());
                            if (state != null && state.isPending()) {
                                return 1;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                    return 0;
            }

        };
    }

    /**
     * Mirrors unlessDeviceFlagged only outside the active state: a pending element gives 0 and
     * everything else, including errors, gives 1. In the active state it also returns 1, so both
     * forms agree there. Passes 0 as elseOption.
     */
    public static ConditionRule3 ifDeviceFlagged() {
        return new ConditionRule3(0){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                    if (StateManager.getInstance().isActiveState()) {
                        return 1;
                    }

                    try {
                        if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                            PromotionState state = lookupQuestion(tokens.get(0).getToken());
                            if (state != null && state.isPending()) {
                                return 0;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                    return 1;
                }

        };
    }


    /**
     * Like unlessDeviceFlagged but tests isAllowed: 1 in the active state or for an allowed
     * element, otherwise 0.
     */
    public static ConditionRule3 unlessDeviceEnabled() {
        return new ConditionRule3(1){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }

                try {
                    if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                        PromotionState state = lookupQuestion(tokens.get(0).getToken());
                        if (state != null && state.isAllowed()) {
                            return 1;
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }

        };
    }

    /**
     * Inverse of unlessDeviceEnabled outside the active state: 0 for an allowed element, 1
     * otherwise; the active state still gives 1.
     */
    public static ConditionRule3 ifDeviceEnabled() {
        return new ConditionRule3(0){
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
                if (StateManager.getInstance().isActiveState()) {
                    return 1;
                }

                try {
                    if(tokens.size() > 0 && tokens.get(0) != null && tokens.get(0).getToken() != null){
                        PromotionState state = lookupQuestion(tokens.get(0).getToken());
                        if (state != null && state.isAllowed()) {
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 1;
            }

        };
    }

    /**
     * evaluate does not call this while alwaysApplies returns true; it returns 0 to satisfy the
     * abstract method.
     */
    @Override
    public Integer computeValue(List<Integer> values) {
        return 0;
    }


    /**
     * Makes IntegerChoiceRule.evaluate use computeAlternative with the raw tokens, since these
     * rules need the token string rather than its integer value.
     */
    @Override
    public boolean alwaysApplies() {
        return true;
    }



    /**
     * Resolves a token string as an element id through the ElementStateManager singleton; callers
     * treat a null result as the no-match case.
     */
    public PromotionState lookupQuestion(String token) {
        return  ElementStateManager.getInstance().getElementById(token);
    }


}
