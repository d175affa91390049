/*
 * Holds one element description parsed from JSON: its key, an on-screen frame converted from dp to
 * pixels and shifted by an offset, a description merged with matching flags, an optional label and
 * type, and a visibility state. On failure the constructor logs the error and keeps whatever
 * fields were set before it. applyConfig can later replace the flags and merge them into the
 * description again. toJson and toKeyDescJson write the key and description back out.
 */
package abbi.io.abbisdk;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

import org.json.JSONObject;

public class ElementAttributes {

    public int visibleState;
    public RectF frame = new RectF();
    /**
     * Flags merged into every parsed description. applyConfig rebuilds this string from a
     * WebConfig.
     */
    public String defaultConfig = "{\"IsIgnoreId\":true,\"IsIdentifyByText\":false,\"IsIgnoreText\":false,\"StepSensitivity\":1,\"IgnorePosition\":1}";
    public String desc;
    public String key;
    public String label;
    public String type;

    public ElementAttributes(String JSONString, int[] offsets) {
        try {
            JSONObject jsonObject = new JSONObject(JSONString);
            key = jsonObject.optString("elemKey");
            frame = parseFrame(jsonObject.optString("elemFrame"), offsets);
            desc = mergeJson(jsonObject.optString("elemDesc"), defaultConfig);
            JSONObject prop = jsonObject.optJSONObject("elemProps");
            if (prop != null) {
                label = prop.optString("label");
                type = prop.optString("type");
            }
            // optInt yields 0 when the key is missing, so a missing state maps to View.INVISIBLE.
            // Values other than -1, 0 and 1 leave the field at its default 0, which equals
            // View.VISIBLE.
            int optInt = jsonObject.optInt("visibleState");
            if (optInt == -1) {
                visibleState = View.GONE;
                return;
            }
            if (optInt == 0) {
                visibleState = View.INVISIBLE;
                return;
            }
            if (optInt == 1) {
                visibleState = View.VISIBLE;
            }
        } catch (Exception e) {
            Logger2.debug(e.toString());
        }
    }

    /**
     * Expects four numbers in dp, in the order left, top, width, height, such as {10,20,30,40}.
     * Each is truncated to int before dpToPx. The offset is added only to left and top, but it
     * moves right and bottom too because they are computed as left+width and top+height.
     */
    public static RectF parseFrame(String frameData, int[] webOffset) {
        if (frameData != null && !frameData.isEmpty()) {
            try {
                if (webOffset == null) {
                    webOffset = new int[]{0, 0};
                }
                // Commas become spaces and the text is split on single spaces, so "{10, 20,30,40}"
                // yields an empty token; parseFloat then throws and an empty RectF is returned.
                String[] split = frameData.replace("{", "").replace("}", "").replace(",", " ").replace("\"", "").split(" ");
                int left = ViewUtils2.dpToPx((int) Float.parseFloat(split[0])) + webOffset[0];
                int top = ViewUtils2.dpToPx((int) Float.parseFloat(split[1])) + webOffset[1];
                int right = ViewUtils2.dpToPx((int) Float.parseFloat(split[2]));
                int bottom = ViewUtils2.dpToPx((int) Float.parseFloat(split[3]));
                return new RectF(left, top, left + right, top + bottom);
            } catch (Exception e) {
            }
        }
        return new RectF();
    }

    /**
     * Copies every key of json2 into json1, overwriting keys that are already there, so the config
     * flags always win. An empty json1 or any parse error gives null.
     */
    public static String mergeJson(String json1, String json2) {
        if (TextUtils.isEmpty(json1)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json1);
            JSONObject config = new JSONObject(json2);
            Iterator<String> iterator = config.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                jsonObject.put(next, config.get(next));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            Logger2.debug(e.toString());
            return null;
        }
    }

    public RectF getFrame() {
        return frame;
    }

    public void applyConfig(ScreenConfig2.WebConfig webConfig) {
        // Only the three WebConfig flags vary, while StepSensitivity and IgnorePosition stay at 1.
        // Merging into the current desc overwrites the earlier flags, and a null desc stays null.
        defaultConfig = String.format("{\"IsIgnoreId\":%b,\"IsIdentifyByText\":%b,\"IsIgnoreText\":%b,\"StepSensitivity\":1,\"IgnorePosition\":1}", webConfig.isIgnoreId(), webConfig.isIdentifyByText(), webConfig.isIgnoreText());
        desc = mergeJson(desc, defaultConfig);
    }

    public String getKey() {
        return key;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("elemDesc", desc);
            jsonObject.put("elemKey", key);
            return jsonObject;
        } catch (Exception e) {
            Logger2.debug(e.toString());
            return null;
        }
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type != null ? type : "";
    }

    public int getVisibleState() {
        return visibleState;
    }

    public boolean isInput() {
        return type != null && type.equals("input");
    }

    public JSONObject toKeyDescJson() {
        JSONObject json = new JSONObject();
        try {
            // An empty key or description is left out of the object rather than written as an
            // empty string.
            if (!TextUtils.isEmpty(key))
                json.put("elemKey", key);
            if (!TextUtils.isEmpty(desc))
                json.put("elemDesc", desc);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return json;
    }
}
