package o;

import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Passes an asset whose fuel percentage, as the app shows it, lies in the band of the selected option: Low below 20,
 * Medium from 20 to 80, High above 80. An asset without a fuel reading is in no band.
 */
public final class FuelValidator {
    public final boolean validate(CatAssetModel asset, FeatureOptions.OptionMode category, String option) {
        if (!asset.hasPercentage()) {
            return false;
        }
        double percent = asset.getPercentage();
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
