/*
 * Immutable row models that describe one asset's fault state for display. The base type carries
 * the asset, the identifier text shown for it, whether a see-faults button appears and that
 * button's text resource id. FaultCounts adds per-level counts and their total, while
 * WithFaultCodes adds one severity level and its fault code list. Every field is final and set
 * once in a constructor, so a change means building a new object, as copyWithFaultCodes does.
 */
package o;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodeLevel;

import java.util.List;

public class AssetFaultItem implements Cloneable {

    private final boolean showSeeFaultsButton;
    private final String assetDisplayId;
    private final int seeFaultsButtonTextResId;
    private final CatAssetModel asset;

    /**
     * No argument is checked for null; each is stored as given.
     */
    public AssetFaultItem(CatAssetModel asset, String assetDisplayId, boolean showSeeFaultsButton,
            int seeFaultsButtonTextResId) {
        this.asset = asset;
        this.assetDisplayId = assetDisplayId;
        this.showSeeFaultsButton = showSeeFaultsButton;
        this.seeFaultsButtonTextResId = seeFaultsButtonTextResId;
    }

    public CatAssetModel getAsset() {
        return asset;
    }

    public String getAssetDisplayId() {
        return assetDisplayId;
    }

    public int getSeeFaultsButtonTextResId() {
        return seeFaultsButtonTextResId;
    }

    public boolean showSeeFaultsButton() {
        return showSeeFaultsButton;
    }

    public static final class FaultCounts extends AssetFaultItem {

        private final int lowLevelCount;
        private final int mediumLevelCount;
        private final int highLevelCount;


        public FaultCounts(CatAssetModel catAssetModel, int lowLevelCount, int mediumLevelCount,
                int highLevelCount, String assetDisplayId, boolean showSeeFaultsButton,
                int seeFaultsButtonTextResId) {
            super(catAssetModel, assetDisplayId, showSeeFaultsButton, seeFaultsButtonTextResId);
            this.lowLevelCount = lowLevelCount;
            this.mediumLevelCount = mediumLevelCount;
            this.highLevelCount = highLevelCount;
        }

        public final int getLowLevelCount() {
            return lowLevelCount;
        }

        public final int getMediumLevelCount() {
            return mediumLevelCount;
        }

        public final int getHighLevelCount() {
            return highLevelCount;
        }

        /**
         * Sums the three level counts; for example, 2 low, 1 medium and 0 high give 3.
         */
        public final int getTotalCount() {
            return lowLevelCount + mediumLevelCount + highLevelCount;
        }
    }

    public static class WithFaultCodes extends AssetFaultItem {

        private final FaultCodeLevel faultCodeLevel;
        private final List<CatFaultCodesResponse.FaultCodeModel> faultCodes;

        public WithFaultCodes(CatAssetModel catAssetModel, List<CatFaultCodesResponse.FaultCodeModel> faultCodes,
                FaultCodeLevel faultCodeLevel, String assetDisplayId, boolean showSeeFaultsButton,
                int seeFaultsButtonTextResId) {
            super(catAssetModel, assetDisplayId, showSeeFaultsButton, seeFaultsButtonTextResId);
            this.faultCodeLevel = faultCodeLevel;
            // The list reference is kept, not copied, so later changes to the caller's list show
            // up in getFaultCodes.
            this.faultCodes = faultCodes;
        }

        public FaultCodeLevel getFaultCodeLevel() {
            return faultCodeLevel;
        }

        public List<CatFaultCodesResponse.FaultCodeModel> getFaultCodes() {
            return faultCodes;
        }

        /**
         * Returns a new item that keeps this item's asset, level, display id and button settings
         * but carries the given list; this item is left unchanged.
         */
        public WithFaultCodes copyWithFaultCodes(List<CatFaultCodesResponse.FaultCodeModel> faultCodes) {
            return new WithFaultCodes(getAsset(), faultCodes, faultCodeLevel, getAssetDisplayId(),
                    showSeeFaultsButton(), getSeeFaultsButtonTextResId());
        }
    }
}
