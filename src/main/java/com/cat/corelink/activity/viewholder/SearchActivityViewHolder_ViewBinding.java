/*
 * Sets and clears the seven view fields of a SearchActivityViewHolder. Each lookup by resource id
 * throws if the view is missing or, for the typed lookups, if it is of another class. unbind nulls
 * the fields once and throws if called again.
 */
package com.cat.corelink.activity.viewholder;

import com.cat.corelink.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class SearchActivityViewHolder_ViewBinding implements Unbinder {
    private SearchActivityViewHolder target;

    public SearchActivityViewHolder_ViewBinding(SearchActivityViewHolder target, View source) {
        this.target = target;
        target.wrapper = Utils.findRequiredView(source, com.cat.corelink.R.id.search_wrapper, "field 'wrapper'");
        target.close = Utils.findRequiredView(source, R.id.search_close_btn, "field 'close'");
        target.search = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.equip_search_editText, "field 'search'", EditText.class);
        target.pinnedSection = Utils.findRequiredView(source, com.cat.corelink.R.id.equip_pinned_search_section, "field 'pinnedSection'");
        // The recycler_view id must be a SwipeRefreshListView and equip_search_compatible_list a
        // RecyclerView, so swapping those layout views fails here.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.recycler_view, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
        target.compatibleListView = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.equip_search_compatible_list, "field 'compatibleListView'", RecyclerView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        SearchActivityViewHolder target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulls each field the constructor set, so the holder no longer references the views.
        target.wrapper = null;
        target.close = null;
        target.search = null;
        target.pinnedSection = null;
        target.swipeRefreshLayout = null;
        target.compatibleListView = null;
        target.button = null;
    }
}
