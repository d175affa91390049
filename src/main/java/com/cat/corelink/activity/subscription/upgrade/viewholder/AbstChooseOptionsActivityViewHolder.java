/*
 * Base view holder for an upgrade-options screen. It shows the asset's current subscription in a
 * header and two selectable option rows whose texts come from abstract getters. bindData drives
 * the flow: it stores the asset, sets the toolbar title, reads the subscription mode and the
 * current-subscription texts from the hosting activity's intent, then calls setOptionLabels to
 * fill the rows and register this holder as their click listener. Subclasses supply the strings
 * and the activity, and can add rows or handle clicks by overriding setOptionLabels and onClick.
 */
package com.cat.corelink.activity.subscription.upgrade.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import o.BaseViewHolder;
import common.ModuleUtils;
import o.ActivityToolbar;

public abstract class AbstChooseOptionsActivityViewHolder extends BaseViewHolder<CatAssetModel> implements
        View.OnClickListener {

    @BindView(R.id.current_subscription_header_box)
    View currentSubHeaderContainer;
    @BindView(R.id.current_subscription_header_info_box)
    View currentSubHeaderInfoContainer;
    @BindView(R.id.choose_option_header_box)
    View optionsSubHeaderContainer;

    /**
     * Option rows. Each holds title_label, message_title_one and message_title_two text views,
     * which setOptionLabels looks up by the same ids inside each container.
     */
    @BindView(R.id.first_view_container)
    protected View firstOptionContainer;
    @BindView(R.id.second_view_container)
    protected View secondOptionContainer;
    @BindView(R.id.banner)
    public TextView banner;

    /**
     * Null until bindData reads it from the intent, so getters that depend on it give a usable
     * result only after that step.
     */
    protected String subscriptionMode;

    public AbstChooseOptionsActivityViewHolder(View v) {
        super(v);
        // The item view's context is cast to BaseActivity so the banner field can be handed to the
        // activity's updateBanner as soon as the holder is built.
        BaseActivity chooseOptionsActivity = (BaseActivity) itemView.getContext();
        if (chooseOptionsActivity != null)
            chooseOptionsActivity.updateBanner(banner);
    }

    public String getSubscriptionMode() {
        return subscriptionMode;
    }

    protected abstract String getOptionsHeaderTitle();

    protected abstract String getOptionFirstTitle();

    protected abstract String getOptionFirstMsgTitleOne();

    protected abstract String getOptionFirstMsgTitleTwo();

    protected abstract String getOptionSecondTitle();

    protected abstract String getOptionSecondMsgTitleOne();

    protected abstract String getOptionSecondMsgTitleTwo();

    /**
     * Subclasses return the hosting activity; bindData and setTitle read its intent, presenter and
     * user manager through it.
     */
    protected abstract BaseActivity getActivity();


    /**
     * Because the lookups reuse the same child ids in different containers, both rows must share
     * one row layout. bindData calls this last, after subscriptionMode is set, because subclass
     * getters may read that mode.
     */
    public void setOptionLabels() {

        TextView optionsHeaderLabelTV = optionsSubHeaderContainer.findViewById(R.id.header_title_label);

        firstOptionContainer.findViewById(R.id.item_image);
        TextView firstOptionTitleLabelTV = firstOptionContainer.findViewById(R.id.title_label);
        TextView firstOptionMsgTitleOneTV = firstOptionContainer.findViewById(R.id.message_title_one);
        TextView firstOptionMsgTitleTwoTV = firstOptionContainer.findViewById(R.id.message_title_two);

        secondOptionContainer.findViewById(R.id.item_image);
        TextView secondOptionTitleLabelTV = secondOptionContainer.findViewById(R.id.title_label);
        TextView secondOptionMsgTitleOneTV = secondOptionContainer.findViewById(R.id.message_title_one);
        TextView secondOptionMsgTitleTwoTV = secondOptionContainer.findViewById(R.id.message_title_two);


        optionsHeaderLabelTV.setText(getOptionsHeaderTitle());

        firstOptionTitleLabelTV.setText(getOptionFirstTitle());
        firstOptionMsgTitleOneTV.setText(getOptionFirstMsgTitleOne());
        firstOptionMsgTitleTwoTV.setText(getOptionFirstMsgTitleTwo());

        secondOptionTitleLabelTV.setText(getOptionSecondTitle());
        secondOptionMsgTitleOneTV.setText(getOptionSecondMsgTitleOne());
        secondOptionMsgTitleTwoTV.setText(getOptionSecondMsgTitleTwo());

        firstOptionContainer.setOnClickListener(this);
        secondOptionContainer.setOnClickListener(this);

    }

    @Override
    public void bindData(CatAssetModel catAsset) {
        // A null asset leaves any previously bound data in place, and setTitle then skips the
        // title if data is still null.
        if (catAsset != null) {
            super.bindData(catAsset);
        }
        setTitle();

        // initialize subscription mode
        if (getActivity().getIntent() != null) {
            // A missing subscription extra falls back to "Cat Basic". If the intent itself is
            // null, subscriptionMode keeps whatever value it had before.
            subscriptionMode = getActivity().getIntent().getStringExtra("subscription") != null ?
                    getActivity().getIntent().getStringExtra("subscription") : "Cat Basic";
        }

        TextView currentSubTitleTV = currentSubHeaderContainer.findViewById(R.id.header_title_label);
        TextView currentSubFrequencyLabelTV = currentSubHeaderInfoContainer.findViewById(R.id.item_label);
        TextView currentSubFeaturesLabelTV = currentSubHeaderInfoContainer.findViewById(R.id.item_value);
        View currentSubReportingOrMonthlyViewLine = currentSubHeaderInfoContainer.findViewById(R.id.divider);


        currentSubReportingOrMonthlyViewLine.setVisibility(View.VISIBLE);

        currentSubTitleTV.setText(getTextManager().getStringById(R.string.upgrade_sub_current_sub_title));

        currentSubFrequencyLabelTV
                .setText(getActivity().getIntent().getStringExtra("frequencyTitle"));
        currentSubFeaturesLabelTV
                .setText(getActivity().getIntent().getStringExtra("subscriptionsTitle"));

        // Runs last so the option rows are filled only once subscriptionMode is known.
        setOptionLabels();

    }

    /**
     * Sets the toolbar to the MIN_BACK type on every call, but sets the title only when an asset
     * is bound. The second title part is the result of ModuleUtils.getPrimaryDisplayIdAndModel for
     * the asset and the current user, upper-cased.
     */
    public void setTitle() {
        ActivityToolbar header = getActivity().getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        if (data != null) {
            header.setTitle(getTextManager().getStringById(R.string.general_subscription_lbl),
                    ModuleUtils.getPrimaryDisplayIdAndModel(data, (CatUserModel) getActivity().getUserManager().getUserData()).toUpperCase());
        }
    }

    /**
     * Does nothing here; row clicks registered in setOptionLabels take effect only through a
     * subclass override.
     */
    @Override
    public void onClick(View view) {

    }


}
