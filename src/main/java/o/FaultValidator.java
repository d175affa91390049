/*
 * Decides whether an asset passes a fault filter: it needs a nonzero subscription level and a
 * positive count for the fault level named by selectedFault.
 */
package o;

import com.cat.corelink.model.cat.CatAssetModel;

public final class FaultValidator {

    public final boolean validate(CatAssetModel model, FeatureOptions.OptionMode filter, String selectedFault) {
        // A zero subscription level rejects the asset whatever its fault counts.
        if (model.subscription_level == 0) {
            return false;
        }

        // selectedFault is compared with an Option constant's name, so it must be non-null; a null
        // totalFaultsCount or an unmatched name yields false.
        if (selectedFault.equals(Option.LowFaultCode.name()) &&
                model.totalFaultsCount != null && model.totalFaultsCount.getLowFaultsCount() > 0) {
            return true;
        } else if (selectedFault.equals(Option.MediumFaultCode.name()) &&
                model.totalFaultsCount != null && model.totalFaultsCount.getMediumFaultsCount() > 0) {
            return true;
        } else {
            return selectedFault.equals(Option.HighFaultCode.name()) &&
                    model.totalFaultsCount != null && model.totalFaultsCount.getHighFaultsCount() > 0;

        }
    }
}
