/*
 * Holds the campaign state of a session in one shared instance and hands loading, ordering and the
 * stored lists to its PromotionManager. Campaign objects are built lazily from cached bodies and
 * kept in a concurrent map. The pending and current campaigns, the archive, and the dismiss
 * reasons, times and display counts are kept here as well, and actions, times and displays are
 * also passed on to the manager. load clears the loaded flag and onPromotionsFetched sets it again
 * on the SDK thread, so triggers see isLoaded false in between.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The campaigns of the running session: holds the PromotionManager that loads them, the built
 * campaign objects, the keys still to present, archived and active campaigns, and how each
 * campaign was dismissed.
 */
public class PromotionStore2 {
    /**
     * getInstance reads this once into a local for its double-checked creation; volatile is what
     * makes that unlocked read see a fully built store.
     */
    public static volatile PromotionStore2 instance;
    public static final Object lock = new Object();

    public final PromotionManager manager = new PromotionManager();
    public final Map<String, WMPromotionObject> promotions = new ConcurrentHashMap<>();
    public final List<String> archived = Collections.synchronizedList(new ArrayList<String>());
    public final List<WMPromotionObject> active = Collections.synchronizedList(new ArrayList<WMPromotionObject>());
    public final Map<String, String> dismissReasons = new ConcurrentHashMap<>();
    public final Map<String, Long> dismissTimes = new ConcurrentHashMap<>();
    public final Map<String, Integer> displayCounts = new ConcurrentHashMap<>();
    public volatile boolean loaded;
    public WMPromotionObject currentPromotion;
    public WMPromotionObject pendingPromotion;
    public WMPromotionObject launcherPromotion;
    public String startingCampaign;

    public static PromotionStore2 getInstance() {
        PromotionStore2 result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    instance = result = new PromotionStore2();
                }
            }
        }
        return result;
    }

    /**
     * Starts a new store for a new campaign list; it becomes the shared instance.
     */
    public static PromotionStore2 create() {
        // Unlike getInstance, this always replaces the instance; callers holding the old store
        // keep using it, including its manager and maps.
        synchronized (lock) {
            instance = new PromotionStore2();
            return instance;
        }
    }

    public void reset() {
        // Does not clear this object: it swaps in a new shared store, so the caller's reference
        // still points to the old, unchanged one.
        create();
    }

    public void load(JSONObject campaignsJson, boolean isCache) {
        // Cleared before the manager parses the response, so no trigger takes the old list as
        // ready while the new one loads.
        loaded = false;
        manager.handleCampaignsResponse(campaignsJson, isCache);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs on the SDK's thread, as a trigger's isLoaded() check does: a trigger either finds the list
     * loaded or is left pending before the data-fetched broadcast goes out to pick it up.
     */
    public void onPromotionsFetched() {
        AbbiSdk.runOnSdkThread(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                manager.notifyDataFetched();
            }
        });
    }

    public void setStartingCampaign(String promotionId) {
        startingCampaign = promotionId;
        manager.fetchFirstPromotion(promotionId, abbi.io.abbisdk.model.PromotionEventsData.PromotionKind.STATIC);
    }

    public void onFirstPromotionFetched() {
        // Taken and cleared before triggering, so one setStartingCampaign leads to at most one
        // trigger even if this is called again.
        String promotionId = startingCampaign;
        startingCampaign = null;
        if (promotionId != null) {
            AbbiSdk.triggerCampaignById(promotionId);
        }
    }

    public List<String> getPromotionIds(String triggerKey) {
        List<String> ids = manager.getPromotionEventIds(triggerKey);
        // An unknown key gives an empty list instead of null, so callers can loop without
        // checking.
        return ids != null ? ids : new ArrayList<String>();
    }

    /**
     * Builds the campaign from its stored body on first use; null when nothing is stored.
     */
    public WMPromotionObject getPromotion(String promotionId) {
        if (promotionId == null) {
            return null;
        }
        WMPromotionObject promotion = promotions.get(promotionId);
        if (promotion == null) {
            promotion = manager.readCachedPromotionObject(promotionId);
            if (promotion != null) {
                // The id is stamped on the built object before it is cached under that key; a
                // failed read caches nothing, so the next call reads the stored body again.
                promotion.setPromotionId(promotionId);
                promotions.put(promotionId, promotion);
            }
        }
        return promotion;
    }

    public WMPromotionObject getPromotionById(String promotionId) {
        return getPromotion(promotionId);
    }

    // Launcher campaigns still to show.
    public List<String> getPromotionKeys() {
        return new ArrayList<>(manager.getLauncherPromotionIds());
    }

    // Static campaigns still to show, by priority.
    public List<String> getPresentableKeys() {
        return new ArrayList<>(manager.getStaticPromotionIds());
    }

    public void consumeKey(String promotionId) {
        // Removed from both lists, whichever holds it.
        manager.removeStaticPromotion(promotionId);
        manager.removeFromLaunchers(promotionId);
    }

    public void archive(String promotionId) {
        if (!archived.contains(promotionId)) {
            archived.add(promotionId);
        }
    }

    // Archived statics come back to the list, in priority order.
    public void restoreArchived() {
        // Example: archived [a, b] with statics [b, c] gives [b, c, a]; b is not added twice, and
        // sortByPriority then reorders the list using promotionStats.
        synchronized (archived) {
            for (String promotionId : archived) {
                if (!manager.staticPromotionIds.contains(promotionId)) {
                    manager.staticPromotionIds.add(promotionId);
                }
            }
            archived.clear();
        }
        manager.sortByPriority(manager.staticPromotionIds, manager.promotionStats);
    }

    public void flushPending() {
        currentPromotion = null;
        pendingPromotion = null;
    }

    // Handed to the decide loop once.
    public WMPromotionObject getPendingPromotion() {
        // Reading and clearing make the pending campaign one-shot: a second call returns null
        // until setCurrentPromotion sets it again.
        WMPromotionObject promotion = pendingPromotion;
        pendingPromotion = null;
        return promotion;
    }

    public WMPromotionObject getCurrentPromotion() {
        return currentPromotion;
    }

    public void setCurrentPromotion(WMPromotionObject promotion) {
        currentPromotion = promotion;
        // Setting the current campaign also marks it pending, so the decide loop picks it up once
        // while currentPromotion stays until cleared.
        pendingPromotion = promotion;
    }

    public void clearCurrent() {
        currentPromotion = null;
        pendingPromotion = null;
    }

    public void addActivePromotion(WMPromotionObject promotion) {
        active.add(promotion);
    }

    public void setLauncherPromotion(WMPromotionObject promotion) {
        launcherPromotion = promotion;
    }

    public void removeActive(String promotionId) {
        synchronized (active) {
            // Walks backwards so that removing an entry does not skip the next one; every entry
            // with the id is removed, not just the first.
            for (int i = active.size() - 1; i >= 0; i--) {
                if (promotionId.equals(active.get(i).getPromotionId())) {
                    active.remove(i);
                }
            }
        }
        // promotionId must not be null, since equals is called on it above and here.
        if (launcherPromotion != null && promotionId.equals(launcherPromotion.getPromotionId())) {
            launcherPromotion = null;
        }
    }

    public void setPromotionAction(String promotionId, String action) {
        dismissReasons.put(promotionId, action);
        manager.setLastAction(promotionId, action);
    }

    public void setPromotionTime(String promotionId, long timestamp) {
        dismissTimes.put(promotionId, timestamp);
        manager.setLastSeenTime(promotionId, timestamp);
    }

    public String getDismissReason(String promotionId) {
        return dismissReasons.get(promotionId);
    }

    public long getDismissTime(String promotionId) {
        Long time = dismissTimes.get(promotionId);
        return time != null ? time : 0;
    }

    public void incrementDisplayCount(String promotionId) {
        Integer count = displayCounts.get(promotionId);
        // The first display stores 1; the manager is told of every display as well.
        displayCounts.put(promotionId, count != null ? count + 1 : 1);
        manager.recordStaticPromotionShown(promotionId);
    }

    public Map<Map<String, String>, String> getOnboardingLists() {
        return manager.getOnboardingGoalLists();
    }

    // The first session of a user.
    public String createCounter() {
        return "1";
    }

    public String getObjectiveId(String promotionId) {
        // The promotion id is not used; every campaign gets the manager's context id.
        return manager.getContextId();
    }

    public long getObjectiveCount(String promotionId) {
        Integer count = displayCounts.get(promotionId);
        // Reads the counts incrementDisplayCount writes, so this is the number of displays since
        // this store was created or clearObjectives last ran.
        return count != null ? count : 0;
    }

    public void clearObjectives() {
        displayCounts.clear();
    }

    public void clearMap() {
        promotions.clear();
    }

    public void clearPromotions() {
        promotions.clear();
        archived.clear();
    }

    public void clear() {
        // Clears the built campaigns, the archive, the active list, the current and launcher
        // campaigns, and then the manager's lists; dismiss data and display counts are kept.
        clearPromotions();
        active.clear();
        currentPromotion = null;
        launcherPromotion = null;
        manager.clearPromotionLists();
    }
}
