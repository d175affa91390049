/*
 * Wraps a caller's screen in a DrawerLayout whose right-hand drawer lists campaign filters, with
 * counts read from PromotionStore. The constructor builds the rows with buildFilterItems and then
 * binds them in setupListView to a FilterListAdapter that shares the selectedFilters list. Row
 * clicks toggle keys in that list. The FilterChangeListener hears about the result only when the
 * drawer closes. The counts shown are those computed during construction.
 */
package abbi.io.abbisdk.powermode.ui.testcampaigns;

import abbi.io.abbisdk.FilterListAdapter;
import com.cat.corelink.R;
import abbi.io.abbisdk.Logger2;
import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.Campaign;
import abbi.io.abbisdk.PromotionStore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

public class CampaignFilterDrawer {
    public Context context;
    public DrawerLayout drawerLayout;
    public ListView listView;
    /**
     * Rows in display order. First holds the row type, a filter name or a color string; second
     * holds the text shown. When building succeeds, position 0 is the Clear filters button.
     */
    public ArrayList<Pair<String, String>> filterItems = new ArrayList<>();
    /**
     * Selected filter keys: the row text with its count suffix removed. The same list instance
     * goes to the adapter and to the listener, so both see the changes made here in place.
     */
    public ArrayList<String> selectedFilters;
    public FilterListAdapter adapter;
    public FilterChangeListener listener;

    /**
     * DrawerLayout treats its first child as the content, so mainScreen is added before the menu.
     * The filter rows are built before setupListView so the adapter starts with the full list.
     */
    public CampaignFilterDrawer(Context context, LinearLayout mainScreen) {
        this.context = context;
        selectedFilters = new ArrayList<>();

        drawerLayout = new DrawerLayout(this.context);

        DrawerLayout.LayoutParams params= new DrawerLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);

        LinearLayout menu = new LinearLayout(context);
        // Clickable so that touches on the open drawer are consumed instead of reaching mainScreen
        // below it.
        menu.setClickable(true);
        menu.setLayoutParams(params);
        menu.addView(listView, params);
        menu.setOrientation(LinearLayout.VERTICAL);

        drawerLayout.addView(mainScreen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // params carries Gravity.RIGHT, which makes the menu the drawer that slides in from the
        // right edge.
        drawerLayout.addView(menu, params);

        drawerLayout.addDrawerListener(drawerListener);
        buildFilterItems();
        setupListView();
    }

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns seven counters over all stored promotions. Indexes 0 to 4 count walk-thrus,
     * shoutouts, launchers, surveys (native and regular together) and smart walk-thrus; 5 and 6
     * count active and inactive promotions. Null entries are skipped. An entry with a null class
     * still counts toward 5 or 6 but toward no type. With no stored list, all seven are zero.
     */
    public final int[] countCampaigns() {
        ArrayList<WMPromotionObject> items = PromotionStore.getInstance().getPromotions();
        if(items == null) {
            return new int[]{0,0,0,0,0,0,0};
        }
        int[] values = new int[7];

        for (WMPromotionObject object: items) {
            if(object == null) {
                continue;
            }

            if(object.isActive()) {
                values[5] ++;
            } else {
                values[6] ++;
            }

            if(object.getCls() == null) continue;
            switch (object.getCls()) {

                case WALKTHROUGH:
                    values[0] ++;
                    break;
                case PROMOTION: // shoutout
                    values[1] ++;
                    break;
                case LAUNCHER:
                    values[2] ++;
                    break;
                case NATIVE_SURVEY:
                case SURVEY:
                    values[3] ++;
                    break;
                case SWT:
                    values[4] ++;
                    break;
            } // switch
        }

        return values;
    }

    /**
     * Counts how many promotions carry each label's id. The id is parsed from its string form to a
     * long to match getLabels(), and index i pairs with labels.get(i). For example, label ids "7"
     * and "9" with promotions labelled [7] and [7, 9] give {2, 1}. A non-numeric id throws
     * NumberFormatException to the caller.
     */
    public final int[] countLabelMatches(ArrayList<Campaign> labels) {
        int[] counters = new int[labels.size()];
        ArrayList<WMPromotionObject> items = PromotionStore.getInstance().getPromotions();
        if(items == null) {
            return counters;
        }
        for (WMPromotionObject campaign: items) {
            for (int i= 0; i< labels.size(); i++ ) {
                if(campaign.getLabels() != null && campaign.getLabels().contains(Long.parseLong(labels.get(i).getId()))) {
                    counters[i]++ ;
                }      ;
            }
        }

        return counters;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Status rows use their color string as the tag. The Smart Walk-Thru row appears only when its
     * count is above zero, and the Custom Labels section only when the store has labels. Any
     * exception is logged and stops the build, keeping the rows already added; a failing label
     * count, for example, leaves the list ending at Not Published.
     */
    public final void buildFilterItems() {
        try {
            filterItems.add(new Pair<>("Button", "Clear filters"));
            filterItems.add(new Pair<>("Title", "Campaign Types"));

            int[] values = countCampaigns();
            filterItems.add(new Pair<>("WalkThru", "Walk-Thru ("+values[0]+ ")"));
            filterItems.add(new Pair<>("ShoutOut", "ShoutOut (" + values[1]+ ")"));
            filterItems.add(new Pair<>("Launcher", "Launcher ("+values[2]+ ")"));
            filterItems.add(new Pair<>("Survey", "Survey ("+values[3]+ ")"));

            if(values[4] > 0) {
                filterItems.add(new Pair<>("SWT", "Smart Walk-Thru ("+values[4]+ ")"));
            }

            filterItems.add(new Pair<>("Title", "Campaign Status"));
            filterItems.add(new Pair<>("#FF00EB97", "Published ("+values[5]+ ")"));
            filterItems.add(new Pair<>("#FFFF6060", "Not Published ("+values[6]+ ")"));

            ArrayList<Campaign> labels = PromotionStore.getInstance().getItems();
            if(!labels.isEmpty()) {
                int[] labelNums = countLabelMatches(labels);
                filterItems.add(new Pair<>("Title", "Custom Labels"));
                for (int i= 0; i< labels.size(); i++ ) {
                    // Label rows are tagged with the label's color and show its name, so the key
                    // selected for a label is its name.
                    filterItems.add(new Pair<>(labels.get(i).getColor(), labels.get(i).getName() + " ("+labelNums[i]+ ")"));
                }
            }

        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
            return;
        }
    }

    public final void setupListView() {
        // Set up the ListView with checkboxes

        adapter = new FilterListAdapter(context, filterItems, selectedFilters);
        // The adapter is given the same listener that the list view gets below, so either path
        // runs the same toggle logic.
        adapter.setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        // Style the divider (separator) between list items
        ColorDrawable divider = new ColorDrawable(Color.WHITE);
        listView.setDivider(divider);
        listView.setDividerHeight(2); // Set the height of the divider
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Position 0 clears every selection. Any other row toggles its key only if it contains the
     * checkbox view; rows without one are ignored.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                // The first row is the "Clear filters" button
                if(position == 0) {
                    selectedFilters.clear();
                    // ListView children are only the rows currently laid out, so this loop reaches
                    // only the visible checkboxes.
                    int countChild = listView.getChildCount();
                    for(int i = 0; i < countChild; i ++) {
                        if(listView.getChildAt(i).findViewById(R.id.abbi_walk_power_mode_check_box_view) != null)
                            ((AppCompatCheckBox)listView.getChildAt(i).findViewById(R.id.abbi_walk_power_mode_check_box_view)).setChecked(false);
                    }

                    adapter.updateButtonColor();
                    return;
                }

                if(view.findViewById(R.id.abbi_walk_power_mode_check_box_view) != null) {
                    // The filter key is the row text without the trailing " (count)"
                    String key = filterItems.get(position).second;
                    // Cuts one character before the first "(", which also drops the space. In
                    // "Survey (3)" the "(" is at index 7, so the key is the first 6 characters,
                    // "Survey". A name containing "(" is cut at that earlier point. Two rows with
                    // the same text before the count share one key.
                    key = key.substring(0, (filterItems.get(position).second).indexOf("(") -1);
                    boolean checked = true;
                    // The key is removed and unchecked if present, and added and checked if
                    // absent.
                    if(selectedFilters.contains(key)) {
                        selectedFilters.remove(key);
                        checked = false;
                    } else {
                        selectedFilters.add(key);
                    }

                    ((AppCompatCheckBox)view.findViewById(R.id.abbi_walk_power_mode_check_box_view)).setChecked(checked);

                    adapter.updateButtonColor();
                }
            } catch (Exception e) {
                // Any failure is logged and the click is dropped. This includes text with no "(",
                // which gives a substring end of -2.
                Logger2.error("failed to handle with itemClicked " + e.getMessage());
            }
        }
    };


    /**
     * Reports only on close, so toggling several rows while the drawer is open produces a single
     * callback carrying selectedFilters itself.
     */
    public DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener(){
        @Override
        public void onDrawerClosed(View view) {
            if(listener != null) {
                listener.onFilterChanged(selectedFilters);
            }
        }

        @Override
        public void onDrawerOpened(View view) {

        }

        @Override
        public void onDrawerSlide(View view, float slideOffset) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }

    };

    public interface FilterChangeListener {
        public void onFilterChanged(ArrayList<String> selected);
    }
}
