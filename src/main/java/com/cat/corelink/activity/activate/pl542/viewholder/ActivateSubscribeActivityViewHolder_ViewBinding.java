/*
 * Assigns the subscribe view holder's six public view fields from their layout ids through
 * ButterKnife and nulls them on unbind; the constructor fills every field at once, and unbind may
 * run once per binding.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import android.view.View;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateSubscribeActivityViewHolder_ViewBinding implements Unbinder {
    private ActivateSubscribeActivityViewHolder target;

    public ActivateSubscribeActivityViewHolder_ViewBinding(ActivateSubscribeActivityViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws with a message naming the field when the id is absent from
        // source, so a missing view fails at bind time rather than at first use.
        target.suggestedModule = Utils.findRequiredView(source, R.id.act_subs_suggested_module, "field 'suggestedModule'");
        target.otherModule1 = Utils.findRequiredView(source, R.id.act_subs_other_module1, "field 'otherModule1'");
        target.otherModule2 = Utils.findRequiredView(source, R.id.act_subs_other_module2, "field 'otherModule2'");
        target.suggestedHeader = Utils.findRequiredView(source, R.id.act_subs_suggested_header, "field 'suggestedHeader'");
        target.otherHeader = Utils.findRequiredView(source, R.id.act_subs_other_header, "field 'otherHeader'");
        target.submit = Utils.findRequiredView(source, R.id.act_subs_submit, "field 'submit'");
    }

    @Override
    public void unbind() {
        ActivateSubscribeActivityViewHolder target = this.target;
        // A null target marks bindings as cleared, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggestedModule = null;
        target.otherModule1 = null;
        target.otherModule2 = null;
        target.suggestedHeader = null;
        target.otherHeader = null;
        target.submit = null;
    }

}
