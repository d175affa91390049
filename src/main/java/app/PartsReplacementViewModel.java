package app;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.model.cat.pm.pcc.AlternativePartsModel;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.BaseViewModel;

/**
 * Walks through the generic parts of an order one at a time: for each part the user picks one of
 * its alternatives and the quantity to order, then goes to the next part; after the last part the
 * confirmation list opens. Opened for one part of the confirmation list (SelectingPart) it edits
 * just that part and hands it back.
 */
public class PartsReplacementViewModel extends BaseViewModel<PartsReplacementNavigator> {

    /** The part as it was when opened for a change, kept to compare with the edited one. */
    public PartState originalPartState;
    public final MutableLiveData<ReplacementState> state = new MutableLiveData<>();
    public final MutableLiveData<String> quantityText = new MutableLiveData<>();
    /** Next and confirm are enabled once a replacement is chosen, or when the part has no alternatives, with a whole number above zero typed. */
    public final MutableLiveData<Boolean> actionsEnabled = new MutableLiveData<>(false);

    private List<PartState> partStates = Collections.emptyList();
    private int currentPosition;
    /** False while the quantity box holds no whole number; the actions stay disabled until one is typed. */
    private boolean quantityIsNumber = true;

    public PartsReplacementViewModel(Application application) {
        super(application);
    }

    public LiveData<ReplacementState> getState() {
        return state;
    }

    /**
     * Starts the walk at the first part. With no parts it goes straight to the confirmation list.
     */
    public void init(List<PCCPartsModel> parts) {
        partStates = new ArrayList<>();
        if (parts != null) {
            for (PCCPartsModel part : parts) {
                // The step orders a copy: a quantity typed there leaves the listed part as listed.
                partStates.add(new PartState(PartState.copy(part)));
            }
        }
        if (partStates.isEmpty()) {
            getNavigator().navigateToGenericPartsConfirmationListScreen(partStates);
            return;
        }
        showStep(0);
        getNavigator().navigateToGenericPartsReplacementListScreen(0);
    }

    /**
     * Chooses the alternative as the replacement of the part shown (null clears the choice). The
     * replacement keeps the quantity of the part ordered so far: the one typed, or the part's own.
     */
    public void onAlternativePartSelected(AlternativePartsModel alternative) {
        ReplacementState current = state.getValue();
        if (current == null) {
            return;
        }
        PartState partState = current.getPartState();
        if (alternative == null) {
            partState.replacementPart = null;
        } else {
            PCCPartsModel replacement = new PCCPartsModel();
            replacement.partNumber = alternative.dealerPartNumber;
            replacement.name = alternative.description;
            replacement.pmTaskName = partState.part.pmTaskName;
            replacement.quantity = partState.getOrderedPart().quantity;
            partState.replacementPart = replacement;
        }
        state.setValue(current);
        updateActions();
    }

    /**
     * Takes the quantity typed for the part ordered (the replacement, or the part while none is
     * chosen), bare or as the box shows it once closed ("$3/hr"); text that is not a whole number
     * leaves the quantity as it was and disables the actions until a whole number is typed.
     */
    public void onSelectedPartQuantitySelected(String text) {
        ReplacementState current = state.getValue();
        Integer quantity = parseQuantity(text);
        quantityIsNumber = quantity != null;
        if (current != null && quantity != null) {
            current.getPartState().getOrderedPart().quantity = quantity;
        }
        updateActions();
    }

    /**
     * Goes to the next part, or to the confirmation list after the last one.
     */
    public void onNextClicked() {
        if (currentPosition + 1 < partStates.size()) {
            showStep(currentPosition + 1);
            getNavigator().navigateToGenericPartsReplacementListScreen(currentPosition);
        } else {
            getNavigator().navigateToGenericPartsConfirmationListScreen(new ArrayList<>(partStates));
        }
    }

    /**
     * Hands the changed part back to the confirmation list.
     */
    public void onConfirmChangeClicked() {
        ReplacementState current = state.getValue();
        if (current != null) {
            getNavigator().returnReplacementPartChanges(current.getPartState());
        }
    }

    /**
     * Back: shows the part before the current one again.
     */
    public void setCurrentGenericStateToPreviousState() {
        if (currentPosition > 0) {
            showStep(currentPosition - 1);
        }
    }

    /**
     * Shows the part at position; called by the step's page when it is shown again.
     */
    public void setCurrentUnresolvedPosition(int position) {
        if (position >= 0 && position < partStates.size() && position != currentPosition) {
            showStep(position);
        }
    }

    public List<PartState> getPartStates() {
        return partStates;
    }

    private void showStep(int position) {
        currentPosition = position;
        PartState partState = partStates.get(position);
        state.setValue(new ReplacementState.ConfirmingPart(partState, position + 1, partStates.size()));
        PCCPartsModel shown = partState.replacementPart != null ? partState.replacementPart : partState.part;
        quantityIsNumber = true;
        quantityText.setValue(String.valueOf(shown.quantity));
        updateActions();
    }

    private void updateActions() {
        ReplacementState current = state.getValue();
        PCCPartsModel replacement = current == null ? null : current.getPartState().replacementPart;
        // A part with no alternatives has nothing to choose and is ordered as it is.
        boolean nothingToChoose = current != null && current.getPartState().part.getNumberOfAlternativeParts() == 0;
        actionsEnabled.setValue((nothingToChoose || replacement != null) && quantityIsNumber
                && current.getPartState().getOrderedPart().quantity > 0);
    }

    private static Integer parseQuantity(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.parseInt(text.replace("$", "").replace("/hr", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
