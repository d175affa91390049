/*
 * Shows one dealer in the guest onboarding list and lets a tap choose it. bindData fills the name
 * and two address lines, and marks the row checked only when it holds the host activity's current
 * dealer. onClick resets the list selection on the host and then sets this dealer. The host must
 * be a GuestDealerMapActivity, since both paths cast to it.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.GuestDealerMapActivity;
import com.cat.corelink.http.task.catapi.CatGuestDealerTask;

import o.BaseViewHolder;
import o.AppUtils;

public class GuestDealerListItemViewHolder<T> extends BaseViewHolder<CatGuestDealerTask.CatGuestDealerModel>
        implements View.OnClickListener {

    @BindView(R.id.dealer_list_item_icon) public ImageView icon;
    @BindView(R.id.dealer_name) TextView mTitle;
    @BindView(R.id.dealer_address_1) TextView addressOne;
    @BindView(R.id.dealer_address_2) TextView addressTwo;

    @BindView(R.id.vh_root) public View root;

    public GuestDealerListItemViewHolder(View view) {
        super(view);
        // Replaces the view that binding found for vh_root with the item view itself.
        root = view;
        itemView.setOnClickListener(this);
        itemView.setFocusable(true);
        itemView.setClickable(true);
    }

    @Override
    public void bindData(CatGuestDealerTask.CatGuestDealerModel dealer) {
        super.bindData(dealer);

        // The cast runs before the null check, so even an empty bind requires a
        // GuestDealerMapActivity context.
        GuestDealerMapActivity context = (GuestDealerMapActivity) this.context;

        if (data == null){
            return;
        }

        if(icon != null) {
            // The check shows only when this exact model object is the host's dealer (a reference
            // comparison) and is flagged selected.
            icon.setImageResource(data == context.getDealer() && data.isSelected ? R.drawable.ic_check_bordered
                    : R.drawable.ic_unchecked_bordered);
        }

        mTitle.setText(data.dealerName);

        // A null result from checkIfValid is treated as an unusable value, so the first address
        // line is hidden.
        if(AppUtils.checkIfValid(data.siteAddress) != null) {
            addressOne.setVisibility(View.VISIBLE);
            addressOne.setText(data.siteAddress);
        } else {
            addressOne.setVisibility(View.GONE);
        }

        String addressTwoCity = AppUtils.checkIfValid(data.siteCity) != null
                ? data.siteCity : "" ;
        String addressTwoState = AppUtils.checkIfValid(data.siteState) != null
                ? data.siteState : "" ;
        String addressTwoPostal = AppUtils.checkIfValid(data.sitePostal) != null
                ? data.sitePostal : "";

        // Missing parts become empty strings but the separators stay. For example, city
        // Springfield, no state and postal 12345 give Springfield,  12345.
        String addressTwoText = addressTwoCity + ", "
                + addressTwoState + " "
                + addressTwoPostal;

        addressTwo.setText(addressTwoText);
    }

    @Override
    public void onClick(View view) {
        // The host's list selection is reset before the new dealer is set.
        final GuestDealerMapActivity context = (GuestDealerMapActivity) view.getContext();
        context.resetDealerListSelection();
        context.setDealer(data);
    }
}
