/*
 * Shows archived promotion items from PromotionStore in the list view that the parent
 * SearchResultsFragment provides, using a PowerModeAdapter. When editing is allowed, taps go to
 * the hosting activity. onAttach requires the host to implement PowerModeListener. onCreate reads
 * the arguments, loads the items, builds the container, refreshes the list and then wires it up.
 * onCreateView returns that prebuilt container.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.PowerModeFragment.PowerModeListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;

public class ItemListFragment extends SearchResultsFragment {

    public boolean allowEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Returns an empty placeholder View when createContainer left no container.
        return this.container == null ? new View(getContext()): this.container;
    }

    /**
     * The adapter is rebuilt only when items exist. The divider and click handling apply only once
     * listView exists, and the click listener is attached only in edit mode.
     */
    public final void setupList(){
        if(items != null)
            adapter = new PowerModeAdapter(context , items , allowEdit);

        if(listView != null) {

            if(adapter!= null)
                this.listView.setAdapter(adapter);

            listView.setDivider(new ColorDrawable(Color.parseColor(SdkTheme.colorLight)));
            listView.setDividerHeight(2);

            if(allowEdit)
                listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        //so we can set the activity as the callback handler
        super.onAttach(activity);
        context = activity;
        try {
            // A host that does not implement PowerModeListener stops attachment right away with a
            // ClassCastException naming the host.
            callback = (PowerModeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
        try {
            callback = (PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        selections = new HashMap<>();
        items = PromotionStore.getInstance().getArchivedItems();
        getArguments().getInt("state");
        // onCreate needs arguments to be set, because both reads dereference getArguments without
        // a null check.
        allowEdit = getArguments().getBoolean("isAllowToEdit");
        createContainer();
        refreshList();
        setupList();
    }


    public ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(callback != null && items != null) {
                // position indexes items directly, so items must keep the same order the adapter
                // was built with.
                callback.onCampaignSelected(items.get(position));

            }
        }
    };
}
