/*
 * Services-step view holder: it builds the data-service options from a string array and five label
 * resources, and on Next passes the adapter's selection to SubWizardServiceOptionsActivity.submit.
 * The header strings come from @BindString fields, and the toolbar title is the subscription label
 * over the services header title.
 */
package com.cat.corelink.activity.subscription.wizard.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindString;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.subscription.wizard.SubWizardServiceOptionsActivity;
import com.cat.corelink.adapter.SubWizardServicesListAdapter;
import com.cat.corelink.model.internal.OptionsModel;

import java.util.ArrayList;
import java.util.List;

public class SubWizardServicesActivityViewHolder extends AbstSubWizardActivityViewHolder {
    @BindString(R.string.sub_wizard_choose_services_msg)
    public String messageLabel;
    @BindString(R.string.sub_wizard_choose_services_header_title)
    public String sectionHeaderLabel;

    public SubWizardServicesActivityViewHolder(View view, Context context) {
        super(view, context);

        // Let the hosting activity update the banner text.
        BaseActivity baseActivity = (BaseActivity) view.getContext();
        if (baseActivity != null) {
            baseActivity.updateBanner(banner);
        }
    }

    @Override
    protected String getMessageLabel() {
        return messageLabel;
    }

    @Override
    protected String getSectionHeaderLabel() {
        return sectionHeaderLabel;
    }

    @Override
    protected void onNextClicked() {
        // Throws ClassCastException unless the view's context is SubWizardServiceOptionsActivity.
        SubWizardServiceOptionsActivity activity = (SubWizardServiceOptionsActivity) view.getContext();
        activity.submit(adapter.getSelectedServices());
    }

    @Override
    protected String getHeaderTitle(BaseActivity context) {
        return context.getTextManager().getStringById(R.string.general_subscription_lbl) + "\n" +
                context.getTextManager().getStringById(R.string.sub_wizard_choose_services_header_title);
    }

    @Override
    public void initData() {
        options = new ArrayList<>();

        // Entries become option codes, and the selected codes are later joined into data_options
        // by the frequency step; labels are matched by index, so the array must have no more than
        // five entries.
        String[] dataTypes = view.getContext().getResources().getStringArray(R.array.sub_wizard_data_values);
        List<Integer> labels = new ArrayList<>();
        labels.add(R.string.general_loc_services_lbl);
        labels.add(R.string.general_util_lvl);
        labels.add(R.string.general_maintenance_mgmt_lbl);
        labels.add(R.string.general_asset_health_lbl);
        labels.add(R.string.general_fuel_data_lbl);

        for (int i = 0; i < dataTypes.length; i++) {
            options.add(new OptionsModel(dataTypes[i], getTextManager().getStringById(labels.get(i))));
        }

        // The adapter is created once, with its selection mode set before it is attached to the
        // list and given the options.
        if (adapter == null) {
            adapter = new SubWizardServicesListAdapter((BaseActivity) context, this);
            adapter.setSelectionMode(2);
            optionsListView.setAdapter(adapter);
            adapter.setOptions(getOptionsModelList());
        }
    }
}
