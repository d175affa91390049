/*
 * Holds per-screen settings: a flag to ignore the screen, optional web settings and optional
 * native settings. Each part is built from JSON, copied, and written back to JSON. Web settings
 * are plain booleans under keys such as IsIgnoreText. Native settings use boxed fields where null
 * means unset. Their getters turn unset into false, an empty regex or defaultFeMethod, and merge
 * fills the unset fields of one config from another.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class ScreenConfig2 {
    /**
     * Read from and written to ignore_screen; false by default.
     */
    public boolean ignore_screen;
    /**
     * Null when the source has no web object.
     */
    public WebConfig webConfig;
    public NativeConfig nativeConfig;

    public static class WebConfig {

        public boolean ignoreText;
        public boolean ignoreId;
        public boolean identifyByText;

        public boolean isIdentifyByText() {
            return identifyByText;
        }

        public boolean isIgnoreId() {
            return ignoreId;
        }

        public boolean isIgnoreText() {
            return ignoreText;
        }

        /**
         * Argument order is ignoreText, identifyByText, ignoreId, which differs from the field
         * order.
         */
        public WebConfig(boolean ignoreText, boolean identifyByText, boolean ignoreId) {
            this.ignoreText = ignoreText;
            this.identifyByText = identifyByText;
            this.ignoreId = ignoreId;
        }

        public WebConfig(WebConfig w) {
            this(w.isIgnoreText(), w.isIdentifyByText(), w.isIgnoreId());
        }

        /**
         * Missing keys give false, except IsIgnoreId, which defaults to true.
         */
        public WebConfig(JSONObject wcJson) {
            this(
                    wcJson.optBoolean("IsIgnoreText"),
                    wcJson.optBoolean("IsIdentifyByText"),
                    wcJson.optBoolean("IsIgnoreId", true)
            );
        }

        public JSONObject toJson() {
            JSONObject res = new JSONObject();
            try {
                res.put("IsIgnoreText", ignoreText);
                res.put("IsIdentifyByText", identifyByText);
                res.put("IsIgnoreId", ignoreId);
            } catch (Exception e) {
                Logger2.error("Exception: " + e.getMessage());
            }
            return res;
        }
    }

    public static class NativeConfig {

        /**
         * Boxed fields: null means unset, which the getters resolve and mergeFrom fills.
         */
        public Boolean ignoreText;
        public String textMatchRegex;
        public Boolean ignoreId;
        public Boolean matchAccessibilityId;
        public Boolean ignoreClassName;
        public Integer feMethod;

        public boolean isIgnoreText() {
            return null != ignoreText ? ignoreText : false;
        }

        public String getTextMatchRegex() {
            return null != textMatchRegex ? textMatchRegex : "";
        }

        public boolean isIgnoreId() {
            return null != ignoreId ? ignoreId : false;
        }
        public boolean isMatchAccessibilityId() {
            return null != matchAccessibilityId ? matchAccessibilityId : false;
        }

        public boolean isIgnoreClassName() {
            return null != ignoreClassName ? ignoreClassName : false;
        }

        public int getFeMethod() {
            // Reads the static defaultFeMethod at call time, so changing it affects every config
            // whose feMethod is unset.
            return null != feMethod ? feMethod : defaultFeMethod;
        }

        /**
         * Copies through the getters, so unset fields become concrete defaults in the copy, and a
         * later merge can no longer fill them from another config.
         */
        public NativeConfig(NativeConfig n) {
            this(
                    n.isIgnoreText(),
                    n.getTextMatchRegex(),
                    n.isIgnoreId(),
                    n.isMatchAccessibilityId(),
                    n.isIgnoreClassName(),
                    n.getFeMethod()
            );
        }

        public NativeConfig(Boolean ignoreText, String textMatchRegex, Boolean ignoreId, Boolean matchAccessibilityId, Boolean ignoreClassName, Integer feMethod) {
            this.ignoreText = ignoreText;
            this.textMatchRegex = textMatchRegex;
            this.ignoreId = ignoreId;
            this.matchAccessibilityId = matchAccessibilityId;
            this.ignoreClassName = ignoreClassName;
            this.feMethod = feMethod;
        }

        /**
         * Sets only keys present in the JSON; absent keys stay null so a merge can fill them.
         */
        public NativeConfig(JSONObject ncJson) {
            this(
                    ncJson.has("ignore_text") ? ncJson.optBoolean("ignore_text") : null,
                    ncJson.has("text_match_regex") ? ncJson.optString("text_match_regex") : null,
                    ncJson.has("ignore_id") ? ncJson.optBoolean("ignore_id") : null,
                    ncJson.has("match_accessibility_id") ? ncJson.optBoolean("match_accessibility_id") : null,
                    ncJson.has("ignore_class_name") ? ncJson.optBoolean("ignore_class_name") : null,
                    ncJson.has("fe_method") ? ncJson.optInt("fe_method") : null
            );
        }

        /**
         * Returns the non-null argument when one is null. Otherwise n2 is changed in place and
         * returned, and n1 is left as it was.
         */
        public static NativeConfig merge(NativeConfig n1, NativeConfig n2) {
            if (null == n1) {
                return n2;
            }
            if (null == n2) {
                return n1;
            }
            // values set on n2 win; its unset fields are taken from n1
            n2.mergeFrom(n1);
            return n2;
        }

        /**
         * Fills each unset field from other's getter, so a field unset in both becomes the getter
         * default. Example: this has ignoreText true and feMethod null, and other has feMethod
         * null. The result keeps ignoreText true and gets feMethod equal to defaultFeMethod.
         */
        public final void mergeFrom(NativeConfig other) {
            if (null == ignoreText){
                ignoreText = other.isIgnoreText();
            }
            if (null == textMatchRegex){
                textMatchRegex = other.getTextMatchRegex();
            }
            if (null == ignoreId){
                ignoreId = other.isIgnoreId();
            }
            if (null == matchAccessibilityId){
                matchAccessibilityId = other.isMatchAccessibilityId();
            }
            if (null == ignoreClassName){
                ignoreClassName = other.isIgnoreClassName();
            }
            if (null == feMethod){
                feMethod = other.getFeMethod();
            }
        }

        /**
         * Passing null marks the field unset again.
         */
        public void setIgnoreText(Boolean ignoreText) {
            this.ignoreText = ignoreText;
        }

        /**
         * The boxed fields use put(String, Object), and JSONObject.put with a null value removes
         * the key. Unset fields are therefore left out and read back as null by the JSON
         * constructor.
         */
        public JSONObject toJson() {
            JSONObject res = new JSONObject();
            try {
                res.put("ignore_text", ignoreText);
                res.put("text_match_regex", textMatchRegex);
                res.put("ignore_id", ignoreId);
                res.put("match_accessibility_id", matchAccessibilityId);
                res.put("ignore_class_name", ignoreClassName);
                res.put("fe_method", feMethod);
            } catch (Exception e) {
                Logger2.error("Exception: " + e.getMessage());
            }
            return res;
        }
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public NativeConfig getNativeConfig() {
        return nativeConfig;
    }

    /**
     * Not ignored and no web settings. In the default native config every flag is explicitly false
     * and feMethod is 2; only textMatchRegex is left unset.
     */
    public ScreenConfig2() {
        ignore_screen = false;
        webConfig = null;
        nativeConfig = new NativeConfig(false, null, false, false, false, 2);
    }

    /**
     * Deep copy of both parts; native fields that were unset come out as their defaults.
     */
    public ScreenConfig2(ScreenConfig2 scr) {
        ignore_screen = scr.isIgnoreScreen();
        webConfig = null != scr.getWebConfig() ? new WebConfig(scr.getWebConfig()) : null;
        nativeConfig = !(null == scr.getNativeConfig()) ? new NativeConfig(scr.getNativeConfig()) : null;
    }

    public ScreenConfig2(JSONObject screenJson) {
        ignore_screen = screenJson.optBoolean("ignore_screen");
        // A missing or non-object web or native entry leaves that part null.
        webConfig = null != screenJson.optJSONObject("web") ? new WebConfig(screenJson.optJSONObject("web")) : null;
        nativeConfig = !(null == screenJson.optJSONObject("native")) ? new NativeConfig(screenJson.optJSONObject("native")) : null;
    }

    public boolean isIgnoreScreen() {
        return ignore_screen;
    }

    public JSONObject toJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("ignore_screen", ignore_screen);
            if (null != webConfig) {
                res.put("web", webConfig.toJson());
            }
            if (null != nativeConfig) {
                res.put("native", nativeConfig.toJson());
            }
        } catch (Exception e) {
            Logger2.error("Exception: " + e.getMessage());
        }
        return res;
    }
    /**
     * Used by getFeMethod whenever feMethod is unset; as a mutable static it is shared by all
     * configs.
     */
    public static int defaultFeMethod = 2;
}
