/*
 * Loads campaign data for the SDK and keeps the in-memory promotion lists that other SDK classes
 * read. handleCampaignsResponse applies the reply's __ctx__ context and filters the campaigns
 * through filterEligible and filterKeyedPromotions. It then either rebuilds each promotion from
 * its stored copy or fetches it again through loadPromotionContents and refetchPromotion. Each
 * built promotion passes through applyFetchedPromotion, which stores it, files its id as launcher
 * or static, records a FlowState and prefetches linked campaigns and images. fetchedCount is
 * compared with expectedCount, and when they match the lists are sorted by priority and
 * PromotionStore2 is notified. Links inside promotions lead back into fetchLinkedPromotion, and
 * requestedPromotionIds stops any id from being fetched twice.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.PromotionTrigger;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.text.TextUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class handles promotion data and manipulation.
 */
public class PromotionManager {

    /**
     * Maps an event key from a promotion's events data to the promotion ids registered under it,
     * in registration order; filled by addPromotionEventId and read by getPromotionEventIds.
     */
    public final Map<String, List<String>> promotionEventIds = new HashMap<>();

    /**
     * Ids of static-trigger promotions that are under their capping limit, sorted by priority once
     * the batch completes, when A/B variant ids are also removed. The synchronized wrapper locks
     * each single add, remove and contains call.
     */
    public final List<String> staticPromotionIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Ids of promotions whose class is LAUNCHER, whatever their trigger or cap; sorted by priority
     * together with the static list when the batch completes.
     */
    public final List<String> launcherPromotionIds = Collections.synchronizedList(new ArrayList<>());

    /**
     * Number of batch promotions handled so far, incremented from fetch callbacks as well as from
     * stored-content rebuilds; compared with expectedCount to detect the end of the batch.
     */
    public final AtomicInteger fetchedCount = new AtomicInteger();
    /**
     * Size of the merged eligible-plus-keyed list from handleCampaignsResponse; completion checks
     * test for equality, so it is set before any loading of the batch starts.
     */
    public int expectedCount;

    /**
     * Key is a map of onboarding item element id to completion goal, and the value is the owning
     * promotion id, so a completed goal can be traced back to its list and promotion.
     */
    public final Map<Map<String, String>, String> onboardingGoalLists = new HashMap<>();
    /**
     * FlowState per promotion id. applyFetchedPromotion replaces the entry with one built from
     * priority and in-session cap, while applyPromotionContent only adds a bare one when none
     * exists.
     */
    public final Map<String, FlowState> promotionStats = new HashMap<>();

    /**
     * Set from the context's session count in handleCampaignsResponse.
     */
    public String contextId;
    /**
     * Ids whose fetch was started or whose batch content was applied; fetchFirstPromotion and
     * fetchLinkedPromotion return early for ids already here, which also ends chains of promotions
     * linking to each other.
     */
    public final Set<String> requestedPromotionIds = new HashSet<>();
    /**
     * Ids of batch promotions and first-fetched promotions; loadPromotionContents hands the whole
     * set to PromoManager.saveKeys. Entries are only ever added.
     */
    public final Set<String> pendingPromotionIds = new HashSet<>();

    /**
     * The id last passed to fetchFirstPromotion; applyFetchedPromotion keeps that id out of
     * staticPromotionIds.
     */
    public String currentPromotionId = null;

    /**
     * Built from the context's ab_testings object and left null when none arrives; every use
     * checks for null first.
     */
    public AbTestAssigner abTesting = null;

    public PromotionManager() {
        this.currentPromotionId = null;
    }

    /**
     * Copies campaign meta from cappedPromo onto downloadedPromo and returns that same object,
     * mutated. cap, priority, trigger and type are read with optInt, so a missing one is written
     * as 0, and a missing enabled flag becomes false. Any exception yields a new empty JSONObject
     * instead.
     */
    public static JSONObject mergePromotionMeta(JSONObject cappedPromo, JSONObject downloadedPromo) {
        try {
            downloadedPromo.put("cap", cappedPromo.optInt("cap"));
            downloadedPromo.put("priority", cappedPromo.optInt("priority"));
            downloadedPromo.put("trigger", cappedPromo.optInt("trigger"));
            downloadedPromo.put("type", cappedPromo.optInt("type"));
            downloadedPromo.put("_id", cappedPromo.optLong("_id"));
            downloadedPromo.put("name", cappedPromo.optString("name"));
            downloadedPromo.put("enabled", cappedPromo.optBoolean("enabled"));

            // The meta's actions are only a fallback; an actions array already in the downloaded
            // content is kept.
            if (downloadedPromo.optJSONArray("actions") == null) {
                downloadedPromo.put("actions", cappedPromo.optJSONArray("actions"));
            }

            // The three blocks below go the other way: when the meta carries steps_filter,
            // start_point or elements, it replaces whatever the downloaded content had.
            if (cappedPromo.optJSONObject("steps_filter") != null) {
                downloadedPromo.put("steps_filter", cappedPromo.optJSONObject("steps_filter"));
            }

            if (cappedPromo.optJSONObject("start_point") != null) {
                downloadedPromo.put("start_point", cappedPromo.optJSONObject("start_point"));
            }

            if (cappedPromo.optJSONObject("elements") != null) {
                downloadedPromo.put("elements", cappedPromo.optJSONObject("elements"));
            }

            return downloadedPromo;
        } catch (Exception e) {
            Logger2.error("Problem inserting promotion meta data to promotion object: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Builds the log text for one campaign. Example: position 0, _id "5", cap -1, no key, no
     * priority and 2 impressions give "1. \tCampaign 5 with unlimited impressions with priority 1
     * was seen 2 times\n", followed by optional lines about an earlier session and triggered CTAs.
     */
    public final String describeCampaign(int position, JSONObject campaign) {
        StringBuilder logBuilder = new StringBuilder();

        String promotionId = campaign.optString("_id");

        // A missing cap counts as 1 and -1 as unlimited, the same reading filterEligible uses.
        int promotionCap = campaign.optInt("cap", 1);
        String capText = promotionCap == -1
                ? "unlimited impressions"
                : "impression limit " + promotionCap;

        logBuilder.append(position + 1)
                .append(". \tCampaign ")
                .append(promotionId)
                .append(" with ")
                .append(capText);

        String apiTriggerKey = campaign.optString("key");
        // An empty or missing key adds nothing to the line.
        logBuilder.append(TextUtils.isEmpty(apiTriggerKey) ? "" : " with API trigger key " + apiTriggerKey);

        int priority = campaign.optInt("priority", 1);
        logBuilder.append(" with priority " + priority);

        int impressionCount = PromoManager.getInstance().getImpressionCount(promotionId);
        logBuilder.append(" was seen ")
                .append(impressionCount)
                .append(" times")
                .append("\n");

        if (AbbiSdkApi.getInstance().isPromoNotSeenSince(promotionId)) {
            logBuilder.append("\tCampaign ")
                    .append(promotionId)
                    .append(" was seen in a previous session")
                    .append("\n");
        }

        AbstractCollection<?> triggeredCtas = CtaManager.getInstance().getTriggeredTargets(promotionId);

        if (!triggeredCtas.isEmpty()) {
            logBuilder.append("\tCampaign ")
                    .append(promotionId)
                    .append(" was interacted by these CTAs: ")
                    .append(triggeredCtas)
                    .append("\n");
        }

        return logBuilder.toString();
    }

    /**
     * Returns the URL stored by setLastAction, or null when the promotion has no FlowState.
     */
    public String getLastAction(String promoId) {
        FlowState stats = promotionStats.get(promoId);
        if (stats != null) {
            return stats.getUrl();
        }
        return null;
    }

    /**
     * Returns the given elements first, then the widgets of each WidgetGroup appended recursively,
     * with the groups themselves kept. Example: [A, G] where G holds B and H, and H holds C,
     * becomes [A, G, B, H, C]. The input list is not changed.
     */
    public final List<PromotionElement> flattenElements(List<PromotionElement> elements) {
        List<PromotionElement> flattenList = new ArrayList<>(elements);
        for (PromotionElement element : elements) {
            if (element instanceof WidgetGroup) {
                List<PromotionElement> l = ((WidgetGroup) element).getWidgets();
                if (l != null) {
                    flattenList.addAll(flattenElements(l));
                }
            }
        }
        return flattenList;
    }

    /**
     * Union of both lists with duplicates dropped as far as JSONObject equality goes. The HashSet
     * does not keep input order.
     */
    public final List<JSONObject> mergeUnique(List<JSONObject> list1, List<JSONObject> list2) {
        Set<JSONObject> set = new HashSet<>();
        set.addAll(list1);
        set.addAll(list2);
        return new ArrayList<>(set);
    }

    /**
     * Keeps every campaign with a non-empty API trigger key, whether or not it is enabled or
     * capped, so keyed campaigns can be merged back in after filterEligible.
     */
    public final List<JSONObject> filterKeyedPromotions(List<JSONObject> promoMeta) {
        List<JSONObject> keyedPromotions = new ArrayList<>();
        for (JSONObject meta : promoMeta) {
            if (!TextUtils.isEmpty(meta.optString("key"))) {
                keyedPromotions.add(meta);
            }
        }
        return keyedPromotions;
    }

    /**
     * Clear all promotion arrays.
     */
    public void clearPromotionLists() {
        try {
            staticPromotionIds.clear();
            launcherPromotionIds.clear();
        } catch (Exception e) {
            Logger2.error("Couldn't clearAllPromotionArrays %s", e.getMessage());
        }
    }

    /**
     * A walkthrough is a container for several steps.
     * We will go over the steps and handle each step separately.
     *
     * @param walkthrough The walkthrough.
     */
    public final void processWalkthrough(StepPromotionObject walkthrough) {
        List<PromotionStep> steps = walkthrough.getSteps();

        if (steps != null) {
            for (PromotionStep step : steps) {
                processStepElements(step);
            }
        }
    }

    /**
     * Loads the context's element definitions into ElementStateManager together with its promotion
     * filters; a context without elements is skipped, and any failure is only logged.
     */
    public final void applyPromotionContext(PromotionDataStore context) {
        try {
            if (context.getElements() != null) {
                ElementStateManager.getInstance().loadElements(context.getPromotionFilters(), context.getElements());
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * A walkthrough is cast to StepPromotionObject and each of its steps processed, a single step
     * is processed directly, and any other promotion is left alone. The cast depends on
     * isWalkthrough() being true only for StepPromotionObject instances.
     */
    public void processPromotion(WMPromotionObject wmPromotionObject) {

        if (wmPromotionObject.isWalkthrough()) {
            StepPromotionObject walkthrough = (StepPromotionObject) wmPromotionObject;
            processWalkthrough(walkthrough);
        } else if (wmPromotionObject instanceof PromotionStep) {
            PromotionStep stepPromotionObject = (PromotionStep) wmPromotionObject;
            processStepElements(stepPromotionObject);
        }
    }

    /**
     * Walks every element of a step, including group contents through flattenElements, and starts
     * prefetches: links in rich text and each element's uuid go to prefetchLink, and image URLs go
     * to ImageCache. An exception outside the inner try blocks is logged and ends the walk for
     * this step.
     */
    public final void processStepElements(PromotionStep step) {
        try {
            List<PromotionElement> elements = new ArrayList<>();
            List<PromotionElement> stepWidgets = step.getPromotionWidgets();
            if (stepWidgets != null) {
                elements = new ArrayList<>(stepWidgets);
            }

            if (!elements.isEmpty()) {
                List<PromotionElement> flattenedElements = flattenElements(elements);
                for (PromotionElement element : flattenedElements) {
                    String uuid = element.getUuid();

                    if (element.getRichText() != null) {
                        try {
                            // Rich text is read as an "ops" array whose entries may carry
                            // attributes.link; each non-empty link is offered to prefetchLink.
                            JSONArray ops = element.getRichText().optJSONArray("ops");
                            if (ops != null) {
                                for (int j = 0; j < ops.length(); j++) {
                                    JSONObject object = ops.getJSONObject(j);
                                    JSONObject attributes = object.optJSONObject("attributes");
                                    if (attributes != null && !attributes.optString("link").isEmpty()) {
                                        prefetchLink(attributes.optString("link"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger2.error("failed to get link from rich text " + e.getMessage());
                        }
                    }

                    // The uuid is offered as a link as well; prefetchLink ignores anything that is
                    // not a promotion or safe-start URL.
                    prefetchLink(uuid);

                    // getType() is called on each element, so an element without a type throws and
                    // ends the walk through the outer catch.
                    if (element.getType().equals("img")) {
                        String url = element.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            ImageCache.getInstance().loadImage(url, null);
                        }
                    } else if (element.getType().equals("btn")) {
                        // A button without a style or icon object throws here; the empty catch
                        // lets the loop move on to the next element.
                        try {
                            String url = element.getStyle().optJSONObject("icon").optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                ImageCache.getInstance().loadImage(url, null);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Error: %s" + e.getMessage());
        }
    }

    /**
     * Only updates an existing FlowState; an unknown id is ignored, and getLastSeenTime then
     * returns 0.
     */
    public void setLastSeenTime(String promoId, long timestamp) {
        FlowState stats = promotionStats.get(promoId);
        if (stats != null) {
            stats.setTimestamp(timestamp);
        }
    }

    /**
     * Collects a map of <element id, completionGoal> in order to know which goal was completed
     */
    public final void registerOnboardingGoal(String promotionId, PromotionElement element) {
        // For a group of type onboarding-list, each child of type onboarding-list-item contributes
        // its element id and its style's completionGoal, empty when absent. Every child is cast to
        // WidgetGroup before its type is read.
        try {
            if (element instanceof WidgetGroup) {
                String type = ((WidgetGroup) element).getGroupType();

                if (type != null && type.equals("onboarding-list")) {

                    List<PromotionElement> list = ((WidgetGroup) element).getWidgets();
                    Map<String, String> goals = new HashMap<>();
                    if (list != null) {
                        for (PromotionElement containerElement : list) {
                            String subType = ((WidgetGroup) containerElement).getGroupType();
                            if (subType != null && subType.equals("onboarding-list-item")) {
                                String elementId = containerElement.getElementId();
                                JSONObject style = containerElement.getStyle();
                                goals.put(elementId, style.optString("completionGoal", ""));
                            }
                        }
                    }
                    // A list with no matching items still registers, with an empty goals map as
                    // its key.
                    onboardingGoalLists.put(goals, promotionId);

                    // The oblist_ user attribute is seeded with GoalsManager's percentage only
                    // when absent, so a value already recorded is kept.
                    if (UserData.getInstance().getCounters().getAttribute("oblist_" + promotionId) == null) {
                        ABBI.setUserAttribute("oblist_" + promotionId, GoalsManager.getInstance().countPercentage(promotionId));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Failed to parse goals " + e.getMessage());
        }
    }

    /**
     * The id becomes current before the duplicate check, so a repeated call still changes
     * currentPromotionId. On success, or on a network error when a stored copy exists, the content
     * goes through applyPromotionContent and PromotionStore2 hears of the first promotion; an
     * error with nothing stored sends no notice.
     */
    public void fetchFirstPromotion(String promotionId, PromotionEventsData.PromotionKind promotionKind) {
        try {
            currentPromotionId = promotionId;

            if (requestedPromotionIds.contains(promotionId)) {
                return;
            }

            requestedPromotionIds.add(promotionId);
            pendingPromotionIds.add(promotionId);

            // "-1" is passed as the revision here, the same value applyPromotionContent later
            // saves with the content.
            AbbiSdkApi.getInstance().fetchPromotion(promotionId, "-1", new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, Map<String, List<String>> headers) {
                    applyPromotionContent(response, promotionId, promotionKind);

                    PromotionStore2.getInstance().onFirstPromotionFetched();
                }

                @Override
                public void onError(JSONObject error, Error errorObj) {
                    Logger2.error("Couldn't get promotion: " + promotionId);

                    JSONObject promotion = readCachedPromotion(promotionId);
                    if (promotion != null) {
                        applyPromotionContent(promotion, promotionId, promotionKind);

                        PromotionStore2.getInstance().onFirstPromotionFetched();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.error("==ERR Failed to get first promotion" + e.getMessage());
        }
    }

    /**
     * Stores the URL that getLastAction returns; ignored when the promotion has no FlowState.
     */
    public void setLastAction(String promoId, String url) {
        FlowState stats = promotionStats.get(promoId);
        if (stats != null) {
            stats.setUrl(url);
        }
    }

    /**
     * The same fetch as fetchFirstPromotion, but without touching currentPromotionId,
     * pendingPromotionIds or PromotionStore2. It is reached through prefetchLink, and the
     * requested set stops repeat requests for an id.
     */
    public final void fetchLinkedPromotion(String promotionId, PromotionEventsData.PromotionKind promotionKind) {
        try {
            if (requestedPromotionIds.contains(promotionId)) {
                return;
            }

            requestedPromotionIds.add(promotionId);

            AbbiSdkApi.getInstance().fetchPromotion(promotionId, "-1", new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, Map<String, List<String>> headers) {
                    applyPromotionContent(response, promotionId, promotionKind);
                }

                @Override
                public void onError(JSONObject error, Error errorObj) {
                    Logger2.error("Couldn't get promotion: " + promotionId);

                    JSONObject promotion = readCachedPromotion(promotionId);
                    if (promotion != null) {
                        applyPromotionContent(promotion, promotionId, promotionKind);
                    }
                }
            });
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error("==ERR Failed to parse linked promotion" + e.getLocalizedMessage());
        }
    }

    /**
     * First adds every id of the batch to pendingPromotionIds and saves the whole set, then
     * handles each promotion: when isCachedPromotionValid returns true it is fetched again,
     * otherwise its stored content is rebuilt with isFetched false. In that second case a
     * promotion with nothing stored is skipped without changing fetchedCount.
     */
    public final void loadPromotionContents(List<JSONObject> promotions) {
        for (JSONObject promotion : promotions) {
            String promotionId = promotion.optString("_id");
            pendingPromotionIds.add(promotionId);
        }

        PromoManager.getInstance().saveKeys(pendingPromotionIds);

        for (JSONObject promotion : promotions) {
            String promotionId = promotion.optString("_id");

            if (isCachedPromotionValid(promotionId, promotion)) {
                refetchPromotion(promotion);
            } else {
                try {
                    String devicePromotionData = PromoManager.getInstance().getStringValue(promotionId);
                    if (devicePromotionData != null) {
                        JSONObject cachedData = new JSONObject(devicePromotionData);
                        applyFetchedPromotion(cachedData, promotion, false);
                    }
                } catch (Exception e) {
                    Logger2.error("failed to loadPromotionContent " + e.getMessage());
                }
            }
        }
    }

    /**
     * Parses stored content into a promotion object; null when nothing is stored or parsing fails.
     */
    public WMPromotionObject readCachedPromotionObject(String promotionId) {
        String devicePromotionData = PromoManager.getInstance().getStringValue(promotionId);
        if (devicePromotionData != null) {
            try {
                return WMPromotionObject.promotionWithData(new JSONObject(devicePromotionData));
            } catch (Exception e) {
                Logger2.error(e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Same storage lookup returning raw JSON; a parse failure is logged and gives null, just like
     * a missing entry.
     */
    public final JSONObject readCachedPromotion(String promotionId) {
        String devicePromotionData = PromoManager.getInstance().getStringValue(promotionId);
        JSONObject cachedData = null;
        if (devicePromotionData != null) {
            try {
                cachedData = new JSONObject(devicePromotionData);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
        return cachedData;
    }

    /**
     * Requests the promotion's current content; on success applyFetchedPromotion saves it with the
     * meta's revision_id. On error the promotion is still counted, and if that completes the batch
     * PromotionStore2 is notified directly, without the variant removal and priority sort that
     * applyFetchedPromotion performs.
     */
    public final void refetchPromotion(JSONObject promotion) {
        try {
            String promotionId = promotion.optString("_id");
            Logger2.debug("promotion : " + promotionId + " has new revisionId, taking promotion from the server");

            AbbiSdkApi.getInstance().fetchPromotion(promotionId, "-1", new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, Map<String, List<String>> headers) {
                    applyFetchedPromotion(response, promotion, true);
                }

                @Override
                public void onError(JSONObject error, Error errorObj) {
                    Logger2.error("getPromotionContent#httpCallCompletedWithError() error. res: " + (error != null ? error.toString() : "no json"));

                    if (fetchedCount.incrementAndGet() == expectedCount) {
                        PromotionStore2.getInstance().onPromotionsFetched();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error("==ERR Failed to parse promotion" + e.getLocalizedMessage());
        }
    }

    /**
     * Handles promotions fetched by id alone, whether first or linked. Both _id and promotion_id
     * are set to the requested id, the JSON is saved under revision "-1" with its context_id, and
     * a bare FlowState is added if missing. The built object gets its kind, then its elements and
     * linked campaigns are prefetched. The static and launcher lists and fetchedCount are left
     * untouched.
     */
    public final void applyPromotionContent(JSONObject response, String promotionId, PromotionEventsData.PromotionKind promotionKind) {
        try {
            if (response != null) {
                response.put("_id", promotionId);
                response.put("promotion_id", promotionId);

                PromoManager.getInstance().saveString(promotionId, "-1", response.optString("context_id"), response.toString());

                // Add to promotion mgr if it's not there yet
                if (!promotionStats.containsKey(promotionId)) {
                    promotionStats.put(promotionId, new FlowState());
                }

                WMPromotionObject wmPromotionObject = WMPromotionObject.promotionWithData(response);
                if (wmPromotionObject != null) {
                    wmPromotionObject.setPromotionId(promotionId);
                    wmPromotionObject.getPromotionEventsData().setKind(promotionKind);
                    processPromotion(wmPromotionObject);

                    prefetchResources(wmPromotionObject);
                }
            } else {
                Logger2.error("content promotion of id %s returned empty.", promotionId);
            }
        } catch (Exception e) {
            Logger2.error("Get promotion data by ID error: " + e.getLocalizedMessage());
        }
    }

    /**
     * Builds a batch promotion from content plus its campaign meta. isFetched true means the
     * content came from the server and is saved with the meta's revision_id and context id; false
     * means it is already stored and only setUpdated is called. A null response returns at once,
     * before any counting or completion check.
     */
    public final void applyFetchedPromotion(JSONObject response, JSONObject promotion, boolean isFetched) {
        if (response == null) return;
        try {
            String promotionId = promotion.optString("_id");
            // promotion_id comes from the meta's _id; mergePromotionMeta then also writes _id from
            // the meta, as a long.
            response.put("promotion_id", promotionId);

            // Merge promo meta back to promo
            JSONObject JSONObject = mergePromotionMeta(promotion, response);

            WMPromotionObject wmPromotionObject = WMPromotionObject.promotionWithData(JSONObject);

            if (wmPromotionObject != null) {
                // Adding the id here means a later link to it will not start a separate fetch.
                requestedPromotionIds.add(promotionId);

                JSONObject context = promotion.optJSONObject("context");

                String contextId = "";
                if (context != null) {
                    contextId = context.optString("id");
                }

                if (isFetched) {
                    PromoManager.getInstance().saveString(promotionId, promotion.optString("revision_id"), contextId, JSONObject.toString());
                } else {
                    PromoManager.getInstance().setUpdated(promotionId, contextId);
                }

                // Launchers go to their own list whatever their trigger or cap; a static-trigger
                // promotion is listed only while under its capping limit and when it is not the
                // one fetchFirstPromotion is handling.
                if (wmPromotionObject.getCls() == PromotionClass.LAUNCHER) {
                    launcherPromotionIds.add(promotionId);
                } else if (wmPromotionObject.getTrigger() == PromotionTrigger.STATIC
                        && !wmPromotionObject.didReachCappingLimit()
                        && !promotionId.equals(currentPromotionId)) {
                    staticPromotionIds.add(promotionId);
                }

                // Replaces any earlier FlowState for this id, so state kept in the previous
                // object, such as a last action or timestamp, is dropped.
                promotionStats.put(promotionId, new FlowState(wmPromotionObject.getPriority(), wmPromotionObject.getInSessionCap()));

                addPromotionEventId(wmPromotionObject.getPromotionEventsData().getKey(), promotionId);
                processPromotion(wmPromotionObject);
                registerOnboardingGoals(wmPromotionObject);

                prefetchResources(wmPromotionObject);

                Logger2.info("Campaign " + wmPromotionObject.getPromotionId() + " was fetched from server:\n" +
                        "Campaign type - " + (wmPromotionObject.getCls() != null ? wmPromotionObject.getCls().getDisplayName() : "") +
                        " ; Campaign trigger - " + (wmPromotionObject.getTrigger() != null ? wmPromotionObject.getTrigger().getLabel() : "") + "\n");

                // Counted only when a promotion object was built; a failure earlier in the try
                // leaves the count as it was, but the completion check below still runs.
                fetchedCount.incrementAndGet();
            }
        } catch (Exception e) {
            Logger2.error("===ERR getPromotionContent " + e.getLocalizedMessage());
        }

        // Runs on whichever call brings the count to expectedCount. Example: with expectedCount 3,
        // the third successful build makes fetchedCount 3, so variants are removed, both lists
        // sorted and PromotionStore2 notified; a fourth call would see 4 and skip this block.
        if (fetchedCount.get() == expectedCount) {
            if (abTesting != null) {
                List<String> variants = abTesting.getVariants();
                // Every variant id from the A/B assignment is dropped from the static list before
                // sorting.
                staticPromotionIds.removeAll(variants);
            }

            sortByPriority(staticPromotionIds, promotionStats);
            sortByPriority(launcherPromotionIds, promotionStats);

            PromotionStore2.getInstance().onPromotionsFetched();
        }
    }

    /**
     * Entry point for a campaigns reply. The __ctx__ object is required: without it getJSONObject
     * throws, the error is only logged and no listener is told. The context feeds
     * ElementStateManager, PromotionEvaluator, contextId and the A/B assigner before the "*" array
     * is read.
     */
    public void handleCampaignsResponse(JSONObject campaignsJson, boolean isCache) {
        try {
            JSONObject ctx = campaignsJson.getJSONObject("__ctx__");

            PromotionDataStore context = new PromotionDataStore(ctx);

            applyPromotionContext(context);

            PromotionEvaluator.getInstance().setPromotionContextProvider(context);
            contextId = context.getSessionCount();

            JSONObject experiments = ctx.optJSONObject("ab_testings");

            if (experiments != null) {
                abTesting = new AbTestAssigner(experiments);
            }

            JSONArray jArr = campaignsJson.optJSONArray("*");

            if (jArr != null) {
                List<JSONObject> fetchedCampaigns = new ArrayList<>();

                StringBuilder fetchedCapsInfo = new StringBuilder();
                fetchedCapsInfo.append("List of campaigns received:\n");
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject campaign = jArr.getJSONObject(i);

                    // Every received campaign is described in array order, numbered from 1,
                    // whether or not it later passes the filters.
                    fetchedCapsInfo.append(describeCampaign(i, campaign));

                    fetchedCampaigns.add(campaign);
                }

                if (!fetchedCampaigns.isEmpty()) {
                    Logger2.info(fetchedCapsInfo.toString());
                }

                // Both filters read the same campaign objects, so a campaign that is both eligible
                // and keyed is one instance in both lists and mergeUnique keeps a single copy.
                List<JSONObject> promotions = filterEligible(fetchedCampaigns);
                List<JSONObject> keyedPromotions = filterKeyedPromotions(fetchedCampaigns);

                promotions = mergeUnique(promotions, keyedPromotions);

                // Set before any loading starts, because completion compares fetchedCount with
                // this value.
                expectedCount = promotions.size();

                // An empty result broadcasts DATA_FETCHED at once; a cached reply outside error
                // state is rebuilt from storage without network calls; otherwise
                // loadPromotionContents decides per promotion.
                if (promotions.isEmpty()) {
                    notifyDataFetched();
                } else if (isCache && !StateManager.getInstance().isErrorState()) {
                    handleCachedPromotions(promotions);
                } else {
                    loadPromotionContents(promotions);
                }

                // Uses the full received list, not the filtered one, so a disabled or capped
                // campaign keeps its onboarding attribute.
                removeStaleOnboardingAttributes(fetchedCampaigns);
            } else {
                notifyDataFetched();
            }
        } catch (Exception e) {
            Logger2.error("failed to get data " + e.getMessage());
        }
    }

    /**
     * Returns true when the promotion should be fetched from the server: when the meta has no
     * revision_id, or when the check throws; otherwise it returns PromoManager.hasValue for this
     * id and revision. loadPromotionContents fetches on true and rebuilds from storage on false.
     */
    public final boolean isCachedPromotionValid(String promotionId, JSONObject promotion) {
        boolean refetchPromotion = true;
        try {
            String cachedPromotionRevisionId = promotion.optString("revision_id");

            if (TextUtils.isEmpty(cachedPromotionRevisionId)) {
                return refetchPromotion;
            }

            refetchPromotion = PromoManager.getInstance().hasValue(promotionId, cachedPromotionRevisionId);
        } catch (Exception e) {
            Logger2.error("Failed to handle with cached promotion");
            return true;
        }

        return refetchPromotion;
    }

    /**
     * Runs registerOnboardingGoal on every top-level widget of every step. Nested groups are not
     * searched, so an onboarding list inside another group is not registered.
     */
    public final void registerOnboardingGoals(WMPromotionObject promotionObject) {
        try {
            if (promotionObject.isWalkthrough()) {
                StepPromotionObject walkthrough = (StepPromotionObject) promotionObject;
                List<PromotionStep> steps = walkthrough.getSteps();
                for (PromotionStep step : steps) {
                    if (step.getPromotionWidgets() != null) {
                        List<PromotionElement> elements = step.getPromotionWidgets();
                        for (PromotionElement element : elements) {
                            registerOnboardingGoal(promotionObject.getPromotionId(), element);
                        }
                    }
                }
            } else if (promotionObject instanceof PromotionStep) {
                PromotionStep stepPromotionObject = (PromotionStep) promotionObject;
                List<PromotionElement> elements = stepPromotionObject.getPromotionWidgets();

                if (elements != null) {
                    for (PromotionElement element : elements) {
                        registerOnboardingGoal(promotionObject.getPromotionId(), element);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Failed to handle with OnBoarding Goals " + e.getMessage());
        }
    }

    public Map<Map<String, String>, String> getOnboardingGoalLists() {
        return onboardingGoalLists;
    }

    /**
     * Follows references to other promotions: each action URL, a step's back-cover CTA, and, for
     * SWT walkthroughs, the connected campaign of every step whose step type is 7. All go through
     * prefetchLink, so only promotion and safe-start URLs start fetches.
     */
    public void prefetchResources(WMPromotionObject promotion) {
        try {
            List<PromotionAction> actions = promotion.getActions();
            for (PromotionAction action : actions) {
                String url = action.getUrl();

                if (url != null) {
                    prefetchLink(url);
                }
            }

            if (promotion instanceof PromotionStep) {
                if (((PromotionStep) promotion).getBackcoverCta() != null) {
                    prefetchLink(((PromotionStep) promotion).getBackcoverCta());
                }
            }

            if (promotion.isSWT() && promotion instanceof StepPromotionObject) {
                List<PromotionStep> steps = ((StepPromotionObject) promotion).getSteps();
                for (PromotionStep step : steps) {
                    if (step.getStepType() == 7) {
                        prefetchLink(step.getConnectedCampaign());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Error: %s" + e.getMessage());
        }
    }

    public String getContextId() {
        return contextId;
    }

    /**
     * An empty or null key registers nothing; the same id under the same key is appended again on
     * each call, since the list is not de-duplicated.
     */
    public final void addPromotionEventId(String key, String id) {
        if (!TextUtils.isEmpty(key)) {
            if (promotionEventIds.containsKey(key)) {
                promotionEventIds.get(key).add(id);
            } else {
                List<String> ids = new ArrayList<>();
                ids.add(id);
                promotionEventIds.put(key, ids);
            }
        }
    }

    /**
     * Null when no promotion registered the key.
     */
    public List<String> getPromotionEventIds(String eventId) {
        return promotionEventIds.get(eventId);
    }

    /**
     * In active state the input list itself is returned unfiltered. Otherwise a campaign is kept
     * only when it is enabled, or in error state whatever its flag, and its stored status,
     * impression count and capping period allow it; campaigns chosen by PromotionGroups are then
     * removed.
     */
    public final List<JSONObject> filterEligible(List<JSONObject> unseen) {
        if (StateManager.getInstance().isActiveState()) {
            return unseen;
        }

        List<JSONObject> eligible = new ArrayList<>();

        for (JSONObject meta : unseen) {
            if (StateManager.getInstance().isErrorState() || meta.optBoolean("enabled", false)) {
                String promotionId = meta.optString("_id");
                int cap = meta.optInt("cap", 1);
                // Example: cap -1 becomes Integer.MAX_VALUE, so num < cap holds for any count,
                // while cap 3 with 3 impressions fails.
                cap = cap == -1 ? Integer.MAX_VALUE : cap;

                // Without a betweenSessions object the period is 1 with an empty unit; with one
                // that lacks interval, optInt gives 0.
                int daysPeriod = 1;
                String unit = "";
                try {
                    JSONObject frequency = meta.optJSONObject("frequency");

                    JSONObject betweenSessions = null;
                    if (frequency != null) {
                        betweenSessions = frequency.optJSONObject("betweenSessions");
                    }

                    if (betweenSessions != null) {
                        daysPeriod = betweenSessions.optInt("interval");
                        unit = betweenSessions.optString("type");
                    }
                } catch (Exception e) {
                    Logger2.error(String.valueOf(e.getMessage()));
                }

                PromoManager pmgr = PromoManager.getInstance();

                String promoStatus = pmgr.getPromoStatus(promotionId);
                int num = pmgr.getImpressionCount(promotionId);

                // No stored status: eligible only while under cap and after the capping period has
                // passed. Example: cap 2, 1 impression, period passed, so it is kept.
                if (TextUtils.isEmpty(promoStatus)) {
                    if (num < cap) {
                        if (!PeriodUtils.isCappingPeriodPassed(promotionId, daysPeriod, unit)) {
                            Logger2.info(String.format("Campaign %s will not be shown because it reached its impression limit", promotionId));
                            continue;
                        }
                    } else {
                        Logger2.info(String.format("Campaign %s will not be shown because it reached its impression limit", promotionId));
                        continue;
                    }
                } else {
                    switch (promoStatus != null ? promoStatus : "") {
                        // maybe: skipped until PeriodUtils reports the maybe period expired; after
                        // that, a campaign under cap and past its capping period falls through
                        // into the default branch and is added there.
                        case "abbi://maybe":
                            if (!PeriodUtils.isPromotionExpired(promotionId)) {
                                Logger2.info(String.format("Campaign %s will not be shown because it is waiting for maybe period to pass", promotionId));
                                break;
                            } else if (num >= cap || !PeriodUtils.isCappingPeriodPassed(promotionId, daysPeriod, unit)) {
                                Logger2.info(String.format("Campaign %s will not be shown because it reached its impression limit", promotionId));
                                break;
                            }
                        // ok, close and any other status are eligible only while under cap and
                        // after the capping period.
                        case "abbi://ok":
                        case "abbi://close":
                        default:
                            if (num >= cap || !PeriodUtils.isCappingPeriodPassed(promotionId, daysPeriod, unit)) {
                                Logger2.info(String.format("Campaign %s will not be shown because it reached its impression limit", promotionId));
                                break;
                            }
                            eligible.add(meta);
                            break;
                        // never: always excluded.
                        case "abbi://never":
                            Logger2.info(String.format("Campaign %s will not be shown because CTA never was tapped", promotionId));
                            break;
                    }
                    // The switch adds eligible campaigns itself, so the shared add below is
                    // skipped for any stored status.
                    continue;
                }
                eligible.add(meta);
            }
        }


        try {
            // Group selection runs over the whole input list, and every campaign it returns is
            // removed from the eligible list; a failure leaves the list as filtered above.
            List<JSONObject> groupCampaignsMeta = PromotionGroups.selectPromotions(unseen);
            for (JSONObject groupMeta : groupCampaignsMeta) {
                eligible.remove(groupMeta);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        return eligible;
    }

    /**
     * In-place bubble sort, descending by getPriority(). It swaps only on strictly greater, so equal
     * values keep their order. Example: priorities 1, 3, 2 become 3, 2, 1. An id without stats is
     * never swapped with its neighbour.
     */
    public final void sortByPriority(List<String> ids, Map<String, FlowState> statistics) {
        try {
            int length = ids.size();
            for (int x = 0; x < length; x++) {
                for (int y = 0; y < length - 1; y++) {
                    FlowState promotion1 = statistics.get(ids.get(y));
                    FlowState promotion2 = statistics.get(ids.get(y + 1));
                    if (promotion1 != null && promotion2 != null
                            && promotion2.getPriority() > promotion1.getPriority()) {
                        String tempIndex = ids.get(y + 1);
                        ids.set(y + 1, ids.get(y));
                        ids.set(y, tempIndex);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Returns the field itself, so callers read and change the same synchronized list.
     */
    public List<String> getStaticPromotionIds() {
        return staticPromotionIds;
    }

    /**
     * Returns the field itself, so removeFromLaunchers and callers share one list.
     */
    public List<String> getLauncherPromotionIds() {
        return launcherPromotionIds;
    }

    /**
     * 0 means the promotion has no FlowState.
     */
    public long getLastSeenTime(String promoId) {
        FlowState stats = promotionStats.get(promoId);
        if (stats != null) {
            return stats.getTimestamp();
        }
        return 0;
    }

    /**
     * Calls FlowState.increment only for ids currently in the static list that also have a
     * FlowState; other ids are ignored.
     */
    public void recordStaticPromotionShown(String promoId) {
        FlowState stats = promotionStats.get(promoId);
        if (staticPromotionIds.contains(promoId)) {
            if (stats != null) {
                stats.increment();
            }
        }
    }

    /**
     * Rebuilds each promotion from stored content only; a promotion with no stored copy passes a
     * null response, on which applyFetchedPromotion returns without counting.
     */
    public final void handleCachedPromotions(List<JSONObject> promotions) {
        try {
            for (JSONObject promotion : promotions) {
                JSONObject cachedPromotion = readCachedPromotion(promotion.optString("_id"));

                applyFetchedPromotion(cachedPromotion, promotion, false);
            }
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
    }

    /**
     * On a background thread, clears every oblist_<id> user attribute whose id is not among the
     * received campaigns. Example: attributes oblist_7 and oblist_9 with campaigns 7 and 8 clear
     * oblist_9 only. Nothing runs for an empty campaign list.
     */
    public final void removeStaleOnboardingAttributes(final List<JSONObject> promotions) {
        if (!promotions.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> currentCounters = UserData.getInstance().getCounters().getAttributes();

                        Set<String> existingOnBoardingIds = new HashSet<>();

                        boolean hasOnBoardingLists = false;
                        if (!currentCounters.isEmpty()) {
                            for (String key : currentCounters.keySet()) {
                                if (key.startsWith("oblist_")) {
                                    hasOnBoardingLists = true;

                                    // Splitting on the prefix turns "oblist_42" into ["", "42"],
                                    // so the id is the second part.
                                    String[] keyParts = key.split("oblist_");
                                    if (keyParts.length > 1) {
                                        existingOnBoardingIds.add(keyParts[1]);
                                    }
                                }
                            }
                        }

                        if (hasOnBoardingLists) {
                            Set<String> promotionIds = new HashSet<>();
                            for (JSONObject promotion : promotions) {
                                // Ids are compared as decimal long strings; a missing or
                                // non-numeric _id becomes "0".
                                promotionIds.add(Long.toString(promotion.optLong("_id")));
                            }

                            for (String onBoardingId : existingOnBoardingIds) {
                                if (!promotionIds.contains(onBoardingId)) {
                                    ABBI.setUserAttribute("oblist_" + onBoardingId, null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("failed to remove unnecessary onBoarding attribute " + e.getMessage());
                    }
                }
            }).start();
        }
    }

    /**
     * Broadcasts walkme.sdk.DATA_FETCHED with no payload; used when a reply has no promotions to
     * load.
     */
    public void notifyDataFetched() {
        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.DATA_FETCHED", null);
    }

    /**
     * This method is responsible for handling a single promotion URL
     */
    public final void prefetchLink(String link) {
        // Only promotion URLs and safe-start URLs lead to a fetch, marked LINKED_PROMOTION or
        // SAFE_START so the fetched promotion records which kind of link reached it.
        if (link != null && (PromotionClickHandler.isPromotionUrl(link) || PromotionClickHandler.isSafeStartUrl(link))) {
            String str = "";
            boolean isPromotionUrl = PromotionClickHandler.isPromotionUrl(link);
            PromotionEventsData.PromotionKind promotionKind = isPromotionUrl
                    ? PromotionEventsData.PromotionKind.LINKED_PROMOTION
                    : PromotionEventsData.PromotionKind.SAFE_START;

            if (isPromotionUrl) {
                // Example: a link ending in "promotion/123" gives "123" as the id text.
                String[] parts = link.split("promotion/");
                if (parts.length > 1) {
                    str = parts[1];
                }
            } else {
                SafeStartLink safeStartLink = new SafeStartLink(link);
                if (safeStartLink.getPromotionId() != null) {
                    str = safeStartLink.getPromotionId();
                }
            }


            // Only a positive parsed id starts a fetch.
            long id = Long.parseLong(str);

            if (id > 0) {
                fetchLinkedPromotion(str, promotionKind);
            }
        }
    }

    /**
     * When a test lists this promotion as a variant, reports it with true; with no assigner or no
     * matching test nothing happens.
     */
    public void applyAbTest(String promotionId) {
        if (abTesting != null) {
            String abTest = abTesting.findTestByVariant(promotionId);

            if (abTest != null) {
                abTesting.reportAbTest(abTest, promotionId, true);
            }
        }
    }

    /**
     * Removes the first occurrence of the id from the launcher list; a missing id changes nothing.
     */
    public void removeFromLaunchers(String id) {
        try {
            launcherPromotionIds.remove(id);
        } catch (Exception e) {
            Logger2.error("Can't remove promotion from list: " + e.toString());
        }
    }

    /**
     * A static promotion is dropped only once its FlowState reports finished; an id without a
     * FlowState stays listed.
     */
    public void removeStaticPromotion(String promotionId) {
        try {
            FlowState stats = promotionStats.get(promotionId);
            if (staticPromotionIds.contains(promotionId)) {
                if (stats != null && stats.isFinished()) {
                    staticPromotionIds.remove(promotionId);
                }
            }
        } catch (Exception e) {
            Logger2.error("Can't remove promotion from list: " + e.toString());
        }
    }
}
