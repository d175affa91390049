/*
 * A process-wide singleton that tracks promotion impressions for capping, all held in one shared
 * CappingState. updateLastImpression stamps the current time in seconds, then records the
 * impression. recordImpression bumps the per-promotion count every time, and the shared cap
 * counter only for static triggers. startSampling and stopSampling start and cancel
 * CampaignManager's scheduled decisions, and stopping also zeroes the last timestamp. Callers that
 * cached getState() keep the old object after resetState replaces it.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionTrigger;

import java.util.HashMap;
import java.util.Map;

public class ImpressionTracker {
    public static final ImpressionTracker INSTANCE = new ImpressionTracker();
    public CappingState state = new CappingState();

    public static ImpressionTracker getInstance() {
        return INSTANCE;
    }

    /**
     * An id with no entry starts from 0, so the first call for "p1" stores 1 and the second stores
     * 2. A null promotionId is counted as an ordinary HashMap key.
     */
    public final void recordImpression(String promotionId, PromotionTrigger trigger) {
        if (trigger == PromotionTrigger.STATIC) {
            int newCount = CappingState.addCount(state, 1);
            Logger2.verbose("increaseImpressionsCounter() -- promotion : " + promotionId + " , static, increase capping. cap= %d", newCount);
        }
        int count;
        if (state.impressionCounts.containsKey(promotionId)) {
            count = state.impressionCounts.get(promotionId);
        } else {
            count = 0;
        }
        state.impressionCounts.put(promotionId, count + 1);
    }

    public CappingState getState() {
        return state;
    }

    public void updateLastImpression(String promotionId, PromotionTrigger trigger) {
        CappingState.setLastTimestamp(state, ViewUtils2.nowInSeconds());
        Logger2.verbose("updateLastImpressionTimestamp() new timestamp: %s", CappingState.getLastTimestamp(state));
        recordImpression(promotionId, trigger);
    }

    /**
     * Zeroes the cap counter and the per-promotion counts in place but leaves lastTimestamp as it
     * is. resetState instead swaps in a fresh object, which also zeroes the timestamp.
     */
    public void reset() {
        CappingState.setCount(state, 0);
        state.impressionCounts.clear();
    }

    public void resetState() {
        state = new CappingState();
    }

    public void startSampling() {
        try {
            Logger2.debug("startSampling() called.");
            // Any exception from scheduling is logged and swallowed, so sampling can silently fail
            // to start.
            CampaignManager.getInstance().scheduleDecide();
        } catch (Exception e) {
            Logger2.debug("startSampling#run() error: " + e.getMessage());
        }
    }


    public void stopSampling() {
        try {
            CampaignManager.getInstance().cancelScheduledDecide();
            Logger2.debug("stopSampling() called. Stopping PromotionDecider.");

            // The timestamp is cleared only after the cancel call returns. If cancelling throws,
            // the timestamp stays as it was.
            CappingState.setLastTimestamp(state, 0);
        } catch (Exception e) {
            Logger2.error("stopSampling#run() error: " + e.getMessage());
        }
    }

    /**
     * Mutable capping data. Its static helpers take the target state explicitly and return the
     * value just written, so callers can log it in one expression.
     */
    public static class CappingState {
        public Map<String, Integer> impressionCounts = new HashMap<>();
        public int count;
        public long lastTimestamp;

        public static int setCount(CappingState state, int count) {
            state.count = count;
            return count;
        }
        public static long getLastTimestamp(CappingState state) {
            return state.lastTimestamp;
        }
        public static long setLastTimestamp(CappingState state, long lastTimestamp) {
            state.lastTimestamp = lastTimestamp;
            return lastTimestamp;
        }
        public static int getCount(CappingState state) {
            return state.count;
        }
        public static int addCount(CappingState state, int count) {
            // The compound assignment yields the updated total. A count of 3 plus 1 returns 4.
            return state.count += count;
        }

        public Map<String, Integer> getImpressionCounts() {
            return impressionCounts;
        }

        public int getCount() {
            return count;
        }
    }
}
