/*
 * Turns an app-definition JSON object into typed settings fields, which the rest of the SDK reads
 * through getters. The constructor keeps the given object and runs parseAppDefinition. That method
 * takes the "__ctx__" block, reads caps and the "app" block, then runs one parse method per
 * sub-block in a fixed order. Most of those methods keep the field initializers when their block
 * is missing. Some parsers act outside this object: runtime config can install an exception
 * handler and register filtered events with ActivityHolder, and type 11 switches SdkSettings to
 * hybrid. Parsing reads the separate json field, never this object's own inherited JSONObject
 * content.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONArray;

/**
 * Represents the app definition.
 */
public class AppDefinition extends JSONObject {

    /**
     * Used as the starting screenshotMode and again as the fallback when the app block has no
     * "screenshotMode" key.
     */
    public static final String DEFAULT_SCREENSHOT_MODE = "off";
    /**
     * The object passed to the constructor; it may be null, and each read of it checks for null
     * first.
     */
    public final JSONObject json;
    /**
     * The "__ctx__" block of json; null when json is null or has no such key, in which case the
     * app block and lists are never read.
     */
    public JSONObject context;


    /**
     * Replaced by the context's "caps" object, which is null if the context lacks that key; it
     * keeps the built-in impression defaults only when there is no context at all.
     */
    public JSONObject caps = new JSONObject();
    public JSONArray actions = new JSONArray();
    /**
     * Set only by parseOfflineMode, so all three stay 0 when there is no app block.
     */
    public int offlineDays;
    public int offlineFiles;
    public int offlineRecords;

    /**
     * Filled from "maybe_frequency"; maybeInterval is left untouched when the type is "random".
     */
    public String maybeType;
    public int maybeInterval;

    /**
     * Replaced as a whole by parseAttributes, and only when every entry parses.
     */
    public ArrayList<ElementDescriptor> attributes = new ArrayList<>();
    public ArrayList<WMElementDescription> ignoredViews = new ArrayList<>();
    public JSONObject elements = new JSONObject();
    public JSONObject lists;

    /**
     * Held in milliseconds, although power_mode gives the interval in seconds.
     */
    public int powerIntervalMs = 5000;
    public int powerTaps = 5;
    public String passwordVersion = "1";
    public boolean accessibilityEnabled = false;
    public boolean requestAccessibilityFocus = false;

    public boolean customBalloonEnabled = false;
    public boolean globalStorageEnabled = false;
    public boolean disablePromoCaching = false;
    /**
     * Read from the top level of json, not from the "__ctx__" block.
     */
    public boolean enabled;
    /**
     * Width and height come from runtime_config's "window_min_percents", each defaulting to 20.
     */
    public int windowWidth = 20;
    public int windowHeight = 20;
    public String screenshotMode = DEFAULT_SCREENSHOT_MODE;
    public boolean accountApprovalEnabled = false;
    public boolean multiLanguageEnabled = false;

    /**
     * locales and langNames are filled only when account settings turned multi-language on.
     */
    public JSONObject locales;
    public JSONObject langNames;

    /**
     * Stays null unless an app block exists; parseFeFlags then always replaces it.
     */
    public ScreenConfig2 featureFlags = null;
    public long fetchInterval = 1800L;
    public boolean updateSwtFootprintOnFirstUi = true;
    public boolean ctaManagerStorageEnabled = true;
    /**
     * False when runtime_config has no "events" block, but true when that block exists without an
     * "enabled" key.
     */
    public boolean eventsEnabled = false;

    private static final String kCaptureConfig = "capture_config";
    private static final String kCustomBalloon = "custom_balloon";
    private static final String kGlobalStorage = "global_storage";
    /**
     * Public, unlike the other keys; in this file it is read from the app block but the result is
     * not stored.
     */
    public static final String kCaptureSwt = "capture_swt";


    /**
     * Constructor - creates new app definition based on caps and app props
     *
     * @param appDef app definition JSON
     */
    public AppDefinition(JSONObject appDef) {
        json = appDef;
        parseAppDefinition();
    }

    public String getScreenshotMode() {
        return screenshotMode;
    }

    public final void parseAppDefinition() {
        try {


            // optJSONObject gives null for a missing or non-object "__ctx__", which sends control
            // to the else branch below.
            context = json != null ? json.optJSONObject("__ctx__") : null;
            // 10 is the fallback type; applyType acts only on 11, so a missing type leaves hybrid
            // mode unchanged.
            int type = 10;

            if (context != null) {
                // A context without "caps" leaves caps null, so getCaps can return null here.
                caps = context.optJSONObject("caps");

                JSONObject app = context.optJSONObject("app");

                if (app != null) {
                    // actions and elements may become null when the app block lacks them;
                    // hasTrackActivityCallback checks actions for null.
                    actions = app.optJSONArray("actions");
                    elements = app.optJSONObject("elements");
                    type = app.optInt("type", 10);

                    // Order matters: parseAccountSettings must run before parseLanguages below,
                    // because parseLanguages reads nothing unless multiLanguageEnabled is already
                    // true.
                    parseAttributes(app);
                    parseCaptureConfig(app);
                    parsePowerMode(app);
                    parseRuntimeConfig(app);
                    parseOfflineMode(app);
                    parseAccessibility(app);
                    parseCustomBalloon(app);
                    parseGlobalStorage(app);
                    parseMaybeFrequency(app);
                    parseAccountSettings(app);
                    parseFeFlags(app);


                    app.optJSONObject("monitoring");

                    app.optBoolean(kCaptureSwt);
                    screenshotMode = app.optString("screenshotMode", DEFAULT_SCREENSHOT_MODE);

                    disablePromoCaching = app.optBoolean("disable_promo_caching", false);

                }
            } else {
                // Only when there is no context are the defaults put into caps: imps_delta 30000
                // and max_session_imps 10.
                caps.put("imps_delta", 30000).put("max_session_imps", 10);
            }

            enabled = json != null && json.optBoolean("enabled", false);
            // Runs after the app block so that multiLanguageEnabled has been set by account
            // settings.
            parseLanguages();
            parseLists();

            // Runs last so a missing app block still applies the fallback type 10.
            applyType(type);

        } catch (Exception e) {
            Logger2.error("=== ERR Failed parse app def model");
        }
    }

    public boolean isCtaManagerStorageEnabled() {
        return ctaManagerStorageEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEventsEnabled() {
        return eventsEnabled;
    }

    public boolean isMultiLanguageEnabled() {
        return multiLanguageEnabled;
    }

    public boolean isDisablePromoCaching() {
        return disablePromoCaching;
    }

    public final void parseLists() {
        // Without a context, lists keeps its previous value, which is null on first parse.
        if (null != context) {
            lists = context.optJSONObject("lists");
        }
    }

    public final void parseLanguages() {
        try {
            // Languages come from the top level of json, not the context, and are skipped unless
            // multiLanguageEnabled is already true.
            if (null != json && multiLanguageEnabled) {
                JSONObject languages = json.optJSONObject("languages");
                if (null != languages) {
                    langNames = languages.optJSONObject("lang_name");
                    locales = languages.optJSONObject("locales");
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to parse MultiLangData" + e.getMessage());
        }
    }

    /**
     * Scans actions in order for an entry named "track_activity_callback". An entry that is not an
     * object throws, and the method then returns false even if a later entry matches.
     */
    public boolean hasTrackActivityCallback() {
        try {
            if (null != actions && actions.length() > 0) {
                for (int i = 0; i < actions.length(); i++) {
                    String name = actions.getJSONObject(i).optString("name");
                    if (!TextUtils.isEmpty(name) && name.equals("track_activity_callback")) return true;
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return false;
    }

    public final void applyType(int type) {

        // Type 11 turns hybrid mode on. No type turns it off here.
        if (type == 11) {
            SdkSettings.setHybrid(true);
        }

    }

    public final void parseAccessibility(JSONObject app) {
        try {
            JSONObject accessibility = app.optJSONObject("accessibility");
            if (accessibility != null) {
                accessibilityEnabled = accessibility.optBoolean("enabled", false);
                requestAccessibilityFocus = accessibility.optBoolean("requestAccessibilityFocus", false);

            }
        } catch (Exception e) {
            Logger2.error("parseAccessibility failed");
        }
    }

    public boolean isUpdateSwtFootprintOnFirstUi() {
        return updateSwtFootprintOnFirstUi;
    }

    public JSONArray getActions() {
        return actions;
    }

    /**
     * When the block exists but a key is missing, optBoolean gives false for that flag.
     */
    public final void parseAccountSettings(JSONObject app) {
        try {
            JSONObject accountSettings = app.optJSONObject("account_settings");
            if (accountSettings != null) {
                accountApprovalEnabled = accountSettings.optBoolean("account_approval_enabled");
                multiLanguageEnabled = accountSettings.optBoolean("multi_language_enabled");
            }
        } catch (Exception e) {
            Logger2.error("parseMaybeFrequency failed " + e.getMessage());
        }
    }


    public ArrayList<ElementDescriptor> getAttributes() {
        return attributes;
    }

    /**
     * Builds a fresh list and assigns it only after every entry converts. A missing "attributes"
     * array or any bad entry keeps the previous list, empty on first parse.
     */
    public final void parseAttributes(JSONObject app) {
        try {
            ArrayList<ElementDescriptor> attributes = new ArrayList<>();
            JSONArray array = app.optJSONArray("attributes");
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);
                attributes.add(new ElementDescriptor(object));
            }
            this.attributes = attributes;
        } catch (Exception e) {
        }
    }

    /**
     * Returns app capabilities
     * @return pointer to caps map
     */
    public JSONObject getCaps() {
        return caps;
    }

    /**
     * Appends to ignoredViews rather than replacing it. Each entry is a string parsed into its own
     * JSONObject, and empty strings are skipped. A failing entry stops the loop, and earlier
     * entries are kept.
     */
    public final void parseCaptureConfig(JSONObject app) {
        try {
            JSONObject captureConfig = app.optJSONObject(kCaptureConfig);
            if (captureConfig != null) {
                JSONArray ignoredViewsJson = captureConfig.optJSONArray("ignored_views");
                if (ignoredViewsJson != null) {
                    for (int i = 0; i < ignoredViewsJson.length(); i++) {
                        String object = ignoredViewsJson.getString(i);
                        if (!TextUtils.isEmpty(object)) {
                            JSONObject ignored = new JSONObject(object);
                            ignoredViews.add(new WMElementDescription(ignored));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public JSONObject getElements() {
        return elements;
    }

    public final void parseCustomBalloon(JSONObject app) {
        try {
            JSONObject balloon = app.optJSONObject(kCustomBalloon);
            if (balloon != null) {
                customBalloonEnabled = balloon.optBoolean("enabled", false);
            }
        } catch (Exception e) {
            Logger2.error("parseCustomBalloon failed");
        }
    }

    public ScreenConfig2 getFeatureFlags() {
        return featureFlags;
    }

    /**
     * Reads filtered_sdk_events from whatever object it is given; parseRuntimeConfig passes
     * runtime_config, not the app block. Only a non-empty array is handed to AbbiSdk.
     */
    public final void parseFilteredEvents(JSONObject app) {
        List<String> ignoreList = new ArrayList<>();
        try {

            JSONArray filteredEventArray = app.optJSONArray("filtered_sdk_events");
            if (null != filteredEventArray && filteredEventArray.length() > 0){
                for (int i = 0; i < filteredEventArray.length(); i++) {
                    ignoreList.add(filteredEventArray.getString(i));
                }
                ActivityHolder.getInstance().addFilteredEvents(ignoreList);
            }

        } catch (Exception e) {
            Logger2.error("parseEventsToIgnore failed " + e.getMessage());
        }
    }

    public long getFetchInterval() {
        return fetchInterval;
    }

    /**
     * featureFlags is built even when "fe_flags" is missing, in which case null is passed in; if
     * the constructor throws, the previous value stays.
     */
    public final void parseFeFlags(JSONObject app) {
        try {
            JSONObject feFlags = app.optJSONObject("fe_flags");
            featureFlags = new ScreenConfig2(feFlags);
        } catch (Exception e) {
        }

    }

    public ArrayList<WMElementDescription> getIgnoredViews() {
        return ignoredViews;
    }

    public final void parseGlobalStorage(JSONObject app) {
        try {
            JSONObject globalStorage = app.optJSONObject(kGlobalStorage);
            if (globalStorage != null) {
                globalStorageEnabled = globalStorage.optBoolean("enabled", false);
            }
        } catch (Exception e) {
            Logger2.error("parseCustomBalloon failed");
        }
    }

    /**
     * A missing "type" gives "", which is not "random", so the interval is read. For example,
     * {"type":"fixed","interval":3} sets 3, {"type":"random"} leaves maybeInterval unchanged, and
     * a missing interval gives 0.
     */
    public final void parseMaybeFrequency(JSONObject app) {
        try {
            JSONObject freqUpdate = app.optJSONObject("maybe_frequency");
            if (freqUpdate != null) {
                maybeType = freqUpdate.optString("type");
                if (!maybeType.equals("random")) {
                    maybeInterval = freqUpdate.optInt("interval");
                }
            }
        } catch (Exception e) {
            Logger2.error("parseMaybeFrequency failed " + e.getMessage());
        }
    }

    public boolean isAccountApprovalEnabled() {
        return accountApprovalEnabled;
    }

    /**
     * No block gives 5 days, 1000 files and 10 records. A block that exists but lacks a key sets
     * that value to 0, since optInt defaults to 0.
     */
    public final void parseOfflineMode(JSONObject app) {
        JSONObject offline = app.optJSONObject("offline_mode");

        if (null == offline) {
            offlineDays = 5;
            offlineFiles = 1000;
            offlineRecords = 10;

        }
        else{
            offlineDays = offline.optInt("num_of_days");
            offlineFiles = offline.optInt("num_of_files");
            offlineRecords = offline.optInt("num_of_records");
        }
    }

    public boolean isAccessibilityEnabled() {
        return accessibilityEnabled;
    }

    /**
     * Without a power_mode block, the field initializers stay: 5000 ms, 5 taps, password version
     * "1".
     */
    public final void parsePowerMode(JSONObject app) {
        JSONObject powerMode = app.optJSONObject("power_mode");
        if (powerMode != null) {
            int intervalSeconds = powerMode.optInt("interval", -1);
            // Seconds become milliseconds: 3 gives 3000, while 0, a negative value or a missing
            // key gives 5000.
            powerIntervalMs = intervalSeconds > 0 ? intervalSeconds * 1000 : 5000;
            powerTaps = powerMode.optInt("num_of_taps", 5);
            passwordVersion = powerMode.optString("password_version", "1");
        }
    }


    public boolean isRequestAccessibilityFocus() {
        return requestAccessibilityFocus;
    }

    /**
     * Every setting here, including the exception handler and the filtered events, is applied only
     * when the app block has a "runtime_config" object.
     */
    public final void parseRuntimeConfig(JSONObject app) {
        try {
            JSONObject runtimeConfig = app.optJSONObject("runtime_config");
            if (runtimeConfig != null) {
                fetchInterval = runtimeConfig.optLong("fetch_interval", 1800L);
                ctaManagerStorageEnabled = runtimeConfig.optBoolean("cta_manager_storage_enabled", true);
                updateSwtFootprintOnFirstUi = runtimeConfig.optBoolean("update_swt_footprint_on_first_ui_step", true);
                JSONObject events = runtimeConfig.optJSONObject("events");
                if (events != null) {
                    // The block's own default is true, the opposite of the field's initializer.
                    eventsEnabled = events.optBoolean("enabled", true);
                }
                JSONObject errors = runtimeConfig.optJSONObject("error_handling");
                // The handler is installed when "error_handling" is missing or its "enabled" is
                // not false; only an explicit false skips it.
                if (errors == null || errors.optBoolean("enabled", true)) {
                    ActivityHolder.getInstance().installExceptionHandler();
                }

                // Passes runtime_config rather than the app block, so "filtered_sdk_events" must
                // sit inside runtime_config.
                parseFilteredEvents(runtimeConfig);

                JSONObject minPercents = runtimeConfig.optJSONObject("window_min_percents");
                if (minPercents != null) {
                    windowWidth = minPercents.optInt("width", 20);
                    windowHeight = minPercents.optInt("height", 20);
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public boolean isCustomBalloonEnabled() {
        return customBalloonEnabled;
    }

    public boolean isGlobalStorageEnabled() {
        return globalStorageEnabled;
    }

    public JSONObject getLists() {
        return lists;
    }

    public int getOfflineRecords() {
        return offlineRecords;
    }

    public int getOfflineDays() {
        return offlineDays;
    }

    public int getOfflineFiles() {
        return offlineFiles;
    }

    public int getMaybeInterval() {
        return maybeInterval;
    }

    public String getMaybeType() {
        return maybeType;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public JSONObject getLocales() {
        return locales;
    }

    public JSONObject getLangNames() {
        return langNames;
    }

    public int getPowerIntervalMs() {
        return powerIntervalMs;
    }

    public int getPowerTaps() {
        return powerTaps;
    }

    public String getPasswordVersion() {
        return passwordVersion;
    }

}
