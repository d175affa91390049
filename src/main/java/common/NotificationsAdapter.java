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

import java.util.List;

import o.DatedListAdapter;

/**
 * Notifications grouped by week: a header row per week, then one row per notification.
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
        holder.bindData(items.get(position));
    }

    @Override
    public DatedListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View header = inflater.inflate(R.layout.module_details_header, parent, false);
            return new DatedListWeeklyHeaderViewHolder(header);
        }
        View row = inflater.inflate(R.layout.notifications_list_item, parent, false);
        return new NotificationsListItemViewHolder(row);
    }
}
