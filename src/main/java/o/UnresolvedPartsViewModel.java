package o;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.google.common.collect.Lists;

import java.util.List;

public class UnresolvedPartsViewModel extends NavigatorViewModel<UnresolvedPartsNavigator> {

    public List<PCCPartsModel> unresolvedParts;

    public final MutableLiveValue<List<PCCPartsModel>>
            unresolvedPartsData = new MutableLiveValue<>();

    private final ItemPredicate<PCCPartsModel> hasAlternatives =
            p -> p.getNumberOfAlternativeParts() > 0;

    private final ItemPredicate<PCCPartsModel> noAlternatives =
            p -> p.getNumberOfAlternativeParts() == 0;

    public UnresolvedPartsViewModel(Application application) {
        super(application);
    }

    public LiveData<List<PCCPartsModel>> getUnresolvedPartsLiveData() {
        return unresolvedPartsData;
    }

    public void onProceedWithoutUnresolvedGenericPressed() {
        // Passes whatever list was last assigned to the public field, which may be null.
        getNavigator().navigateToPCCWithoutResolving(unresolvedParts);
    }

    /**
     * Filters the argument, not the field of the same name.
     */
    public List<PCCPartsModel> unresolvedGenericParts(
            List<PCCPartsModel> unresolvedParts) {
        // Keeps only parts with at least one alternative and returns a new ArrayList the caller
        // may modify. For counts 0, 2, 1 it keeps the last two.
        return Lists.newArrayList(
                CollectionFilters.filter(unresolvedParts, hasAlternatives));
    }
}
