/*
 * Decides a condition by counting recorded goals that match a configured filter and comparing that
 * count with a configured number. The work happens in the anonymous subclass that create()
 * returns. It reads its one raw token, decodes it with SdkViewHelper.parseEncodedConfig, gets a
 * count from GoalsManager, and applies the operator found in ExpressionEvaluator2.operators. A
 * missing token, bad config, unknown operator or any exception makes it return 0. The base class's
 * computeValue also returns 0 for any operand.
 */
package abbi.io.abbisdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionEvaluator extends IntegerChoiceRule {
    public ConditionEvaluator() {
        super(1);
    }

    public static ConditionEvaluator create(){
        return new ConditionEvaluator(){

            @Override
            public boolean hasRawArgument() {
                return true;
            }

            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> operand) {
                try {
                    String tokenVal = operand.get(0).getToken();

                    if (tokenVal != null) {
                        JSONObject args = SdkViewHelper.parseEncodedConfig(tokenVal);

                        if (args != null) {
                            String goalNameKey = args.optString("name");
                            String goalSessionKey = args.optString("session");
                            JSONArray attributes = args.optJSONArray("attributes");
                            String operator = args.optString("operator");
                            int goalCount;
                            if (attributes != null) {
                                // Only the first attribute is used. An empty array or a non-object
                                // element throws, and the catch turns that into 0.
                                JSONObject attrObj = (JSONObject) attributes.get(0);
                                goalCount = GoalsManager.getInstance().countValidGoalAtts(goalNameKey, goalSessionKey, attrObj.optString("key"), attrObj.optString("operator"), attrObj.optString("value"));
                            } else {
                                goalCount = GoalsManager.getInstance().countValidGoalAtts(goalNameKey, goalSessionKey, null, null, null);
                            }
                            // A missing "value" gives "" from optString, which parseInt rejects,
                            // so the result is 0.
                            int configuredValue = Integer.parseInt(args.optString("value"));

                            // The configured number is passed first and the goal count second; for
                            // example value "3" with 5 matching goals calls evaluate("3", "5").
                            if (ExpressionEvaluator2.operators.containsKey(operator))
                                return ExpressionEvaluator2.operators.get(operator).evaluate(String.valueOf(configuredValue), String.valueOf(goalCount));
                        }
                    }

                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
                return 0;
            }

            @Override
            public boolean alwaysApplies() {
                return true;
            }

        };

    }

    @Override
    public Integer computeValue(List<Integer> operand) {
        return 0;
    }
}
