package com.cat.corelink.activity.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.views.navdrawer.CustomDrawerLayout;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import o.BaseViewHolder;

public class CoreLinkActivityViewHolder extends BaseViewHolder<Object> {

    @BindView(R.id.drawer_layout)
    CustomDrawerLayout mDrawerLayout;

    @BindView(R.id.left_drawer)
    public NavigationView mLeftDrawer;

    /**
     * Maps each badge type to its view. setBadge replaces any view already stored for that type.
     */
    public Map<CatCoreLinkActivity.BadgeType, View> badges = new HashMap<>();

    @BindView(android.R.id.tabhost)
    public FragmentTabHost tabHost;

    @BindView(R.id.search_fragment_parent)
    View fragmentSearchContainer;

    public CoreLinkActivityViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();

    }

    public void setBadge(CatCoreLinkActivity.BadgeType t, View v) {
        badges.put(t, v);
    }

    public View getBadge(CatCoreLinkActivity.BadgeType t) {
        // Returns null for a type that was never registered.
        return badges.containsKey(t) ? badges.get(t) : null;
    }

    /**
     * Does nothing when the notification badge or its count views are absent. Zero or negative
     * counts hide the container.
     */
    public void setNotificationCount(int count) {
        View v = getBadge(CatCoreLinkActivity.BadgeType.NOTIFICATIONS);
        if (v == null) return;

        TextView text = v.findViewById(R.id.count);
        View container = v.findViewById(R.id.countContainer);
        if (text == null || container == null) return;

        container.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show "!". For example, 99 shows "99" and 100 shows "!".
        if (count > 99) {
            text.setText("!");
        } else {
            text.setText(String.valueOf(count));
        }
    }
}
