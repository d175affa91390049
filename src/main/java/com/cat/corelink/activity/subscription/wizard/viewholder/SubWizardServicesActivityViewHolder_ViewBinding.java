/*
 * Adds the services screen's message and section header strings to the shared view binding,
 * reading them from resources after the base class has bound the views.
 */
package com.cat.corelink.activity.subscription.wizard.viewholder;

import android.content.res.Resources;
import android.view.View;

import com.cat.corelink.R;

public class SubWizardServicesActivityViewHolder_ViewBinding extends AbstSubWizardActivityViewHolder_ViewBinding {

    public SubWizardServicesActivityViewHolder_ViewBinding(SubWizardServicesActivityViewHolder target, View view) {
        super(target, view);

        Resources resources = view.getContext().getResources();
        target.messageLabel = resources.getString(R.string.sub_wizard_choose_services_msg);
        target.sectionHeaderLabel = resources.getString(R.string.sub_wizard_choose_services_header_title);
    }

}
