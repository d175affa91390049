/*
 * Navigation targets for a list of unresolved parts: replace the generic parts, or continue
 * without resolving them.
 */
package o;

import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;

import java.util.List;

public interface UnresolvedPartsNavigator {

    void navigateToGenericPartsReplacement(List<PCCPartsModel> unresolvedParts);

    void navigateToPCCWithoutResolving(List<PCCPartsModel> unresolvedParts);
}
