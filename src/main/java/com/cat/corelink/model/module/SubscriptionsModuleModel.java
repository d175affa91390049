/*
 * Builds a SUBSCRIPTION module whose data is a new list holding just the given subscription item.
 */
package com.cat.corelink.model.module;

import com.cat.corelink.model.cat.ISubscriptionInfo;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsModuleModel extends ModuleModel<List<ISubscriptionInfo>> {
    public SubscriptionsModuleModel(ISubscriptionInfo item) {
        super(ModuleType.SUBSCRIPTION);
        data = new ArrayList<>();
        data.add(item);
    }
}
