/*
 * Feeds a MenuModel to a list view, showing either its non-action items or its visible items while
 * hiding the menu's expanded item. expandedPosition is the index of that item within the
 * non-action items. getCount subtracts one for it, and getItem shifts later positions past it.
 * notifyDataSetChanged recomputes the index before notifying, so the count and the position
 * mapping match the current menu.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.AbstractList;
import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private boolean forceShowIcon;
    MenuModel menu;

    /**
     * -1 means no item is hidden.
     */
    private int expandedPosition = -1;

    private final int itemLayoutRes;

    private final boolean showNonActionItems;

    private final LayoutInflater inflater;

    public MenuAdapter(MenuModel menu, LayoutInflater inflater, boolean showNonActionItems, int itemLayoutRes) {
        this.showNonActionItems = showNonActionItems;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        updateExpandedPosition();
    }

    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;
    }

    public int getCount() {
        AbstractList<MenuEntry> items = showNonActionItems ?
                menu.getNonActionItems() : menu.getVisibleItems();

        if (expandedPosition < 0) {
            return items.size();
        }

        // The hidden expanded entry is left out of the count.
        return items.size() - 1;
    }

    public MenuModel getAdapterMenu() {
        return menu;
    }

    public MenuEntry getItem(int position) {
        AbstractList<MenuEntry> items = showNonActionItems ?
                menu.getNonActionItems() : menu.getVisibleItems();

        // With expandedPosition 2, adapter positions 0 and 1 map to items 0 and 1, and position 2
        // maps to item 3.
        if (expandedPosition >= 0 && position >= expandedPosition) {
            position++;
        }

        return items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            // Inflated without attaching, because the list attaches the row itself.
            v = inflater.inflate(itemLayoutRes, parent, false);

        } else {
            v = convertView;
        }

        int groupId = getItem(position).getGroupId();
        // The first row compares with its own group, so it never gets a divider; later rows get
        // one only when the group id changes and the menu enables dividers.
        int previousGroupId = (position - 1) >= 0 ? getItem(position - 1).getGroupId() : groupId;
        ((ListMenuItemView)v).setGroupDividerEnabled(menu.isGroupDividerEnabled()
                && groupId != previousGroupId);

        // The row layout must implement both ListMenuItemView and ItemView, or these casts fail.
        MenuViewContract.ItemView itemView = (MenuViewContract.ItemView) v;
        if (forceShowIcon) {
            ((ListMenuItemView) v).setForceShowIcon(true);
        }

        itemView.initialize(getItem(position), 0);

        return v;
    }

    private void updateExpandedPosition() {
        MenuEntry item = menu.getExpandedItem();
        if (item != null) {
            // Find the position of the expanded item
            ArrayList<MenuEntry> items = menu.getNonActionItems();
            final int count = items.size();
            for (int i = 0; i < count; i++) {
                // The match is by reference identity, not equals.
                if (items.get(i) == item) {
                    expandedPosition = i;
                    return;
                }
            }
        }

        expandedPosition = -1;
    }

    @Override
    public void notifyDataSetChanged() {
        updateExpandedPosition();
        super.notifyDataSetChanged();
    }
}
