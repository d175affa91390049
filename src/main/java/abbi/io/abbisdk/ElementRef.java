/*
 * Identifies a view element by numeric id, class name and index, and converts to and from JSON
 * under the keys "id", "classsName" and "index".
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class ElementRef {

    public int id;
    public String className;

    public int index;

    public static String ID_KEY = "id";
    public static String CLASS_NAME_KEY = "classsName";
    public static String INDEX_KEY = "index";

    public ElementRef(int id, String className, int index) {
        this.id = id;
        this.className = className;
        this.index = index;
    }

    /**
     * Missing id or index defaults to -1, and a missing class name becomes an empty string through
     * optString.
     */
    public ElementRef(JSONObject json) {
        try {
            this.id = json.optInt(ID_KEY, -1);
            this.className = json.optString(CLASS_NAME_KEY);
            this.index = json.optInt(INDEX_KEY, -1);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public String getClassName() {
        return className;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(ID_KEY, this.id);

            // A null class name is omitted rather than written, so reading it back gives an empty
            // string.
            if (this.className != null) {
                json.put(CLASS_NAME_KEY, this.className);
            }

            json.put(INDEX_KEY, this.index);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return json;
    }

    /**
     * Two references match on index and class name alone, and id is ignored. A null class name on
     * this side always gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ElementRef)) {
            return false;
        }

        boolean result = false;

        try {
            ElementRef other = (ElementRef) obj;
            result = other.getIndex() == this.getIndex() && this.getClassName() != null && this.getClassName().equals(other.getClassName());

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
