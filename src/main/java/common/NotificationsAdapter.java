/*
 * Shows a list of timestamped items through the dated-list base class. setNotificationsList passes
 * the list to the base, which fills items. getItemViewType keeps the base's type for strings and
 * notification results and gives type 2 to anything else. onCreateViewHolder turns each type into
 * a holder, and onBindViewHolder passes that holder the element at its position.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.DatedListItemViewHolder;
import com.cat.corelink.adapter.vh.DatedListWeeklyHeaderViewHolder;
import com.cat.corelink.adapter.vh.NotificationsListItemViewHolder;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notifications.CatNotificationResult;

import java.util.List;

import o.DatedListAdapter;

/**
 * Notifications grouped by week: a header row per week, then one row per day, its notification or its date alone.
 */
public class NotificationsAdapter extends DatedListAdapter<ITimestampedResource> {

    public NotificationsAdapter(Context context) {
        super(context);
    }

    public void setNotificationsList(List<ITimestampedResource> notifications) {
        setDatedElems(notifications);
    }

    @Override
    public void onBindViewHolder(DatedListItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base binds first, then the holder gets the raw element whatever its class, so each
        // holder must accept the elements its view type is given.
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is neither a String nor a CatNotificationResult gets type 2 and is
        // shown with the plain dated row.
        return items.get(position) instanceof String || items.get(position) instanceof CatNotificationResult ? super.getItemViewType(position) : 2;
    }

    @Override
    public DatedListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View header = inflater.inflate(R.layout.module_details_header, parent, false);
            return new DatedListWeeklyHeaderViewHolder(header);
        }
        if (viewType == 2) {
            return new DatedListItemViewHolder<>(inflater.inflate(R.layout.module_detail_list_item_modules, parent, false));
        }
        // Every view type other than 0 and 2 falls through to the notification row.
        View row = inflater.inflate(R.layout.notifications_list_item, parent, false);
        return new NotificationsListItemViewHolder(row);
    }
}
