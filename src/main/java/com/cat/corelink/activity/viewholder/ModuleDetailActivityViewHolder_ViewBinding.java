/*
 * Butter Knife binding for ModuleDetailActivityViewHolder. It looks up every annotated view in
 * source by id, assigns it to the matching holder field, and nulls all of them again on unbind.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class ModuleDetailActivityViewHolder_ViewBinding implements Unbinder {
    private ModuleDetailActivityViewHolder target;

    /**
     * Each lookup fails immediately if the id is absent or the view has the wrong class, and the
     * quoted field name appears in the error message.
     */
    public ModuleDetailActivityViewHolder_ViewBinding(ModuleDetailActivityViewHolder target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
        target.moduleDetailListView = Utils.findRequiredViewAsType(source, R.id.module_detail_list_view, "field 'moduleDetailListView'", RecyclerView.class);
        // module is a plain View field, so it is looked up without a type check.
        target.module = Utils.findRequiredView(source, R.id.module, "field 'module'");
        target.back =  Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", Button.class);
        target.forward =  Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", Button.class);
        target.banner =  Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
        target.noDataOverlay =  Utils.findRequiredViewAsType(source, R.id.no_data_overlay, "field 'noDataOverlay'", TextView.class);
    }

    /**
     * The binding is single-use: target is cleared first, so a second unbind throws instead of
     * nulling the fields twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        ModuleDetailActivityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.moduleDetailListView = null;
        target.module = null;
        target.back = null;
        target.forward = null;
        target.banner = null;
        target.noDataOverlay = null;
    }
}
