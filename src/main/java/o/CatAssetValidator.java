/*
 * Decides whether a CatAssetModel passes one OptionGroup filter by sending the filter's mode to
 * one of seven per-category validators held as fields. A value-type mode hands the filter's
 * override to its validator. A choice-type mode tries each enabled option key in turn and stops at
 * the first match. A mode with no branch throws IllegalArgumentException.
 */
package o;

import com.cat.corelink.model.cat.CatAssetModel;

public final class CatAssetValidator {
    /**
     * Each validator is created with this object and reused on every call.
     */
    private final UtilizationValidator utilizationValidator = new UtilizationValidator();
    private final FuelValidator fuelValidator = new FuelValidator();
    private final AssetCategoryValidator equipmentValidator = new AssetCategoryValidator();
    private final FaultValidator faultCodesValidator = new FaultValidator();
    private final FavoriteValidator favoritesValidator = new FavoriteValidator();
    private final NearMeValidator nearMeValidator = new NearMeValidator();
    private final SosActionRequiredValidator sosValidator = new SosActionRequiredValidator();

    // Value filters are checked directly; choice filters pass if any enabled option matches
    public final boolean validateAssetFilter(CatAssetModel catAssetModel, OptionGroup filter) {
        // A null filter rejects the asset rather than letting it through.
        if (filter == null) {
            return false;
        }
        if (filter.mode.getFilterType() == FilterType.VALUE) {
            switch (filter.mode) {
                case Near_Me:
                    // The override is cast to Integer, so an override of any other type throws
                    // ClassCastException; Near_Me is the only value mode handled.
                    return this.nearMeValidator.validate(catAssetModel, filter.mode, (Integer) filter.override);
                default:
                    throw new IllegalArgumentException(filter.mode.getName() + " filter value validation not implemented");
            }
        } else if (filter.options == null) {
            // A choice filter with no option map matches nothing, so the asset is rejected.
            return false;
        } else {
            // Disabled options are skipped: with A enabled and B disabled, only A is tested. The
            // switch sits inside the loop, so an unsupported mode throws only when at least one
            // option is enabled.
            for (String option : filter.options.keySet()) {
                if (filter.isOptionEnabled(option)) {
                    FeatureOptions.OptionMode category = filter.mode;
                    switch (category) {
                        case Utilization:
                            if (this.utilizationValidator.validate(catAssetModel, category, option)) {
                                return true;
                            }
                            break;
                        case Fuel:
                            if (this.fuelValidator.validate(catAssetModel, category, option)) {
                                return true;
                            }
                            break;
                        case Equipment:
                            if (this.equipmentValidator.validate(catAssetModel, category, option)) {
                                return true;
                            }
                            break;
                        case Fault_Codes:
                            if (this.faultCodesValidator.validate(catAssetModel, category, option)) {
                                return true;
                            }
                            break;
                        case Favorites:
                            if (this.favoritesValidator.validate(catAssetModel, category, option)) {
                                return true;
                            }
                            break;
                        case SOS_ACTION_REQUIRED:
                            if (this.sosValidator.validate(catAssetModel, category, option)) {
                                return true;
                            }
                            break;
                        default:
                            throw new IllegalArgumentException(category.getName() + " filter choice validation not implemented");
                    }
                }
            }
            // Reached when no option is enabled, none matched, or the option map is empty.
            return false;
        }
    }
}
