/*
 * Shows the stored promotions as a selectable list and reports selections to the host. onAttach
 * binds the host as PowerModeListener. onCreate copies the promotions and reads the mode from the
 * state argument, then builds the container, the views and the adapter in that order. Taps update
 * selectionMap, which the adapter also receives; mode 1 reports the tapped id at once, mode 2
 * toggles the row's check box, and either way the selection count goes to the title callback.
 * Search text filters the adapter, and a power user mode broadcast redraws the views on the main
 * thread.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.cat.corelink.R;

public class PowerModeFragment extends Fragment implements ListenerRegistry.BroadcastListener,
        SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {

    /**
     * Read from the state argument; 1 reports each tap at once, 2 toggles row check boxes, and any
     * other value only updates the selection.
     */
    public int mode;
    /**
     * Maps promotion id to selected flag and is shared with the adapter; it is created in
     * onCreate, so getSelectedIds needs onCreate to have run.
     */
    public HashMap<String, Boolean> selectionMap;

    public Context context;
    public ArrayList<WMPromotionObject> promotions;
    public LinearLayout container;
    public ListView listView;
    public PowerModeAdapter adapter;
    public TextView emptyView;
    public MainPagerAdapter.TitleCountListener callback;

    public PowerModeListener listener;

    public void setCallback(MainPagerAdapter.TitleCountListener callback) {
        this.callback = callback;
    }

    /**
     * Contract the host activity must implement; both onAttach overloads cast the host to it.
     */
    public interface PowerModeListener extends Serializable {
        public void onSelectionChanged(String[] promotionIDs);

        public void onCampaignSelected(ScreenEvent object);

        public void onItemSelected(SessionHolder object);
    }


    @Override
    public void onBroadcast(String event, Bundle params) {
        switch (event) {
            case "walkme.sdk.START_POWER_USER_MODE":
                // The redraw is posted to the main looper because views may only be changed on the
                // UI thread; a failure is logged rather than thrown.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            refreshViews();
                        } catch (Exception e) {
                            Logger2.error("failed to setListContainerLayoutInFragment " + e.getMessage());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning true marks the submit as handled; filtering already happens as the text
        // changes.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter == null) {
            return true;
        }
        // Both null and empty text reset the filter with an empty query.
        if (TextUtils.isEmpty(newText)) {
            adapter.filter("");
        } else {
            adapter.filter(newText);
        }
        return true;
    }

    public void filterAdapter(ArrayList<String> ids) {
        if (adapter != null) {
            adapter.filter(ids);
        }
    }

    public String[] getSelectedIds() {
        ArrayList<String> selectedIds = new ArrayList<>();
        // Only entries set to true are collected; HashMap iteration has no defined order, so the
        // ids come back in no particular sequence.
        for (Map.Entry<String, Boolean> pair : selectionMap.entrySet()) {
            if (pair.getValue()) {
                selectedIds.add(pair.getKey());
            }
        }
        String[] ids = new String[selectedIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selectedIds.get(i);
        }
        return ids;
    }

    /**
     * Each call creates a new empty-state label and list and appends both to the container, if
     * there is one.
     */
    public final void createViews() {
        emptyView = new TextView(context);
        emptyView.setText("\nNo Campaigns");
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.parseColor(SdkTheme.colorMuted));
        listView = new ListView(context);
        if (container != null) {
            container.addView(emptyView);
            container.addView(listView);
        }
    }

    public final void createContainer() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
    }

    public final void refreshViews() {
        createViews();
        // With no promotions the list is hidden and the No Campaigns label is shown; otherwise the
        // reverse, and the adapter is told to redraw its rows.
        if (promotions == null || promotions.isEmpty()) {
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (promotions == null) {
                return;
            }
            boolean isChecked = false;
            String promotionID = ((ScreenEvent) parent.getItemAtPosition(position)).getEventName();
            // A deselect removes the key, so this handler only ever writes true and the count sent
            // below is the number of selected ids. Example: tapping A, then B, then A again leaves
            // {B=true} and reports 1.
            if (selectionMap.containsKey(promotionID)) {
                boolean value = selectionMap.get(promotionID);
                if (value) {
                    selectionMap.remove(promotionID);
                } else {
                    selectionMap.put(promotionID, true);
                }
                isChecked = !value;
            } else {
                selectionMap.put(promotionID, true);
                isChecked = true;
            }
            // Mode 1 sends only the tapped id, even when the tap deselected it.
            if (mode == 1) {
                String[] selectedPromotions = {promotionID};
                listener.onSelectionChanged(selectedPromotions);
            } else if (mode == 2) {
                // Mode 2 sets the tapped row's check box to the new state.
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.abbi_walk_power_mode_check_box_view);
                checkBox.setChecked(isChecked);
            }
            if (callback != null) {
                callback.onCountChanged(selectionMap.size());
            }

        }
    };

    public final void setupAdapter() {
        if (promotions != null) {
            // Built only when promotions were loaded; the adapter receives the same mode and the
            // same selectionMap instance as the click handler.
            adapter = new PowerModeAdapter(getActivity(), promotions, mode, selectionMap);
            if (listView != null) {
                listView.setAdapter(adapter);
                listView.setDivider(new ColorDrawable(Color.parseColor(SdkTheme.colorLight)));
                // Draws a 2 pixel divider in the theme's light color between rows.
                listView.setDividerHeight(2);
                listView.setOnItemClickListener(itemClickListener);
                listView.setId(R.id.abbi_walk_power_mode_layout);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        context = activity;
        try {
            // The host activity must implement PowerModeListener; otherwise attaching fails with a
            // ClassCastException.
            listener = (PowerModeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the context stored in onAttach with the hosting activity.
        context = getActivity();
        selectionMap = new HashMap<>();
        if (PromotionStore.getInstance().getPromotions() != null) {
            // The copy means later additions or removals in the store's list do not alter this
            // one.
            promotions = new ArrayList<>(PromotionStore.getInstance().getPromotions());
        }
        if (getArguments() != null) {
            this.mode = getArguments().getInt("state");
        }
        // Order matters: createViews adds views only when the container exists, and setupAdapter
        // attaches to the listView that refreshViews created.
        createContainer();
        refreshViews();
        setupAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns an empty view when no container exists, so the framework always gets a view.
        if (this.container == null) {
            return new View(getContext());
        } else {
            return this.container;
        }
    }
}
