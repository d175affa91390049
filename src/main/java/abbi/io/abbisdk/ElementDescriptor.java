/*
 * Holds an element's id, getter expression and data source read from JSON, and pulls out the
 * argument of a getter written as a call.
 */
package abbi.io.abbisdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ElementDescriptor {
    public String id;
    public String dataSource;
    public String getter;

    public ElementDescriptor(JSONObject obj) {
        try {
            id = obj.optString("_id");
            getter = obj.optString("getter");
            dataSource = obj.optString("data_source");
        } catch (Exception e) {
        }
    }


    public String extractArgument() {
        try {
            // The non-greedy match stops at the first closing parenthesis: for a getter "f(a)(b)"
            // the result is "a", and a getter with no parentheses gives null.
            Pattern pattern = Pattern.compile("\\((.*?)\\)");
            if (getter != null) {
                Matcher m = pattern.matcher(getter);
                if (m.find() && m.groupCount() > 0) {
                    return m.group(1);
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public String getGetter() {
        return getter;
    }

    public String getId() {
        return this.id;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isAppPublic() {
        // This is a prefix test only, so any getter that begins with this text counts.
        return getter != null && getter.startsWith("APP_PUBLIC");
    }


}
