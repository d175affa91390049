/*
 * Connects DCVAddAccountActivityViewHolder to its layout: the constructor finds each view in
 * source by id and assigns it to the holder, then loads the five label strings from the source
 * context's resources. A missing view, or one of the wrong type, fails with a message naming the
 * field. The holder's constructor uses accountListView, ucidViewContainer and the other fields
 * right after its super call, so they must be set by then. The search field is not among these;
 * the holder finds it itself inside ucidViewContainer.
 */
package com.cat.corelink.activity.dcv.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class DCVAddAccountActivityViewHolder_ViewBinding implements Unbinder {
    private DCVAddAccountActivityViewHolder target;

    public DCVAddAccountActivityViewHolder_ViewBinding(DCVAddAccountActivityViewHolder target, View source) {
        this.target = target;

        target.ucidViewContainer = Utils.findRequiredView(source, R.id.ucid_layout, "field 'ucidViewContainer'");
        target.addAssetButton = Utils.findRequiredViewAsType(source, R.id.add_account_button, "field 'addAssetButton'", Button.class);
        target.resultsLayout = Utils.findRequiredViewAsType(source, R.id.company_results_layout, "field 'resultsLayout'", LinearLayout.class);
        target.resultHeader = Utils.findRequiredViewAsType(source, R.id.company_results_header, "field 'resultHeader'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.company_search_refresh, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
        target.accountListView = Utils.findRequiredViewAsType(source, R.id.company_list, "field 'accountListView'", RecyclerView.class);
        target.noCompanyLayout = Utils.findRequiredViewAsType(source, R.id.no_company_layout, "field 'noCompanyLayout'", LinearLayout.class);
        target.noCompanyText = Utils.findRequiredViewAsType(source, R.id.no_company_msg, "field 'noCompanyText'", TextView.class);
        target.noCompanyHeader = Utils.findRequiredViewAsType(source, R.id.no_company_msg_title, "field 'noCompanyHeader'", TextView.class);

        // Strings are read once here from the resources; the holder passes each one through its
        // text manager for translation when it sets the texts.
        Resources res = source.getContext().getResources();
        target.ucidLabel = res.getString(R.string.dcv_add_account_search_title);
        target.ucidHint = res.getString(R.string.dcv_add_customer_search_placeholder);
        target.resultsLabel = res.getString(R.string.sos_results_title);
        target.noCustTitle = res.getString(R.string.dcv_account_search_no_results_title);
        target.noCustMsg = res.getString(R.string.dcv_account_search_no_results_msg);
    }

    /**
     * Clears the view references so the holder stops pointing at the layout, leaving the string
     * fields as they are. A second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        DCVAddAccountActivityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ucidViewContainer = null;
        target.addAssetButton = null;
        target.resultsLayout = null;
        target.resultHeader = null;
        target.swipeRefreshLayout = null;
        target.accountListView = null;
        target.noCompanyLayout = null;
        target.noCompanyText = null;
        target.noCompanyHeader = null;
    }
}
