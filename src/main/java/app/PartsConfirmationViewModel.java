package app;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;

import java.util.ArrayList;
import java.util.List;

import common.BaseViewModel;

/**
 * The parts of the order with the replacements chosen for them. A part can be opened to change
 * its replacement; confirming sends the order, each part replaced by its replacement, to the parts
 * store.
 */
public class PartsConfirmationViewModel extends BaseViewModel<PartsConfirmationNavigator> {

    private final MutableLiveData<List<PartState>> partStates = new MutableLiveData<>(new ArrayList<>());

    public PartsConfirmationViewModel(Application application) {
        super(application);
    }

    public void init(List<PartState> states) {
        partStates.setValue(states == null ? new ArrayList<>() : new ArrayList<>(states));
    }

    public LiveData<List<PartState>> getPartsStates() {
        return partStates;
    }

    /**
     * Opens the part to change its replacement; a part with no alternatives has none to change.
     */
    public void onPartStateSelected(PartState partState) {
        if (partState.part.getNumberOfAlternativeParts() > 0) {
            getNavigator().navigateToGenericPartsReplacementScreen(partState);
        }
    }

    /**
     * Puts the changed part in place of the one with the same part number and task.
     */
    public void onPartStateUpdated(PartState updated) {
        if (updated == null || updated.part == null) {
            return;
        }
        List<PartState> states = new ArrayList<>(partStates.getValue());
        for (int i = 0; i < states.size(); i++) {
            PCCPartsModel part = states.get(i).part;
            if (same(part.partNumber, updated.part.partNumber) && same(part.pmTaskName, updated.part.pmTaskName)) {
                states.set(i, updated);
            }
        }
        partStates.setValue(states);
    }

    public void onConfirmPressed() {
        List<PCCPartsModel> order = new ArrayList<>();
        for (PartState state : partStates.getValue()) {
            order.add(state.getOrderedPart());
        }
        getNavigator().navigateToPCC(order);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
