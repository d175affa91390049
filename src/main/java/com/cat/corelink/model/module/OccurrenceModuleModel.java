/*
 * Presents an occurrence record as a sub module whose date, title and description read a
 * PMAssetOccurrenceModel held in data; null data gives a translated no-equipment title.
 */
package com.cat.corelink.model.module;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivityViewHolder;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;

import common.PMEnums;

public class OccurrenceModuleModel extends SubModuleModel implements ISubModule {

    private MaintenanceSummaryActivityViewHolder maintenanceSummaryActivityViewHolder;
    public String intervalId;

    protected OccurrenceModuleModel() {
        super(null);
    }

    /**
     * data starts as this object, set by SubModuleModel, so it must be reassigned before this or
     * getDescription runs.
     */
    @Override
    public String getDate()
        { return((PMAssetOccurrenceModel)data).getDate(); }

    @Override
    public String getTitle()
        { return(data==null?CoreLinkApplication.getCoreLinkApplication().getTextManager().getStringById(R.string.fleet_no_equip_title):((PMAssetOccurrenceModel)data).intervalName); }

    /**
     * intervalTypeId is used as an ordinal into the IntervalType values.
     */
    @Override
    public String getDescription()
        { return(PMEnums.IntervalType.values()[((PMAssetOccurrenceModel)data).intervalTypeId].toString()); }

}
