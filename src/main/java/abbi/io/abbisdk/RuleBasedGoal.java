/*
 * Holds a goal parsed from JSON whose outcome depends on a rule expression. The base Goal reads
 * the same object first, and this class then adds the expression and attributes. matched starts
 * false and changes only through setMatched.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class RuleBasedGoal extends Goal {
    public boolean matched = false;
    public String expression;
    public JSONObject attributes;

    public RuleBasedGoal(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // When the key is missing, optString yields an empty string and optJSONObject yields
            // null.
            expression = jsonObject.optString("expression");
            attributes = jsonObject.optJSONObject("attributes");
        } catch (Exception e) {
            Logger2.error("WMRuleBasedGoalObject " + e.getMessage());
        }
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public boolean isMatched() {
        return matched;
    }

    public String getExpression() {
        return expression;
    }

    public JSONObject getAttributes() {
        return attributes;
    }
}
