/*
 * The fault-codes view model posts these to its LiveData: Faults while one level is open, Levels
 * for the overview of all levels. The base holds the asset and the see-faults flag for both kinds,
 * and its getters read only what the constructor stored.
 */
package common;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodeCountModel;
import com.cat.corelink.model.cat.FaultCodeLevel;

import java.util.List;

/**
 * What the fault-codes screen shows: the faults of one level, or the counts of all levels.
 */
public abstract class FaultCodesState {
    private final CatAssetModel asset;
    private final boolean showSeeFaultsButton;

    FaultCodesState(CatAssetModel asset, boolean showSeeFaultsButton) {
        this.asset = asset;
        this.showSeeFaultsButton = showSeeFaultsButton;
    }

    public CatAssetModel getAsset() {
        return asset;
    }

    public String getAssetDisplayId() {
        // The asset must not be null; the constructor does not check it, so this call would throw.
        return asset.getDisplayId();
    }

    public boolean showSeeFaultsButton() {
        return showSeeFaultsButton;
    }

    public int getSeeFaultsButtonTextResId() {
        // The same string resource is used by both subclasses.
        return R.string.fault_codes_see_all_levels_btn;
    }

    public static final class Faults extends FaultCodesState {
        private final FaultCodeLevel faultCodeLevel;
        private final List<CatFaultCodesResponse.FaultCodeModel> faultCodes;

        public Faults(CatAssetModel asset, boolean showSeeFaultsButton, FaultCodeLevel faultCodeLevel,
                      List<CatFaultCodesResponse.FaultCodeModel> faultCodes) {
            super(asset, showSeeFaultsButton);
            this.faultCodeLevel = faultCodeLevel;
            // The list is kept as passed, not copied, so later changes to it show through. The
            // view model passes an empty list instead of null.
            this.faultCodes = faultCodes;
        }

        public FaultCodeLevel getFaultCodeLevel() {
            return faultCodeLevel;
        }

        public List<CatFaultCodesResponse.FaultCodeModel> getFaultCodes() {
            return faultCodes;
        }
    }

    public static final class Levels extends FaultCodesState {
        private final FaultCodeCountModel counts;

        public Levels(CatAssetModel asset, FaultCodeCountModel counts) {
            // The overview of all levels never shows the see-faults button.
            super(asset, false);
            // A null counts model is replaced by an empty one, so the count getters below need no
            // null check.
            this.counts = counts == null ? new FaultCodeCountModel() : counts;
        }

        public int getLowLevelCount() {
            return counts.getLowFaultsCount();
        }

        public int getMediumLevelCount() {
            return counts.getMediumFaultsCount();
        }

        public int getHighLevelCount() {
            return counts.getHighFaultsCount();
        }

        public int getTotalCount() {
            // For example, 2 low, 0 medium and 1 high give 3.
            return getLowLevelCount() + getMediumLevelCount() + getHighLevelCount();
        }
    }
}
