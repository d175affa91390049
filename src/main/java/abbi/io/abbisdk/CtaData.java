package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * The action of an action step as the map shows it: its name and the value it passes.
 */
public class CtaData {
    public final String text;
    public final String value;

    public CtaData(JSONObject actionData) {
        this.text = actionData != null ? actionData.optString("name", null) : null;
        this.value = actionData != null ? actionData.optString("value", null) : null;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
