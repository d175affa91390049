/*
 * Shows the guest help screen from the activity_guest_help layout, with its views handled by
 * GuestHelpActivityViewHolder. Analytics reports it as the help description screen.
 */
package com.cat.corelink.activity.guest;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.viewholder.GuestHelpActivityViewHolder;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;

public class GuestHelpActivity extends BaseActivity {

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        // The holder is built on the view with id activity_contact_support, so that id must exist
        // in the inflated layout.
        View rootView = findViewById(R.id.activity_contact_support);
        viewHolder = new GuestHelpActivityViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_help);
    }


    GuestHelpActivityViewHolder viewHolder;

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.GET_HELP_DESC_SCREEN;
    }
}
