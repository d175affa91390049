/*
 * Frequency-step view holder: it builds the reporting-frequency options and, on Next, sends the
 * adapter's selection to SubWizardFrequencyOptionsActivity.submit. Its two label strings come from
 * @BindString resources and feed the header that the base bindData fills.
 */
package com.cat.corelink.activity.subscription.wizard.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindString;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.subscription.wizard.SubWizardFrequencyOptionsActivity;
import com.cat.corelink.adapter.SubWizardServicesListAdapter;
import com.cat.corelink.model.internal.OptionsModel;

import java.util.ArrayList;
import java.util.List;

public class SubWizardFrequencyActivityViewHolder extends AbstSubWizardActivityViewHolder {
    @BindString(R.string.sub_wizard_choose_freq_msg)
    public String messageLabel;
    @BindString(R.string.sub_wizard_choose_freq_header_title)
    public String sectionHeaderLabel;

    public SubWizardFrequencyActivityViewHolder(View view, Context context) {
        super(view, context);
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
        // The view must be hosted by SubWizardFrequencyOptionsActivity, or this cast throws
        // ClassCastException.
        SubWizardFrequencyOptionsActivity activity = (SubWizardFrequencyOptionsActivity) view.getContext();
        activity.submit(adapter.getSelectedServices());
    }

    @Override
    protected String getHeaderTitle(BaseActivity context) {
        // The toolbar title has two lines: the general subscription label, a newline, then the
        // frequency header title.
        return context.getTextManager().getStringById(R.string.general_subscription_lbl) + "\n" +
                context.getTextManager().getStringById(R.string.sub_wizard_choose_freq_header_title);
    }

    @Override
    public void initData() {
        options = new ArrayList<>();
        // Each array entry becomes an option code, paired with the label at the same index; the
        // array must not hold more entries than the four labels listed, or labels.get throws.
        String[] frequencyValues = view.getContext().getResources().getStringArray(R.array.sub_wizard_frequency_values);
        List<Integer> labels = new ArrayList<>();
        labels.add(R.string.general_daily_lbl);
        labels.add(R.string.general_every_4_hours_lbl);
        labels.add(R.string.general_every_hour_lbl);
        labels.add(R.string.general_every_10_min_lbl);
        for (int i = 0; i < frequencyValues.length; i++) {
            options.add(new OptionsModel(frequencyValues[i], getTextManager().getStringById(labels.get(i))));
        }

        // Only the first call creates the adapter and hands it the list; later calls replace
        // options, but the adapter keeps the list it was first given.
        if (adapter == null) {
            adapter = new SubWizardServicesListAdapter((BaseActivity) context, this);
            adapter.setSelectionMode(1);
            optionsListView.setAdapter(adapter);
            adapter.setOptions(getOptionsModelList());
        }
    }
}
