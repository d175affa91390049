/*
 * Binds the four shared view fields of a wizard view holder to their layout ids; the
 * findRequiredView helpers throw when an id is missing or the view's type does not match. unbind
 * clears those fields and drops the target, and a second call finds the target null and does
 * nothing.
 */
package com.cat.corelink.activity.subscription.wizard.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class AbstSubWizardActivityViewHolder_ViewBinding implements Unbinder {

    private AbstSubWizardActivityViewHolder target;

    /**
     * Subclass bindings call this first and then set their own string fields.
     */
    public AbstSubWizardActivityViewHolder_ViewBinding(AbstSubWizardActivityViewHolder target, View view) {
        this.target = target;
        target.optionsListView = Utils.findRequiredViewAsType(view, R.id.options_list, "field 'optionsListView'", RecyclerView.class);
        target.nextButton = Utils.findRequiredViewAsType(view, R.id.next_button, "field 'nextButton'", Button.class);
        target.headerContainer = Utils.findRequiredView(view, R.id.header_container, "field 'headerContainer'");
        target.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", TextView.class);
    }

    @Override
    public void unbind() {
        AbstSubWizardActivityViewHolder target = this.target;
        this.target = null;
        if (target != null) {
            target.optionsListView = null;
            target.nextButton = null;
            target.headerContainer = null;
            target.banner = null;
        }
    }

}
