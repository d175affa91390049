package o;

import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Passes an asset whose fuelPercentage percentage lies in the band of the selected option: Low below 20,
 * Medium from 20 to 80, High above 80.
 */
public final class FuelValidator {
    public final boolean validate(CatAssetModel asset, FeatureOptions.OptionMode category, String option) {
        double percent = asset.fuelPercentage;
        if (option.equals(Option.Low.name())) {
            return percent < 20;
        } else if (option.equals(Option.Medium.name())) {
            return percent >= 20 && percent <= 80;
        } else if (option.equals(Option.High.name())) {
            return percent > 80;
        }
        return false;
    }
}
