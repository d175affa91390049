/*
 * Drives a RecyclerView of module entries with two row kinds. ModuleHeaderItem entries become
 * header rows with a title and a bold or regular font, and every other entry becomes a maintenance
 * module row. getItemViewType returns 0 or 1 per item, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder passes the item to that holder's bindData. setModules
 * replaces the whole list and redraws every row.
 */
package o;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.MaintenanceModuleDetailListItem;
import com.cat.corelink.model.module.IModule;

import java.util.ArrayList;
import java.util.List;

public final class ModuleAdapter extends BaseRecyclerAdapter<BaseViewHolder<ModuleListItem>> {
    private final int interopViewType = 0;
    private final int moduleViewType = 1;
    private List<ModuleListItem> items = new ArrayList<>();

    public ModuleAdapter(Context context) {
        super(context);
    }

    public final void setModules(List<ModuleListItem> modules) {
        // The list is kept by reference, and a null list makes getItemCount report 0.
        this.items = modules;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        List<ModuleListItem> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder<ModuleListItem> holder, int position) {
        super.onBindViewHolder(holder, position);
        ModuleListItem item = this.items.get(position);
        holder.bindData(item);
    }

    @Override
    public final BaseViewHolder<ModuleListItem> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is the header row.
        if (!(viewType != 0)) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pinned_layout_012e, viewGroup, false);
            return new InteropViewHolder(itemView);
        }
        // Any type other than 0 or 1 throws here.
        if (viewType != 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Missing view holder for type: ");
            stringBuilder.append(viewType);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        int listItem = IModule.ModuleType.MAINTENANCE.getListItemResource();
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(listItem, viewGroup, false);
        // The cast goes through the raw BaseViewHolder type so the maintenance holder can be
        // returned as a ModuleListItem holder.
        return (BaseViewHolder<ModuleListItem>) (BaseViewHolder) new MaintenanceModuleDetailListItem(itemView);
    }

    @Override
    public final int getItemViewType(int pos) {
        ModuleListItem item = this.items.get(pos);
        // Only ModuleHeaderItem instances get the header type, which keeps the cast in
        // InteropViewHolder.bindData valid.
        return item instanceof ModuleHeaderItem ? this.interopViewType : this.moduleViewType;
    }

    public static final class InteropViewHolder extends BaseViewHolder<ModuleListItem> {

        private final TextView titleView;

        private InteropViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.pinned_id_027f);
        }

        @Override
        public final void bindData(ModuleListItem item) {
            super.bindData(item);
            titleView.setText(((ModuleHeaderItem) item).getTitle());
            Typeface typeface;
            // The item's bold flag chooses between the app's bold and regular fonts.
            if (((ModuleHeaderItem) item).isBold()) {
                typeface = AppUtils.getFontBold(context);
            } else {
                typeface = AppUtils.getFontRegular(context);
            }

            titleView.setTypeface(typeface);
        }

    }
}
