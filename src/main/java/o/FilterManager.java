/*
 * Holds one shared set of asset filter groups keyed by "MODE|subKey", builds the subtitle text for
 * each group, and filters the asset list off the main thread. Every add, remove or clear hands the
 * map to the user model and resends all assets through a WatchSender. removeEmptyFilters prunes
 * groups that have nothing enabled before counting or filtering. getFilteredEquipment works on a
 * snapshot of the map and caches its result, which getCurrentFilteredEquipment returns while any
 * filter exists. Most methods reach through the context to the text manager, preferences or asset
 * manager, so getInstance must first be given a usable context.
 */
package o;

import android.text.TextUtils;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.common.collect.Ordering;

import io.reactivex.rxjava3.core.Single;

public class FilterManager implements FilterContract {
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static FilterManager instance;
    private final CatAssetValidator validator;
    /**
     * Not final because getInstance swaps in a newer activity. It supplies the user manager, text
     * manager, preferences, asset manager and application.
     */
    private CoreLinkView context;
    /**
     * Keys are built as "%s|%s" from the mode name and sub key, for example "Favorites|None" when
     * no usable sub key is given.
     */
    private final Map<String, OptionGroup> filters;
    private CatUserModel user;
    /**
     * Filled by doOnSuccess in getFilteredEquipment.
     */
    private List<CatAssetModel> filteredEquipment;

    public final String keyFormat = "%s|%s";

    private final SchedulerProvider schedulerProvider;

    /**
     * Rebuilt on each populateOptions call, mapping a lowercased category to its assets.
     */
    Map<String, List<CatAssetModel>> assetsByCategory;

    private FilterManager(CoreLinkView appContext) {
        this.context = appContext;
        // If the context or its user manager is missing, user stays null and storeFilters skips
        // the user model.
        if (appContext != null && appContext.getUserManager() != null)
            this.user = (CatUserModel)appContext.getUserManager().getUserData();
        this.filters = new HashMap<>();
        this.validator = new CatAssetValidator();
        this.schedulerProvider = CoreLinkApplication.getCoreLinkApplication().getSchedulerProvider();
    }

    // Creates the singleton once; afterwards rebinds it to a newly given activity.
    public static FilterManager getInstance(CoreLinkView appContext) {
        FilterManager current = instance;
        if (current == null) {
            // The first call dereferences appContext, so it must not be null then; it stores the
            // current activity rather than appContext itself.
            instance = new FilterManager(appContext.getCurrentActivity());
        } else if (appContext instanceof BaseActivity && current.context != appContext) {
            current.context = appContext;
        }
        return instance;
    }

    public boolean containsFilter(FeatureOptions.OptionMode category, String subKey) {
        // A null subKey formats as "null" here, whereas addFilter turns a subKey that checkIfValid
        // rejects into "None".
        return this.filters.containsKey(String.format(Locale.getDefault(), "%s|%s", new Object[] { category.name(), subKey }));
    }

    public void addFilter(OptionGroup filter) {
        addFilter(null, filter);
    }

    public void addFilter(String subKey, OptionGroup filter) {
        FeatureOptions.OptionMode filterCategory = filter.mode;
        // addFilter(filter) passes null here, so its key depends on this fallback.
        if (AppUtils.checkIfValid(subKey) == null)
            subKey = Option.None.name();
        subKey = String.format(Locale.getDefault(), "%s|%s", new Object[] { filterCategory.name(), subKey });
        // The group passed in is modified: an Equipment group with every option on is stored with
        // all options off. If it has no override, the next removeEmptyFilters pass drops it.
        if (filter.mode.equals(FeatureOptions.OptionMode.Equipment) && filter.areAllOptionsEnabled())
            filter.setAllOptions(false);
        this.filters.put(subKey, filter);
        storeFilters();
    }

    public void removeFilter(OptionGroup filter, String subKey) {
        FeatureOptions.OptionMode filterCategory = filter.mode;
        if (AppUtils.checkIfValid(subKey) == null)
            subKey = Option.None.name();
        subKey = String.format(Locale.getDefault(), "%s|%s", new Object[] { filterCategory.name(), subKey });
        // Removing an absent key changes nothing, but the map is still stored and the assets
        // resent.
        this.filters.remove(subKey);
        storeFilters();
    }

    public Map<String, OptionGroup> getFilters() {
        // The map is copied, but the OptionGroup objects in it are shared with this manager.
        return new HashMap<>(this.filters);
    }

    public OptionGroup getFilterObject(FeatureOptions.OptionMode category, String subKey) {
        return this.filters.get(String.format(Locale.getDefault(), "%s|%s", new Object[] { category.name(), subKey }));
    }

    public int getFilterCount() {
        if (this.filters == null)
            return 0;
        // The count excludes groups that the pruning pass removes.
        removeEmptyFilters();
        return this.filters.size();
    }

    private void removeEmptyFilters() {
        ArrayList<FeatureOptions.OptionMode> activeCategories = new ArrayList();
        ArrayList<String> emptyKeys = new ArrayList();
        for (String key : this.filters.keySet()) {
            OptionGroup filter = this.filters.get(key);
            // Records the first group per mode that has enabled options. A group with zero enabled
            // options, no override and a mode other than Fault_Codes is queued for removal;
            // Fault_Codes groups and groups with an override are kept even when empty.
            if (filter.getEnabledCount() > 0 && !activeCategories.contains(filter.mode)) {
                activeCategories.add(filter.mode);
                continue;
            }
            if (filter.getEnabledCount() == 0 && filter.override == null && filter.mode != FeatureOptions.OptionMode.Fault_Codes)
                emptyKeys.add(key);
        }
        // Removal happens in a second loop because removing while iterating keySet would throw
        // ConcurrentModificationException.
        for (String key : emptyKeys)
            this.filters.remove(key);
    }

    public String getSubtitleString(OptionGroup filter) {
        if (filter == null)
            return "";
        boolean active;
        String text = Option.None.name();
        text = String.format(Locale.getDefault(), "%s|%s", new Object[] { filter.mode.name(), text });
        // Active means the mode's "None" entry exists and either has enabled options or belongs to
        // Fault_Codes.
        if (this.filters.containsKey(text) && (this.filters.get(text).getEnabledCount() > 0 || filter.mode.equals(FeatureOptions.OptionMode.Fault_Codes))) {
            active = true;
        } else {
            active = false;
        }
        switch (filter.mode) {
            default:
                return "";
            case SOS_ACTION_REQUIRED:
                if (active)
                    return this.context.getTextManager().getStringById(R.string.fitler_sos_all_with_act_req_lbl);
                return this.context.getTextManager().getStringById(R.string.filter_all_assets_lbl);
            case Utilization: {
                // The group's options must contain High, Medium and Low; a missing key would fail
                // on unboxing.
                boolean high = filter.options.get(Option.High.name()).booleanValue();
                boolean medium = filter.options.get(Option.Medium.name()).booleanValue();
                boolean low = filter.options.get(Option.Low.name()).booleanValue();
                // For example, High and Low on gives "< 20% and > 80%", and Low alone gives Low's
                // sub text in lowercase.
                if (high && medium && low) {
                    text = this.context.getTextManager().getStringById(R.string.filter_any_util_lbl);
                } else if (high && medium) {
                    text = "> 20%";
                } else if (low && medium) {
                    text = "< 80%";
                } else if (high && low) {
                    text = "< 20% and > 80%";
                } else if (low) {
                    text = Option.Low.getSubText();
                } else {
                    // Medium or High alone returns its sub text directly; nothing enabled returns
                    // an empty string.
                    if (medium)
                        return Option.Medium.getSubText().toLowerCase();
                    if (high)
                        return Option.High.getSubText().toLowerCase();
                    return "";
                }
                return text.toLowerCase();
            }
            case Fuel: {
                boolean high = filter.options.get(Option.High.name()).booleanValue();
                boolean medium = filter.options.get(Option.Medium.name()).booleanValue();
                boolean low = filter.options.get(Option.Low.name()).booleanValue();
                if (high && medium && low) {
                    text = this.context.getTextManager().getStringById(R.string.filter_any_fuel_lbl);
                } else if (high && medium) {
                    text = "> 20%";
                } else if (low && medium) {
                    text = "< 80%";
                } else if (high && low) {
                    text = "< 20% and > 80%";
                } else if (low) {
                    text = Option.Low.getSubText();
                } else {
                    if (medium)
                        return Option.Medium.getSubText().toLowerCase();
                    if (high)
                        return Option.High.getSubText().toLowerCase();
                    return "";
                }
                return text.toLowerCase();
            }
            case Fault_Codes:
                if (!active)
                    return this.context.getTextManager().getStringById(R.string.filter_all_assets_lbl);
                // Checks in order: inactive gives the all-assets label, all enabled gives the
                // any-fault label, none enabled gives the none label, otherwise the enabled names
                // are listed.
                if (filter.areAllOptionsEnabled())
                    return this.context.getTextManager().getStringById(R.string.filter_any_fault_lbl);
                if (filter.getEnabledCount() == 0)
                    return this.context.getTextManager().getStringById(R.string.general_none_label);
                ArrayList<String> names = new ArrayList();
                // Display order of the fault severities.
                final ArrayList<String> sortOrder = new ArrayList<String>() {
                    {
                        add(Option.LowFaultCode.getName());
                        add(Option.MediumFaultCode.getName());
                        add(Option.HighFaultCode.getName());
                    }
                };
                for (String option : filter.options.keySet()) {
                    if (filter.isOptionEnabled(option))
                        names.add(Option.valueOf(option).getName());
                }
                // Names are listed low, medium, high. Ordering.explicit throws for any name not
                // among those three.
                Collections.sort(names, Ordering.explicit(sortOrder));
                return TextUtils.join(", ", names);
            case Favorites:
                if (active)
                    return this.context.getTextManager().getStringById(R.string.filter_favs_only_lbl);
                return this.context.getTextManager().getStringById(R.string.filter_all_assets_lbl);
            case Near_Me:
                if (filter.override != null) {
                    int distance;
                    // override is read as an Integer in meters. Metric truncates, so 2500 gives "2
                    // km"; otherwise the meters are converted to miles and rounded.
                    if (this.context.getUserPreferences().getUseMetricUnitsEnabled()) {
                        text = this.context.getTextManager().getStringById(R.string.general_km_abbr);
                        distance = ((Integer)filter.override).intValue() / 1000;
                    } else {
                        text = this.context.getTextManager().getStringById(R.string.general_mi_abbr);
                        distance = (int)Math.round(AppUtils.convertMetersToMiles(((Integer)filter.override).doubleValue()));
                    }
                    return String.format(Locale.getDefault(), "%d %s", new Object[] { Integer.valueOf(distance), text });
                }
                return this.context.getTextManager().getStringById(R.string.filter_any_distance_lbl);
            case Equipment:
                break;
        }
        // Names at most two enabled categories, then appends an "and more" label.
        if (filter.getEnabledCount() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            List<String> list = new ArrayList<>(filter.options.keySet());
            // Keys are sorted so the listed categories follow a stable alphabetical order.
            Collections.sort(list);
            int shown = 0;
            while (index < list.size()) {
                String option = list.get(index);
                if (Boolean.TRUE.equals(filter.options.get(option))) {
                    int next = shown + 1;
                    // With enabled keys a, b and c, the text becomes "A, B, " followed by the
                    // and-more label; with exactly two, no suffix is added.
                    if (next > 2) {
                        stringBuilder.append(String.format(", %s", new Object[] { this.context.getTextManager().getStringById(R.string.general_and_more_lbl) }));
                        break;
                    }
                    // Each key is translated and capitalized before it is appended.
                    option = AppUtils.capitalize(this.context.getTextManager().getTranslationForText(option));
                    if (next == 1) {
                        stringBuilder.append(option);
                        shown = next;
                    } else {
                        stringBuilder.append(String.format(", %s", new Object[] { option }));
                        shown = next;
                    }
                }
                index++;
            }
            return stringBuilder.toString();
        }
        // With nothing enabled, either branch returns the any-asset label.
        if (!isAnyFilterEnabled(filter))
            return this.context.getTextManager().getStringById(R.string.filter_any_asset_lbl);
        return this.context.getTextManager().getStringById(R.string.filter_any_asset_lbl);
    }

    public boolean isAnyFilterEnabled(OptionGroup filter) {
        if (filter == null)
            return false;
        for (String option : filter.options.keySet()) {
            // A null option value would fail on unboxing here.
            if (filter.options.get(option))
                return true;
        }
        return false;
    }

    public OptionGroup produceFilterObject(FeatureOptions.OptionMode category) {
        OptionGroup filter = new OptionGroup();
        filter.mode = category;
        filter.options = new HashMap<>();
        List<Option> list = category.getOptions();
        Collections.sort(list);
        for (Option filterOption : list) {
            // The Equipment option is not stored itself; it expands into one option per machine
            // category.
            if (filterOption != Option.Equipment) {
                filter.options.put(filterOption.name(), filterOption.getDefaultState());
                continue;
            }
            populateOptions(filter.options);
        }
        return filter;
    }

    // Groups the assets by category and adds one option per available equipment category.
    private void populateOptions(Map<String, Boolean> options) {
        this.assetsByCategory = new HashMap<>();
        List<CatAssetModel> assets = this.context.getAssetManager().getAssetList();
        // With no assets, the group keeps no category options at all.
        if (assets == null || assets.isEmpty())
            return;
        for (CatAssetModel catAssetModel : assets) {
            String category = AppUtils.getCategoryForAsset(catAssetModel);
            if (category.equals("unknown"))
                continue;
            category = category.toLowerCase();
            List<CatAssetModel> existing = this.assetsByCategory.get(category);
            // An existing list is extended in place, so only a new list needs a put.
            List<CatAssetModel> categoryAssets = existing;
            if (existing == null)
                categoryAssets = new ArrayList();
            categoryAssets.add(catAssetModel);
            if (!this.assetsByCategory.containsKey(category))
                this.assetsByCategory.put(category, categoryAssets);
        }
        // Work tools appear only when the asset manager reports some. The sort follows the enum's
        // declaration order, and every option starts at Equipment's default state.
        ArrayList<MachineCategories.MachineCategory> categories = new ArrayList(MachineCategories.getAvailableCategories());
        categories.add(MachineCategories.MachineCategory.other);
        if (this.context.getAssetManager().hasWorkTools())
            categories.add(MachineCategories.MachineCategory.work_tools);
        Collections.sort(categories);
        for (MachineCategories.MachineCategory assetCategory : categories) {
            if (assetCategory.equals(MachineCategories.MachineCategory.unknown))
                continue;
            options.put(assetCategory.getName(), Option.Equipment.getDefaultState());
        }
    }

    public void clearFilters() {
        this.filters.clear();
        storeFilters();
        // Only clearing notifies the context's listener; add and remove do not.
        if (this.context instanceof FilterUpdateListener)
            ((FilterUpdateListener)this.context).onFiltersUpdate();
    }

    public void storeFilters() {
        CatUserModel catUserModel = this.user;
        if (catUserModel != null) {
            Map<String, OptionGroup> map = this.filters;
            if (map != null)
                catUserModel.setFiltersMap(map);
        }
        // A new WatchSender is created for each store and sends every asset.
        WatchSender assetSyncer = new WatchSender((CoreLinkApplication)this.context.getApplication());
        assetSyncer.sendAllAssets();
    }

    public Single<List<CatAssetModel>> getFilteredEquipment() {
        // Pruning runs on the caller's thread. The snapshot keeps later map changes away from the
        // background work, although the group objects themselves are still shared.
        removeEmptyFilters();
        final Map<String, OptionGroup> filtersCopy = new HashMap<>(this.filters);
        return Single.<List<CatAssetModel>>create(emitter -> {
            // The work runs on the background scheduler when subscribed, reading the asset list at
            // that moment.
            List<CatAssetModel> assetList = context.getAssetManager().getAssetList();
            List<CatAssetModel> source = assetList;
            // Fall back to the equipment stored on the user when no assets are loaded.
            if (assetList.isEmpty()) {
                if (FilterManager.this.user != null && FilterManager.this.user.equipment != null)
                    source = FilterManager.this.user.equipment;
            }
            List<CatAssetModel> result;
            if (filtersCopy.size() > 0) {
                result = new ArrayList();
                // An asset is kept only if every group validates it, and checking stops at the
                // first group that rejects it.
                for (CatAssetModel catAssetModel : source) {
                    boolean matches = true;
                    Iterator<String> iterator = filtersCopy.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!validator.validateAssetFilter(catAssetModel, filtersCopy.get(key))) {
                            matches = false;
                            break;
                        }
                    }
                    if (matches)
                        result.add(catAssetModel);
                }
            } else {
                // With no filters, every asset is returned as a new list.
                result = new ArrayList(source);
            }
            // The result is sorted alphabetically before it is emitted; the cache is then set on
            // the UI scheduler.
            CatAssetModel.sortAlphabetically(result);
            emitter.onSuccess(result);
        }).subscribeOn(this.schedulerProvider.getBackgroundScheduler()).observeOn(this.schedulerProvider.getUiScheduler()).doOnSuccess(equipment -> filteredEquipment = equipment);
    }

    public List<CatAssetModel> getCurrentFilteredEquipment() {
        // Returns null when there are no filters, so callers can tell "no filter" apart from an
        // empty result. The value can be stale until the next emission.
        return (this.filters != null && this.filters.size() != 0) ? this.filteredEquipment : null;
    }

    public void resetCurrentFilteredEquipment() {
        this.filteredEquipment = null;
    }
}
