/*
 * Promotion gating helpers: readiness needs a current promotion and an active state, seen times go
 * to the promo manager's user values, and capping compares impression counts with the configured
 * session cap.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

public class PromoUtils {

    public static boolean isPromoReady() {
        return PromotionStore2.getInstance().getCurrentPromotion() != null && StateManager.getInstance().isActiveState();
    }

    public static void recordPromoSeen(WMPromotionObject promo) {
        //Log seen timestamp
        long nowMillis = System.currentTimeMillis();
        // Records the current epoch milliseconds under the promotion id.
        PromoManager.getInstance().saveUserValue("ABBI_SDK_PROMOS_SEEN_TIMESTAMP", String.valueOf(promo.getPromotionId()), nowMillis);

    }

    public static boolean isValidCapping(String promoId, ImpressionTracker.CappingState cappingState) {
        try {

            int sessionImp = cappingState.getCount();
            Number promoImpCount = cappingState.getImpressionCounts().containsKey(promoId) ? cappingState.getImpressionCounts().get(promoId) : null;
            int totalPromoImp = promoImpCount != null ? promoImpCount.intValue() : 0;

            //Static session capping
            AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();

            if (appDefinition == null)
                return false;

            int maxStaticImpressions = appDefinition.getCaps().optInt("max_session_static_imps", 3);
            // Cap defaults to 3; the session count blocks at 3, while a promotion's own count
            // blocks only above 3, e.g. at 4. A missing config blocks, but any exception lets the
            // promotion through.
            if (sessionImp >= maxStaticImpressions || totalPromoImp > maxStaticImpressions)
                return false;
        } catch (Exception e) {
            Logger2.error("isValidCapping failed for campaign " + promoId + " with error: " + e.getMessage());
        }
        return true;
    }
}
