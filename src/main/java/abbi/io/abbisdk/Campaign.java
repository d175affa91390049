package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A campaign label of the account: its id (the key it is listed under), name and colour.
 */
public class Campaign {
    public final String id;
    public final String name;
    public final String color;

    public Campaign(String id, JSONObject label) {
        this.id = id;
        this.name = label != null ? label.optString("name") : "";
        this.color = label != null ? label.optString("color") : "";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
