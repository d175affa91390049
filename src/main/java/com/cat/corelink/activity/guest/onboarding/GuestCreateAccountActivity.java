/*
 * Collects new-account details as an onboarding step and forwards them to the password screen. The
 * CreateAccountModel arrives in the "mData" extra and the country list in "country_list", read
 * directly from the extras in onCreate and initViewHolder. submit passes the view holder's current
 * data on under the same "mData" key.
 */
package com.cat.corelink.activity.guest.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.viewholder.GuestCreateAccountActivityViewHolder;
import com.cat.corelink.model.cat.CreateAccountModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class GuestCreateAccountActivity extends ABSTOnBoardingBaseActivity {
    private GuestCreateAccountActivityViewHolder viewHolder;

    @Override
    protected String getScreenTitle() {
        return getTextManager().getStringById(R.string.get_started_create_account_btn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view holder was created by initViewHolder, which finds its container in the layout
        // that super.onCreate has just set.
        viewHolder.bindData((CreateAccountModel) getIntent().getExtras().getParcelable("mData"));
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CREATE_ACCOUNT_SCREEN;
    }

    @Override
    public BaseViewHolder<CreateAccountModel> initViewHolder() {
        View containerView = findViewById(R.id.pinned_id_0198);
        viewHolder = new GuestCreateAccountActivityViewHolder(containerView, getIntent().getExtras().getParcelableArrayList("country_list"));
        return viewHolder;
    }

    public void submit() {
        Intent intent = new Intent(this, GuestSetPasswordActivity.class);
        intent.putExtra("mData", viewHolder.getData());
        startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guest_create_account;
    }

}
