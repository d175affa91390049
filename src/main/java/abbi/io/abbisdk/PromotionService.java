/*
 * Talks to the backend through the event manager to fetch promotions, labels, languages, elements,
 * views and goals, and to post capture results, logins and uploads. The promotion, label and
 * language fetches each reset their cached collection, post through sendRequest, and on success
 * parse the reply into that collection before passing it to the callback; the element and goal
 * fetches hand back freshly parsed lists instead. Parsing appends to whatever list the field holds
 * when the reply arrives. Most replies are read from a "data" array whose first object holds the
 * named section.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.model.WMPromotionObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionService {

    /**
     * Replaced with an empty list by fetchPromotions (and by the element and goal fetches) and
     * filled by parsePromotions; getPromotions returns this same list, not a copy.
     */
    public ArrayList<WMPromotionObject> promotions = new ArrayList<>();
    public ArrayList<Campaign> labels = new ArrayList<>();
    /**
     * Language name to URL; a repeated name keeps the last URL.
     */
    public HashMap<String, String> languages = new HashMap<>();

    public PromotionService() {

    }

    /**
     * A reply whose "status" is 101 becomes an error carrying "101" even though the request itself
     * succeeded; any other reply, including null, goes to onResponse.
     */
    public void sendReCaptureResult(String url, JSONObject message, final ResponseCallback listener) {
        AbbiSdkApi.getInstance().getEventManager().postFlagged(message, url, false, new ResponseListener() {
            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("sendReCaptureResult Success");
                if (data != null && data.optInt("status") == 101) {
                    listener.onError(new Error("101"));
                } else {
                    listener.onResponse(data);
                }
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                Logger2.error("sendReCaptureResult FAILED");
                listener.onError(error);
            }
        });
    }

    public void loginPowerMode(JSONObject message, final ResponseCallback listener, String url) {
        String authUrl = AbbiSdkApi.getInstance().getEventManager().getAppUrl() + "auth";
        // With no url given, the login posts to the app URL followed by "auth".
        if (url == null) {
            url = authUrl;
        }

        AbbiSdkApi.getInstance().getEventManager().postFlagged(message, url, true, new ResponseListener() {
            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("getPowerModeLogin Success");
                listener.onResponse(data);
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                Logger2.error("getPowerModeLogin FAILED");
                // The message stays empty when no error body came back; with a body it starts as a
                // generic retry text and is replaced by data.msg, which optString gives as empty
                // when that key is absent. A missing "data" object throws, and the generic text is
                // kept.
                String msg = "";
                if (errData != null) {
                    msg = "connection failed please try again";
                    try {
                        msg = errData.optJSONObject("data").optString("msg");
                    } catch (Exception ignored) {
                    }
                }

                listener.onError(new Error(msg));
            }
        });
    }

    public void checkWhoAmI(final WhoAmICallback listener, String auth) {
        // The auth value goes both into the path and into the query string; the reply body is
        // ignored and only success or failure is reported.
        String queryUrl = AbbiSdkApi.getInstance().getEventManager().getAppUrl() + "private/whoAmI/" + auth + "?auth=" + auth;
        AbbiSdkApi.getInstance().getEventManager().getJson(null, queryUrl, true, new ResponseListener() {
            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                listener.onSuccess();
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                listener.onFailure();
            }
        });
    }

    public void fetchPromotions(String appId, String singleAppKey, String token, final PromotionsCallback listener) {
        StringBuilder uri = new StringBuilder();
        uri.append(AbbiSdkApi.getInstance().getEventManager().getAppUrl());
        uri.append("protected/promotions");
        // A null appId uses the base promotions path; appId "42" gives the path ending
        // protected/promotions/42.
        if (appId != null) {
            uri.append("/").append(appId);
        }

        String queryUrl = uri.toString();
        ResponseListener handler = new ResponseListener() {

            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("getPromotions httpCallCompletedWithOk");
                parsePromotions(data);
                // getPromotions is read after parsing, so the callback gets the list just filled;
                // parse failures are only logged and still end in onSuccess.
                listener.onSuccess(getPromotions());
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                listener.onError(error);
            }
        };

        // The list is replaced before the request, so getPromotions returns an empty list until
        // the reply is parsed.
        promotions = new ArrayList<>();
        sendRequest(queryUrl, singleAppKey, token, handler);
    }

    public void fetchElementsAndViews(String appId, String authToken, final ElementsCallback listener) {
        // A null appId leaves an empty path segment, giving "private/apps//segmentations"; the
        // categories filter is placed in the query string as a literal JSON array, not encoded
        // here.
        String queryUrl = AbbiSdkApi.getInstance().getEventManager().getAppUrl() + "private/apps/" + (appId == null ? "" : appId) + "/segmentations?qsrc=sdk&categories=[\"element\",\"view\"]";
        ResponseListener handler = new ResponseListener() {

            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("getPromotions httpCallCompletedWithOk");
                // Both lists come from the same reply, and each is empty rather than null when its
                // section is missing or malformed.
                List<ViewElement> parsed = parseElements(data);
                List<TripleString> parsedViews = parseViews(data);
                listener.onSuccess(parsed, parsedViews);
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                Logger2.debug("getPromotions httpCallCompletedWithOk");
                listener.onError(error);
            }
        };

        promotions = new ArrayList<>();
        sendRequest(queryUrl, null, authToken, handler);
    }

    public void fetchGoals(String appId, String authToken, final GoalsCallback listener) {
        // A null appId is written into the path as the text "null" by string concatenation.
        String queryUrl = AbbiSdkApi.getInstance().getEventManager().getAppUrl() + "private/apps/" + appId + "/segmentations?qsrc=sdk&categories=[\"goal\"]";
        ResponseListener handler = new ResponseListener() {

            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("getPromotions httpCallCompletedWithOk");
                List<Goal> parsed = parseGoals(data);
                listener.onSuccess(parsed);
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                Logger2.debug("getPromotions httpCallCompletedWithOk");
                listener.onError(error);
            }
        };

        promotions = new ArrayList<>();
        sendRequest(queryUrl, null, authToken, handler);
    }

    public void fetchLabels(String singleAppKey, String token, final LabelsCallback listener) {
        String queryUrl = AbbiSdkApi.getInstance().getEventManager().getAppUrl() + "protected/campaignlabels";
        ResponseListener handler = new ResponseListener() {

            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("getLabels httpCallCompletedWithOk");
                parseLabels(data);
                listener.onSuccess(getLabels());
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                // The error object is dropped, because LabelsCallback.onError takes no argument.
                listener.onError();
            }
        };

        // Labels are reset before the request; parseLabels appends to this list.
        labels = new ArrayList<>();
        sendRequest(queryUrl, singleAppKey, token, handler);
    }

    /**
     * Posts the current user data JSON with the token, a fixed source marker and, when given, the
     * single-app key added as fields. A null token leaves no auth field, since putting null
     * removes the key in org.json. If the user data is null, null is posted with no fields. A
     * failed put is logged, and the request is still sent with the fields added before it.
     */
    public final void sendRequest(String queryUrl, String singleAppKey, String token, ResponseListener handler) {
        JSONObject data = UserData.getInstance().toJson();
        if (data != null) {
            try {
                data.put("auth", token);
                data.put("qsrc", "sdk");
                if (singleAppKey != null) {
                    data.put("x-abbi-key", singleAppKey);
                }
            } catch (Exception e) {
                Logger2.error(e.toString());
            }
        }
        AbbiSdkApi.getInstance().getEventManager().postFlagged(data, queryUrl, false, handler);
    }

    public void fetchLanguages(String singleAppKey, String token, final LanguagesCallback listener) {
        String queryUrl = AbbiSdkApi.getInstance().getEventManager().getAppUrl() + "protected/languages";
        ResponseListener handler = new ResponseListener() {

            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("getLanguages httpCallCompletedWithOk");
                parseLanguages(data);
                listener.onSuccess(getLanguages());
            }

            @Override
            public void onError(JSONObject errData, Error error) {
                listener.onError(error);
            }
        };

        // Reset before the request; parseLanguages adds to this map when the reply comes.
        languages = new HashMap<>();
        sendRequest(queryUrl, singleAppKey, token, handler);
    }

    public void sendCaptureResult(String uri, JSONObject message, final ResponseCallback responseCallback) {
        // Every occurrence of "segmentations" in the given URL becomes "promotions", so a
        // segmentation URL posts to the matching promotions endpoint; sendCaptureResultQuietly
        // posts to its URL as given.
        String url = uri.replace("segmentations", "promotions");
        AbbiSdkApi.getInstance().getEventManager().postFlagged(message, url, false, new ResponseListener() {
            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("sendCaptureResult Success");
                responseCallback.onResponse(data);

            }

            @Override
            public void onError(JSONObject errData, Error error) {
                Logger2.error("sendCaptureResult FAILED");
                responseCallback.onError(error);
            }
        });
    }

    public void sendCaptureResultQuietly(String uri, JSONObject message, final ResponseCallback responseCallback) {
        AbbiSdkApi.getInstance().getEventManager().postFlagged(message, uri, false, new ResponseListener() {
            @Override
            public void onResponse(JSONObject data, Map<String, List<String>> headers) {
                Logger2.debug("sendCaptureResult Success");
                responseCallback.onResponse(data);

            }

            @Override
            public void onError(JSONObject errData, Error error) {
                Logger2.error("sendCaptureResult FAILED");
                responseCallback.onError(error);
            }
        });
    }


    /**
     * Does nothing when the URL or file is null; type and app key are passed through to the log
     * upload.
     */
    public void uploadFile(String uploadUrl, File file, String type, String appKey) {
        if (uploadUrl != null && file != null) {
            AbbiSdkApi.getInstance().getEventManager().uploadLogs(uploadUrl, file, type, appKey);
        }
    }

    public void uploadBytes(String uploadUrl, byte[] bytes, String type, String filename, String appKey) {
        // Nothing is sent when the URL or bytes are null; otherwise the bytes go through
        // SdkViewHelper.decodeHalfSizeBitmap and the result is uploaded as a screenshot.
        if (uploadUrl != null && bytes != null) {
            AbbiSdkApi.getInstance().getEventManager().uploadScreenshot(uploadUrl,
                    SdkViewHelper.decodeHalfSizeBitmap(bytes), type, filename, appKey);
        }
    }

    /**
     * This is the parsing of "a sparsed" promotions array.
     */
    public final void parsePromotions(JSONObject data) {
        try {
            if (data != null) {
                Logger2.debug("==========getAllCampaigns Success.");
                JSONArray dataArr = data.optJSONArray("data");
                // Two reply shapes are accepted. If the first item of "data" has a "promotions"
                // array, that array is used; otherwise "data" itself is taken as the promotions
                // array. A missing or empty "data" array throws and is caught below, so nothing is
                // added.
                JSONArray promotions = dataArr.getJSONObject(0).optJSONArray("promotions");
                if (promotions == null) {
                    promotions = dataArr;
                }

                for (int i = 0; i < promotions.length(); i++) {
                    JSONObject itemData = promotions.getJSONObject(i);
                    // createPromotion returns null on failure, and that null is still added; an
                    // entry that is not an object throws in getJSONObject and ends the loop,
                    // keeping the items added before it.
                    WMPromotionObject item = createPromotion(itemData);
                    this.promotions.add(item);
                }
                // The broadcast goes out only when every item was added without an exception.
                ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.START_POWER_USER_MODE", null);
            }

            else {
                Logger2.error("content promotion of id %s returned empty.");
            }
        }
        catch (Exception e) {
            Logger2.error("===ERR getAllCampaigns " + e.getLocalizedMessage());
        }
    }

    public final List<ViewElement> parseElements(JSONObject data) {
        List<ViewElement> elements = new ArrayList<>();
        try {
            // Reads the "elements" object of the first data item, and each key's value becomes one
            // ViewElement, in the key order the JSON object gives. A value that is not an object
            // still yields a ViewElement with null fields. Any missing level throws, is logged,
            // and yields the elements gathered so far.
            JSONObject elementsObj = data.optJSONArray("data").optJSONObject(0).optJSONObject("elements");
            if (elementsObj != null) {
                Iterator keys = elementsObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    JSONObject obj = elementsObj.optJSONObject(key);
                    ViewElement element = new ViewElement(obj);
                    elements.add(element);
                }
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return elements;
    }

    public final List<TripleString> parseViews(JSONObject data) {
        List<TripleString> views = new ArrayList<>();
        try {
            JSONArray jArray = data.optJSONArray("data").optJSONObject(0).optJSONArray("views");
            if (jArray != null && jArray.length() != 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    TripleString screen = new TripleString();
                    // Each view maps id to third, name to first and the data string to second; an
                    // entry that is not an object throws and ends the loop, keeping the views
                    // added so far.
                    screen.setThird(jArray.optJSONObject(i).optString("id"));
                    screen.setFirst(jArray.optJSONObject(i).optString("name"));
                    screen.setSecond(jArray.optJSONObject(i).optString("data"));
                    views.add(screen);
                }
            }
        } catch (Exception e) {
            Logger2.error("Can't add screensObject object from JSON - " + e.getMessage());
        }
        return views;
    }

    public List<Goal> parseGoals(JSONObject data) {
        List<Goal> goals = new ArrayList<>();
        try {
            JSONArray jArray = data.optJSONArray("data").optJSONObject(0).optJSONArray("goals");
            if (jArray != null && jArray.length() != 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    Goal goal = new Goal();
                    goal.setId(jArray.optJSONObject(i).optString("id"));
                    // goalId is read from the "name" field here, while Goal(JSONObject) reads
                    // "goal_id".
                    goal.setGoalId(jArray.optJSONObject(i).optString("name"));
                    goal.setType(jArray.optJSONObject(i).optString("type"));
                    // Boolean.parseBoolean reads the string form, so only a case-insensitive
                    // "true" (or JSON true) enables the goal; a missing field means false.
                    goal.setEnabled(Boolean.parseBoolean(jArray.optJSONObject(i).optString("enabled")));
                    goals.add(goal);
                }
            }
        } catch (Exception e) {
            Logger2.error("Can't add screensObject object from JSON - " + e.getMessage());
        }
        return goals;
    }

    public final void parseLabels(JSONObject data) {
        try {
            if (data == null) {
                Logger2.error("content promotion of id %s returned empty.");
                return;
            }
            Logger2.debug("==========getAllLabels Success.");
            JSONArray dataArr = data.optJSONArray("data");

            if (dataArr != null) {
                // Only the first object of the "campaignLabels" array is read, and each of its
                // keys becomes a Campaign built from the key and its value. A missing
                // "campaignLabels" array throws and is logged, adding nothing.
                dataArr = dataArr.getJSONObject(0).optJSONArray("campaignLabels");
                if (dataArr.length() > 0) {
                    JSONObject labes = dataArr.getJSONObject(0);
                    if (labes != null) {
                        Iterator keys = labes.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            JSONObject label = labes.optJSONObject(key);
                            Campaign campaign = new Campaign(key, label);
                            this.labels.add(campaign);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            Logger2.error("===ERR getAllCampaigns " + e.getLocalizedMessage());
        }
    }

    public final void parseLanguages(JSONObject data) {
        try {
            if (data == null) {
                Logger2.error("languages returned empty.");
                return;
            }
            Logger2.debug("==========GetAllLanguages Success.");
            // Unlike the other parsers, this one reads a top-level "languages" array rather than a
            // "data" array.
            JSONArray dataArr = data.optJSONArray("languages");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    // Each entry must be an object; any other entry makes the cast throw, which
                    // ends the loop and keeps the languages read so far.
                    JSONObject langugae = (JSONObject) dataArr.get(i);
                    if (langugae != null) {
                        languages.put(langugae.optString("name"), langugae.optString("url"));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("===ERR getAllLanguages " + e.getLocalizedMessage());
        }
    }

    public ArrayList<WMPromotionObject> getPromotions() {
        return promotions;
    }

    public ArrayList<Campaign> getLabels() {
        return labels;
    }

    public HashMap<String, String> getLanguages() {
        return languages;
    }

    /**
     * Decodes the item's "content" string into config JSON and merges it with the item through
     * PromotionManager.mergePromotionMeta, using an empty object when decoding gives null. It then
     * adds the labels, context and revision id from the item and builds the promotion. Returns
     * null when the merge gives null or any step throws.
     */
    public static WMPromotionObject createPromotion(JSONObject itemData) {
        WMPromotionObject item = null;
        try {
            // extract the content JSON...

            String contString = itemData.optString("content");
            JSONObject cont = SdkViewHelper.parseEncodedConfig(contString);
            JSONObject meta = PromotionManager.mergePromotionMeta(itemData, cont == null ? new JSONObject() : cont);
            if (meta != null) {
                // optJSONArray and optJSONObject give null for a missing field, and putting null
                // removes the key, so missing labels or context leave no key; a missing revision
                // id becomes an empty string.
                meta.put("campaign_labels", itemData.optJSONArray("campaign_labels"));
                meta.put("context", itemData.optJSONObject("context"));
                meta.put("campaign_revision_id", itemData.optString("revision_id"));
            }
            if (meta != null) {
                item = WMPromotionObject.promotionWithData(meta);
            }
        } catch (Exception ex) {
            Logger2.error("failed to create WMPromotionObject " + ex.getMessage());
        }
        return item;
    }

    public interface ResponseCallback {
        void onResponse(JSONObject data);

        void onError(Error error);
    }

    public interface PromotionsCallback {
        void onSuccess(ArrayList<WMPromotionObject> promotions);

        void onError(Error error);
    }

    public interface LabelsCallback {
        void onSuccess(ArrayList<Campaign> labels);

        void onError();
    }

    public interface LanguagesCallback {
        void onSuccess(HashMap<String, String> langs);

        void onError(Error error);
    }

    public interface ElementsCallback {
        void onSuccess(List<ViewElement> elements, List<TripleString> views);

        void onError(Error error);
    }

    public interface GoalsCallback {
        void onSuccess(List<Goal> goals);

        void onError(Error error);
    }

    public interface WhoAmICallback {
        void onSuccess();

        void onFailure();
    }
}
