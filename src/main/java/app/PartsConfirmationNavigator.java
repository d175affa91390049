package app;

import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;

import java.util.List;

/**
 * Where the parts confirmation screen goes next.
 */
public interface PartsConfirmationNavigator {

    void navigateToGenericPartsReplacementScreen(PartState partState);

    void navigateToPCC(List<PCCPartsModel> partsModelList);
}
