/*
 * Lists the pending items from PromotionStore as checkable rows and tracks which ones are chosen.
 * A tap toggles the item's numeric id in the inherited selections map, updates the row's check box
 * and reports the new count to the listener. getSelectedIds and getSelectedIdNames read the chosen
 * ids back. The host must implement PowerModeFragment.PowerModeListener.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.cat.corelink.R;

public class PowerModeFragment2 extends SearchResultsFragment {
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Event names are parsed as numbers, so a non-numeric name throws
            // NumberFormatException. With no item at that position, the key stays 0.
            long key = 0;
            if (items != null && items.get(position) != null) {
                key = Long.parseLong(items.get(position).getEventName());
            }
            boolean keyValue = true;
            // Trace: a key stored as true is removed and its box unchecked. A key stored as false
            // is set to true and checked. An absent key is added as true and checked.
            if (selections.containsKey(key)) {
                // toggle
                keyValue = selections.get(key);
                if (keyValue) {
                    selections.remove(key);
                } else {
                    selections.put(key, true);
                }
                keyValue = !keyValue;
            } else {
                //select
                selections.put(key, true);
            }
            // The row view passed in is expected to hold the check box with this id.
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.abbi_walk_power_mode_check_box_view);
            checkBox.setChecked(keyValue);
            // The listener receives selections.size(), the number of stored keys.
            if (listener != null) {
                listener.onCountChanged(selections.size());
            }
        }
    };

    public MainPagerAdapter.TitleCountListener listener;

    public static MainPagerAdapter.TitleCountListener getListenerOf(PowerModeFragment2 fragment) {
        return fragment.listener;
    }

    public void setListener(MainPagerAdapter.TitleCountListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the ids whose value is true into a primitive array, in the map's iteration order. An
     * empty selection gives an empty array.
     */
    public long[] getSelectedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for(Map.Entry<Long, Boolean> entry : selections.entrySet()) {
            if (entry.getValue()) {
                ids.add(entry.getKey());
            }
        }
        int size = ids.size();
        long[] result = new long[size];
        for (int i = 0; i < size; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * Builds an id-to-description map from items, then keeps only the selected ids. A selected id
     * with no matching item maps to null, and for duplicate ids the later item's description wins.
     */
    public HashMap<Long, String> getSelectedIdNames() {
        HashMap<Long, String> namesMap = new HashMap<>();
        if (items != null) {
            for (ScreenEvent event : items) {
                namesMap.put(Long.parseLong(event.getEventName()), event.getDescription());
            }
        }
        HashMap<Long, String> selectedNames = new HashMap<>();
        for(Map.Entry<Long, Boolean> entry : selections.entrySet()) {
            if (entry.getValue()) {
                selectedNames.put(entry.getKey(), namesMap.get(entry.getKey()));
            }
        }
        return selectedNames;
    }

    /**
     * Needs items to be set first. Without items, no adapter is built; without listView, neither
     * the adapter nor the click listener is attached.
     */
    public final void setupList() {
        if (items != null) {
            adapter = new PowerModeAdapter2(context, items, selections);
        }
        if (listView != null) {
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Both onAttach overloads store the host as the context and as the callback. A host that does
     * not implement PowerModeListener makes attach fail with ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        this.context = activity;
        try {
            this.callback = (PowerModeFragment.PowerModeListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            this.callback = (PowerModeFragment.PowerModeListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items are loaded before setupList builds the adapter from them. createContainer and
        // refreshList run first so setupList sees their results.
        this.items = PromotionStore.getInstance().getPendingItems();
        createContainer();
        refreshList();
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to an empty View when no container was built, so the fragment still has a
        // view.
        return this.container != null ? this.container :  new View(getContext());
    }
}
