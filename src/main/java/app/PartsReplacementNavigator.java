package app;

import java.util.List;

/**
 * Where the part replacement screen goes next.
 */
public interface PartsReplacementNavigator {

    void navigateToGenericPartsConfirmationListScreen(List<PartState> partStates);

    void navigateToGenericPartsReplacementListScreen(int currentUnresolvedGenericPartPosition);

    void returnReplacementPartChanges(PartState partState);
}
