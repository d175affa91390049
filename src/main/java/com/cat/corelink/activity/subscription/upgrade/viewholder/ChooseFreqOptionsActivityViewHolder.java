/*
 * Reporting-frequency variant of the options holder: three rows (every four hours, hourly, rapid)
 * with radio-style icons and a request-upgrade button. setOptionLabels adds the third row and
 * hides every icon. If the bound asset's reporting_frequency matches a known value and the
 * subscription mode equals the previous subscription type, it marks that row and records it as
 * selectedOptionIndex. onClick moves the visible icon to the tapped row, stores that row's label
 * as the selected frequency, and hides the button when the tapped row is the preselected one. The
 * button passes control to the activity's submitUpgradeRequest.
 */
package com.cat.corelink.activity.subscription.upgrade.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.subscription.upgrade.ChooseFreqOptionsActivity;
import com.cat.corelink.model.cat.CatAssetModel;

/**
 * The type Choose freq options activity view holder.
 */
public class ChooseFreqOptionsActivityViewHolder extends AbstChooseOptionsActivityViewHolder {

    @BindView(R.id.third_view_container)
    View thirdOptionContainer;
    @BindView(R.id.request_upgrade)
    Button requestUpgradeButton;

    /**
     * Label of the chosen row, set on preselection and on each row tap; null until one of those
     * happens.
     */
    private String selectedFrequency;
    private ImageView firstOptionIcon;
    private ImageView secondOptionIcon;
    private ImageView thirdOptionIcon;
    /**
     * 1 to 3 for the row matching the asset's current frequency, or 0 if none matched. Example:
     * with 2 preselected, tapping row one shows the button because 1 != 2, and tapping row two
     * hides it again.
     */
    private int selectedOptionIndex;
    /**
     * Preselection in setOptionLabels requires this to be non-null and equal to subscriptionMode,
     * ignoring case.
     */
    private String previousSubscriptionType;

    public String getPreviousSubscriptionType() {
        return previousSubscriptionType;
    }

    /**
     * Instantiates a new Choose freq options activity view holder.
     */
    public ChooseFreqOptionsActivityViewHolder(View v) {
        super(v);
    }

    public String getSelectedFrequency() {
        return selectedFrequency;
    }

    public void setSelectedFrequency(String frequency) {
        this.selectedFrequency = frequency;

    }

    @Override
    protected ChooseFreqOptionsActivity getActivity() {
        // Narrows the host to ChooseFreqOptionsActivity so onClick can call submitUpgradeRequest.
        return (ChooseFreqOptionsActivity) itemView.getContext();
    }

    @Override
    protected String getOptionsHeaderTitle() {
        return getTextManager().getStringById(R.string.upgrade_sub_reporting_options_header_title);

    }

    @Override
    protected String getOptionFirstTitle() {
        return getTextManager().getStringById(R.string.upgrade_sub_four_hour_title);
    }

    @Override
    protected String getOptionFirstMsgTitleOne() {
        // The first message line of every row shows the current plan label from
        // getSubscriptionLabel rather than a fixed string.
        return getSubscriptionLabel();

    }

    @Override
    protected String getOptionFirstMsgTitleTwo() {
        return getTextManager().getStringById(R.string.upgrade_sub_four_hour_msg);

    }

    @Override
    protected String getOptionSecondTitle() {
        return getTextManager().getStringById(R.string.upgrade_sub_hourly_title);

    }

    @Override
    protected String getOptionSecondMsgTitleOne() {
        return getSubscriptionLabel();

    }

    @Override
    protected String getOptionSecondMsgTitleTwo() {
        return getTextManager().getStringById(R.string.upgrade_sub_hourly_msg);

    }

    @Override
    public void setOptionLabels() {
        // super fills rows one and two and registers their listeners first. This override then
        // builds row three the same way and resets all three icons.
        super.setOptionLabels();

        thirdOptionContainer.setVisibility(View.VISIBLE);
        TextView thirdOptionTitleLabelTV = thirdOptionContainer.findViewById(R.id.title_label);
        TextView thirdOptionMsgTitleOneTV = thirdOptionContainer.findViewById(R.id.message_title_one);
        TextView thirdOptionMsgTitleTwoTV = thirdOptionContainer.findViewById(R.id.message_title_two);

        thirdOptionTitleLabelTV.setText(getTextManager().getStringById(R.string.upgrade_sub_rapid_title));
        thirdOptionMsgTitleOneTV.setText(getSubscriptionLabel());
        thirdOptionMsgTitleTwoTV.setText(getTextManager().getStringById(R.string.upgrade_sub_rapid_msg));


        thirdOptionContainer.setOnClickListener(this);

        firstOptionIcon = firstOptionContainer.findViewById(R.id.item_icon);
        secondOptionIcon = secondOptionContainer.findViewById(R.id.item_icon);
        thirdOptionIcon = thirdOptionContainer.findViewById(R.id.item_icon);

        // Selection is shown by icon visibility alone; every icon keeps the unchecked radio image
        // set just below.
        firstOptionIcon.setVisibility(View.INVISIBLE);
        secondOptionIcon.setVisibility(View.INVISIBLE);
        thirdOptionIcon.setVisibility(View.INVISIBLE);

        firstOptionIcon.setImageResource(R.drawable.ic_unchecked_radio);
        secondOptionIcon.setImageResource(R.drawable.ic_unchecked_radio);
        thirdOptionIcon.setImageResource(R.drawable.ic_unchecked_radio);

        requestUpgradeButton.setOnClickListener(this);


        // Preselection needs a bound asset. Values 240, 60 and 10 select rows one, two and three;
        // each matching branch shows that row's icon, hides the request button, and records the
        // row's label and index. If nothing matches, selectedOptionIndex and the button's
        // visibility are left unchanged.
        if (data != null) {
            // indexes are 1 based from -> 1 to 3;
            if (240 == data.reporting_frequency && getPreviousSubscriptionType() != null && getSubscriptionMode().equalsIgnoreCase(getPreviousSubscriptionType())) {
                firstOptionIcon.setVisibility(View.VISIBLE);
                requestUpgradeButton.setVisibility(View.INVISIBLE);
                setSelectedFrequency(getTextManager().getStringById(R.string.general_every_4_hours_lbl));
                selectedOptionIndex = 1;
            } else if (60 == data.reporting_frequency && getPreviousSubscriptionType() != null && getSubscriptionMode().equalsIgnoreCase(getPreviousSubscriptionType())) {
                secondOptionIcon.setVisibility(View.VISIBLE);
                requestUpgradeButton.setVisibility(View.INVISIBLE);
                setSelectedFrequency(getTextManager().getStringById(R.string.general_hourly_lbl));
                selectedOptionIndex = 2;
            } else if (10 == data.reporting_frequency && getPreviousSubscriptionType() != null && getSubscriptionMode().equalsIgnoreCase(getPreviousSubscriptionType())) {
                thirdOptionIcon.setVisibility(View.VISIBLE);
                requestUpgradeButton.setVisibility(View.INVISIBLE);
                setSelectedFrequency(getTextManager().getStringById(R.string.upgrade_sub_rapid_title));
                selectedOptionIndex = 3;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == firstOptionContainer) {
            firstOptionIcon.setVisibility(View.VISIBLE);
            secondOptionIcon.setVisibility(View.INVISIBLE);
            thirdOptionIcon.setVisibility(View.INVISIBLE);
            setSelectedFrequency(getTextManager().getStringById(R.string.general_every_4_hours_lbl));

            // The button is hidden only when the tapped row is the one preselected from the asset;
            // any other row shows it.
            requestUpgradeButton.setVisibility(1 == selectedOptionIndex ? View.INVISIBLE : View.VISIBLE);
        } else if (view == secondOptionContainer) {
            firstOptionIcon.setVisibility(View.INVISIBLE);
            secondOptionIcon.setVisibility(View.VISIBLE);
            thirdOptionIcon.setVisibility(View.INVISIBLE);
            setSelectedFrequency(getTextManager().getStringById(R.string.general_hourly_lbl));

            requestUpgradeButton.setVisibility(2 == selectedOptionIndex ? View.INVISIBLE : View.VISIBLE);
        } else if (view == thirdOptionContainer) {
            firstOptionIcon.setVisibility(View.INVISIBLE);
            secondOptionIcon.setVisibility(View.INVISIBLE);
            thirdOptionIcon.setVisibility(View.VISIBLE);
            setSelectedFrequency(getTextManager().getStringById(R.string.upgrade_sub_rapid_title));

            requestUpgradeButton.setVisibility(3 == selectedOptionIndex ? View.INVISIBLE : View.VISIBLE);
        } else if (view == requestUpgradeButton) {
            // Submission is left to the hosting activity; this holder keeps only the chosen label
            // in selectedFrequency.
            getActivity().submitUpgradeRequest();
        }

    }


    /**
     * Returns the essentials label when subscriptionMode equals "Cat Essentials" ignoring case.
     * Any other value, including the "Cat Basic" default from bindData, gets the basic label.
     */
    private String getSubscriptionLabel() {

        return subscriptionMode.equalsIgnoreCase("Cat Essentials") ? getTextManager().getStringById(R.string.general_cat_essentials_value_lbl) : getTextManager().getStringById(R.string.general_cat_basic_value_lbl);


    }

    /**
     * Must be called before bindData for preselection to see the value, because setOptionLabels
     * reads it during binding.
     */
    public void setPreviousSubscriptionType(String previousSubscriptionType) {
        this.previousSubscriptionType = previousSubscriptionType;
    }
}
