/*
 * Holds, in one lazily created instance, the campaign items, promotions, screen triggers, and
 * pending and archived screen events that other code sets. Lists are kept by the reference passed
 * in, so changes a caller makes to such a list show up here. findTrigger and getPromotion scan
 * linearly for the first match, and updatePromotion replaces a promotion in place. Only items
 * starts non-null. The other lists stay null until set, and lookups then return null or do
 * nothing.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.ArrayList;
import java.util.List;

public class PromotionStore {

    public static PromotionStore instance;

    public ArrayList<Campaign> items = new ArrayList<>();
    public ArrayList<WMPromotionObject> promotions;

    public List<SessionHolder> triggers;

    public List<ScreenEvent> pendingItems;
    public List<ScreenEvent> archivedItems;

    public static PromotionStore getInstance() {
        if (instance == null) {
            instance = new PromotionStore();
        }
        return instance;
    }

    /**
     * Returns the first trigger whose event name equals screenName, compared case-sensitively.
     * Null entries and null names are skipped, and a null screenName or null list gives null.
     */
    public SessionHolder findTrigger(String screenName)
    {
        if(screenName == null)
        {
            return null;
        }
        if(triggers != null)
        {
            for (int i = 0; i < triggers.size(); i++) {

                if(triggers.get(i) != null && triggers.get(i).getEventName() != null && triggers.get(i).getEventName().equals(screenName))
                {
                    return triggers.get(i);
                }
            }
        }


       return  null;
    }

    public ArrayList<Campaign> getItems() {
        return items;
    }


    public void setItems(ArrayList<Campaign> items) {
        this.items = items;
    }


    public void setTriggers(List<SessionHolder> triggers) {
        this.triggers = triggers;
    }

    public WMPromotionObject getPromotion(String promotionId)
    {
        if(promotions == null) return null;
        for (WMPromotionObject promotion: promotions)
        {
            // A promotion with a null id throws NullPointerException here, and a null promotionId
            // matches nothing.
            if(promotion.getPromotionId().equals(promotionId))
            {
                return promotion;
            }
        }
        return null;
    }

    /**
     * Replaces the first promotion whose id matches, keeping its position. If no id matches, or
     * the list is null, nothing is added.
     */
    public void updatePromotion(WMPromotionObject promotion) {
        if(promotions ==null)
            return;
        for(int i =0;i<promotions.size();i++) {
            if(promotions.get(i).getPromotionId().equals(promotion.getPromotionId()))
            {
                promotions.set(i,promotion);
                return;
            }

        }

    }

    public List<SessionHolder> getTriggers() {
        return triggers;
    }

    public void setPromotions(ArrayList<WMPromotionObject> promotions) {
        this.promotions = promotions;
    }

    public void setPendingItems(List<ScreenEvent> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public List<ScreenEvent> getPendingItems() {
        return pendingItems;
    }

    public void setArchivedItems(List<ScreenEvent> archivedItems) {
        this.archivedItems = archivedItems;
    }

    public ArrayList<WMPromotionObject> getPromotions() {
        return promotions;
    }

    public List<ScreenEvent> getArchivedItems() {
        return archivedItems;
    }
}
