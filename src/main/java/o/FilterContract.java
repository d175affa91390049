/*
 * Declares the stored equipment filter operations: look up or create a filter by category and
 * sub-key, add one, persist the set, and get the matching equipment as a Single.
 */
package o;

import com.cat.corelink.model.cat.CatAssetModel;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The equipment filters kept for the signed-in user.
 */
public interface FilterContract {
    boolean containsFilter(FeatureOptions.OptionMode category, String subKey);

    OptionGroup getFilterObject(FeatureOptions.OptionMode category, String subKey);

    OptionGroup produceFilterObject(FeatureOptions.OptionMode category);

    void addFilter(OptionGroup filter);

    void storeFilters();

    Single<List<CatAssetModel>> getFilteredEquipment();
}
