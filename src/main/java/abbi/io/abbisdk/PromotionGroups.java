/*
 * Groups promotion JSON objects by the names in their "groups" arrays and settles on one promotion
 * id per group. The choice stays fixed across calls through the group-to-id mapping that
 * PromoManager stores. groupByGroup builds the name-to-list map. selectPromotions consumes that
 * map, reads the stored mapping, fills in any group that has no choice yet, and saves the mapping
 * back.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.json.JSONArray;

public class PromotionGroups {

    /**
     * A promotion listed under several groups ends up in each of those lists, and one with no
     * "groups" array appears in none. The map only gains a key when a promotion is added, so every
     * list in it is non-empty.
     */
    public static Map<String, List<JSONObject>> groupByGroup(List<JSONObject> promotions) {
        Map<String, List<JSONObject>> promotionGroups = new HashMap<>();
        for (JSONObject promotion : promotions) {
            // Disabled promotions (missing "enabled" counts as false) are skipped, unless
            // StateManager reports an error state, in which case every promotion is grouped.
            if (!StateManager.getInstance().isErrorState()&& !promotion.optBoolean("enabled", false)) {
                continue;
            }
            try {
                JSONArray groups = promotion.optJSONArray("groups");
                if (groups != null) {
                    for (int i = 0; i < groups.length(); i++) {
                        List<JSONObject> promoList = promotionGroups.get(groups.getString(i));
                        if (promoList == null) {
                            promoList = new ArrayList<>();
                        }
                        promoList.add(promotion);
                        promotionGroups.put(groups.getString(i), promoList);
                    }
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
        return promotionGroups;
    }

    public static List<JSONObject> selectPromotions(List<JSONObject> promos) {
        Map<String, List<JSONObject>> promotionGroups = groupByGroup(promos);
        Map<String, String> groupIdMapping = PromoManager.getInstance().getGroupPromotions();
        List<JSONObject> selectedPromotions = new ArrayList<>();
        try {
            for (String promotionGroup : promotionGroups.keySet()) {
                List<JSONObject> groupPromotions = promotionGroups.get(promotionGroup);
                if (groupPromotions != null) {
                    String selectedPromotionId = groupIdMapping.get(promotionGroup);
                    // The choice is made in this order: the stored mapping, then the first group
                    // member PromoManager already has a status for, then a random member.
                    if (TextUtils.isEmpty(selectedPromotionId)) {

                        for (JSONObject promotion : groupPromotions) {
                            // A choice found by status is used for this call but is not put into
                            // groupIdMapping, so only random picks get persisted.
                            if (PromoManager.getInstance().getPromoStatus(promotion.optString("_id")) != null) {
                                selectedPromotionId = promotion.optString("_id");
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(selectedPromotionId)) {
                            //randomize a number in the size of the group promotions list size
                            selectedPromotionId = groupPromotions.get(new Random().nextInt(groupPromotions.size())).optString("_id");
                            groupIdMapping.put(promotionGroup, selectedPromotionId);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (JSONObject promotion : groupPromotions) {
                        if (promotion.optString("_id").equals(selectedPromotionId)) {
                            continue;
                        }
                        sb.append(String.format("%s, ", promotion.optString("_id")));
                        selectedPromotions.add(promotion);
                    }
                    Logger2.debug(String.format("Selected promotion: %s for group: %s. Filtering out promotions: %s",selectedPromotionId, promotionGroup, sb.toString()));
                }
            }
            PromoManager.getInstance().saveGroupPromotions(groupIdMapping);
        }
        catch (Exception e){
            Logger2.error(e.getMessage());
        }
        return selectedPromotions;
    }
}
