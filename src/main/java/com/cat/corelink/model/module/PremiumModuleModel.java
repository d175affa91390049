/*
 * Wraps one asset as a PREMIUM module whose data is a single-element list holding it.
 */
package com.cat.corelink.model.module;

import com.cat.corelink.model.cat.CatAssetModel;

import java.util.ArrayList;
import java.util.List;

public class PremiumModuleModel extends ModuleModel<List<CatAssetModel>> {

    public PremiumModuleModel( CatAssetModel asset ) {
        super(ModuleType.PREMIUM);
        this.data = new ArrayList<>();
        data.add(asset);
    }


}
