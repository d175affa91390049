/*
 * Shows an asset's modules in a RecyclerView with a different view holder per module type. The
 * view type is the ordinal of ModuleType: getItemViewType produces it, and onCreateViewHolder
 * turns it back into a type to pick the layout and holder class. gotoModule opens the detail
 * screen for a module type, but only when the adapter lives in EquipmentDetailActivity.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ModuleDetailActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.adapter.vh.module.DealerModuleViewHolder;
import com.cat.corelink.adapter.vh.module.FaultsModuleViewHolder;
import com.cat.corelink.adapter.vh.module.FuelModuleViewHolder;
import com.cat.corelink.adapter.vh.module.HardwareInstallModuleViewHolder;
import com.cat.corelink.adapter.vh.module.InspectModuleViewHolder;
import com.cat.corelink.adapter.vh.module.MaintenanceModuleViewHolder;
import com.cat.corelink.adapter.vh.module.PremiumModuleViewHolder;
import com.cat.corelink.adapter.vh.module.SOSModuleViewHolder;
import com.cat.corelink.adapter.vh.module.SubscriptionModuleViewHolder;
import com.cat.corelink.adapter.vh.module.UtilizationModuleViewHolder;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.ModuleModel;

import java.util.ArrayList;
import java.util.List;

public class ModulesAdapter extends BaseRecyclerAdapter<ModuleListItemViewHolder> {

    /**
     * Starts empty, but setModules may replace it with null; every reader checks for null except
     * gotoModule and the bind and view-type methods.
     */
    private List<ModuleModel> modules = new ArrayList<>();

    public ModulesAdapter(Context context) {
        super(context);
    }

    public void setModules(List<ModuleModel> modules) {
        // The caller's list is kept by reference, so later changes to it reach the adapter only
        // after another notify.
        this.modules = modules;
        this.notifyDataSetChanged();
    }

    public boolean contains(ModuleModel module) {
        return modules != null && modules.contains(module);
    }

    /**
     * pos is read as a ModuleType ordinal, not an adapter position. A value outside the enum range
     * throws ArrayIndexOutOfBoundsException.
     */
    public void gotoModule(int pos) {
        if (!(this.context instanceof EquipmentDetailActivity)) {
            return;
        }
        IModule.ModuleType type = IModule.ModuleType.values()[pos];
        ModuleModel module = null;
        // There is no break, so when several modules share the type the last one is used.
        for (ModuleModel currentModule : modules) {
            if (currentModule.getType().equals(type)) {
                module = currentModule;
            }
        }

        // If no module of that type is loaded, nothing is started.
        if (module == null) {
            return;
        }

        EquipmentDetailActivity context = (EquipmentDetailActivity) this.context;
        Intent intent = new Intent(context, ModuleDetailActivity.class);
        // The detail screen gets the type as an ordinal and finds the asset again by its unique
        // key.
        intent.putExtra("type", type.ordinal());
        intent.putExtra("uniqueAssetKey", context.getEquipment().getUniqueAssetKey());
        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return modules == null ? 0 : modules.size();
    }

    @Override
    public void onBindViewHolder(ModuleListItemViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bindData(modules.get(position));
    }

    @Override
    public ModuleListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType, so indexing values() recovers the same
        // ModuleType.
        IModule.ModuleType type = IModule.ModuleType.values()[viewType];
        int layoutId = type.getLayoutResource();

        return getModuleViewHolderForType(
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), type);
    }

    /**
     * Two fuel upsell types reuse FuelModuleViewHolder in a fixed display mode. UNKNOWN and any
     * type not listed get UnknownModuleViewHolder.
     */
    public ModuleListItemViewHolder getModuleViewHolderForType(View v, IModule.ModuleType type) {
        switch (type) {
            case FUEL:
                return new FuelModuleViewHolder(v);
            case UTILIZATION:
                return new UtilizationModuleViewHolder(v);
            case FAULTS:
                return new FaultsModuleViewHolder(v);
            case PREMIUM:
                return new PremiumModuleViewHolder(v);
            case MAINTENANCE:
                return new MaintenanceModuleViewHolder(v);
            case SOS:
                return new SOSModuleViewHolder(v);
            case SUBSCRIPTION:
                return new SubscriptionModuleViewHolder(v);
            case DEALER:
                return new DealerModuleViewHolder(v);
            case PURCHASE:
                return new HardwareInstallModuleViewHolder(v);
            case INSPECT:
                return new InspectModuleViewHolder(v);
            case FUEL_UPSELL_LEVEL:
                return new FuelModuleViewHolder(v, FuelModuleViewHolder.Mode.SHOW_LEVEL);
            case FUEL_UPSELL_CONSUMPTION:
                return new FuelModuleViewHolder(v, FuelModuleViewHolder.Mode.SHOW_CONSUMPTION);
            case UNKNOWN:
            default:
                return new UnknownModuleViewHolder(v);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the UNKNOWN view type.
        return modules.get(position) != null ? modules.get(position).getType().ordinal() : IModule.ModuleType.UNKNOWN.ordinal();
    }

    /**
     * Placeholder holder for unrecognised module types; it only runs the base binding.
     */
    public final class UnknownModuleViewHolder extends ModuleListItemViewHolder<Object> {

        private UnknownModuleViewHolder(View v) {
            super(v);
        }

        @Override
        public final void bindData(ModuleModel moduleModel) {
            super.bindData(moduleModel);
        }
    }
}
