/*
 * Shows the stored triggers as a list and reports a tapped entry to the host activity. onAttach
 * binds the host as the PowerModeListener. onCreate loads the triggers from PromotionStore, builds
 * the container and the list, and wires the click handler. onCreateView then hands that container
 * to the framework.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ItemListFragment2 extends SearchResultsFragment {

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (items != null) {
                // Rows are cast to SessionHolder; taps on rows whose event name is null or -1 are
                // ignored and nothing is reported.
                ScreenEvent object = (SessionHolder) items.get(position);
                if (callback != null && object.getEventName() != null && !object.getEventName().equals("-1")) {
                    callback.onItemSelected((SessionHolder) items.get(position));
                }
            }
        }
    };


    public final void setupList() {
        if (items != null) {
            // Built only when triggers were loaded; with no items the list keeps no adapter but
            // still gets the click handler.
            adapter = new PowerModeAdapter(context, (List) items, false);
        }
        if (listView != null) {
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The host context must implement PowerModeListener; any other context stops
            // attachment with a ClassCastException.
            callback = (PowerModeFragment.PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onAttach(Activity context) {
        // Same binding as the Context overload, for the Activity form of onAttach.
        super.onAttach(context);
        this.context = context;
        try {
            callback = (PowerModeFragment.PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items must be loaded before setupList, which builds the adapter only when they are
        // present.
        items = PromotionStore.getInstance().getTriggers();
        createContainer();
        refreshList();
        setupList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Falls back to an empty view when no container was built, so the framework never receives
        // null.
        if (this.container == null) {
            return new View(getContext());
        } else {
            return this.container;
        }
    }
}
