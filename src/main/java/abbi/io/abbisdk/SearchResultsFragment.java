/*
 * Shows a list of screen events with an empty-state label and filters the list adapter from
 * search-box text. It implements both the AndroidX and the platform SearchView query callbacks,
 * sending text changes to adapter.filterItems. On the start-power-user-mode broadcast, refreshList
 * is posted to the main thread; it builds the label and list view and switches their visibility by
 * whether items has entries. context is set in onCreate, and container must exist before
 * setupViews for the new views to be attached.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

public class SearchResultsFragment extends Fragment implements ListenerRegistry.BroadcastListener, SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
    public List<? extends ScreenEvent> items;
    public ListView listView;
    public TextView emptyView;
    public PromotionListAdapter adapter;
    public LinearLayout container;
    public Context context;
    public HashMap<Long, Boolean> selections = new HashMap<>();

    public PowerModeFragment.PowerModeListener callback;

    public void setupViews() {
        emptyView = new TextView(context);
        emptyView.setText("\nNothing here yet");
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.parseColor(SdkTheme.colorMuted));

        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor(SdkTheme.colorLight)));
        listView.setDividerHeight(2);
        // With no container the views are created but attached to nothing.
        if (null != container) {
            container.addView(emptyView);
            container.addView(listView);
        }
    }

    @Override
    public void onBroadcast(String event, Bundle values) {
        if(event.equals("walkme.sdk.START_POWER_USER_MODE")){
            // The broadcast may arrive on any thread; posting to the main Looper keeps the view
            // changes on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }

    public void createContainer() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(p);
    }

    public void refreshList() {
        // setupViews makes a new label and ListView on every call and adds both to container when
        // it exists.
        setupViews();

        // A null or empty items list shows only the label; otherwise only the list shows.
        if (items == null || items.isEmpty()) {
            if (null != listView) listView.setVisibility(View.GONE);
            if (null != emptyView) emptyView.setVisibility(View.VISIBLE);
        } else {
            if (null != listView) listView.setVisibility(View.VISIBLE);
            if (null != emptyView) emptyView.setVisibility(View.GONE);
            // Only an existing adapter is notified; a null adapter is skipped.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        if (getArguments() != null) {
            int adapterState = getArguments().getInt("state");
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(null != this.adapter) {
            // Null or empty text resets the filter with "", so the full list shows again.
            if (TextUtils.isEmpty(newText)) {
                this.adapter.filterItems("");
            } else {
                this.adapter.filterItems(newText);
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing beyond live filtering; returning true marks the event as
        // handled.
        return true;
    }
}
