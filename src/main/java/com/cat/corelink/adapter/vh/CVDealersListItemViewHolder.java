/*
 * Shows one dealer in a list hosted by DCVDealerActivity: the dealer code as title, an
 * account-count subtitle, and a check icon when this dealer is the activity's current one. Tapping
 * the row logs an analytics event and makes this dealer current through setDealer. Selection is
 * recomputed on every bindData by comparing the bound DealerInfo with activity.getDealer() by
 * reference.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.dcv.DCVDealerActivity;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ItemActions;

/**
 * The item view holder for the dealer list.
 */
public class CVDealersListItemViewHolder extends BaseViewHolder<DCVDealerActivity.DealerInfo> implements View.OnClickListener, ItemActions {
    @BindView(R.id.enabledIV)
    ImageView enabled;
    @BindView(R.id.titleTV)
    TextView mTitle;
    @BindView(R.id.subtitleTV)
    TextView mSubtitle;

    boolean selected;

    public CVDealersListItemViewHolder(View itemView){
        super(itemView);
        itemView.setOnClickListener(this);
        enabled.setOnClickListener(this);

        mSubtitle.setTextColor(context.getResources().getColor(R.color.pinned_color_0028, null));
    }

    @Override
    public void bindData(DCVDealerActivity.DealerInfo dealerItem) {
        super.bindData(dealerItem);
        mTitle.setText(data.dealerCode);

        // The singular label is picked for any nonzero count of at most 1, so for 1 or a negative
        // count; 0 and counts above 1 use the plural label.
        final int label = data.accountCount != 0 && data.accountCount <= 1 ? R.string.dealers_account_count_lbl : R.string.dealers_account_count_plural_lbl;
        // Only a count of exactly 1 uses the label unformatted; every other count is formatted
        // into its label, e.g. 3 fills the plural label and -1 fills the singular one.
        if(data.accountCount == 1) {
            mSubtitle.setText(getTextManager().getStringById(label));
        }else{
            mSubtitle.setText(String.format(getTextManager().getStringById(label), data.accountCount));
        }
        DCVDealerActivity activity = (DCVDealerActivity)context;
        selected = activity.getDealer() != null && data == activity.getDealer();

        // The icon view stays visible; unselected rows clear the image with resource 0 instead of
        // hiding the view.
        enabled.setVisibility(View.VISIBLE);
        if(selected) {
            enabled.setImageResource(R.drawable.pinned_drawable_015f);
        } else{
            enabled.setImageResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == itemView){
            // The event is logged before the dealer changes; a tap on the icon, which fails the
            // itemView check, does neither.
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SWITCH_DEALER_BUTTON_CLICK.name());
            ((DCVDealerActivity)context).setDealer(data);
        }
    }

}
