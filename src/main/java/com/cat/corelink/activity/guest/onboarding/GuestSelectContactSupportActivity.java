/*
 * Shows the guest contact-support screen with two actions. The close button records an analytics
 * event and then goes back. The call button opens the dialer with a fixed number and then records
 * its own event.
 */
package com.cat.corelink.activity.guest.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;

import o.AppUtils;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class GuestSelectContactSupportActivity extends BaseActivity {
    private Button callButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_contact_support);
        // Only the call button is kept in a field. The close button is looked up once here just to
        // attach its listener.
        this.callButton = (Button) findViewById(R.id.callButton);
        ((Button) findViewById(R.id.close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuestSelectContactSupportActivity.this.onCloseButtonClick(view);
            }
        });
        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuestSelectContactSupportActivity.this.onCallButtonClick(view);
            }
        });
    }

    private void onCloseButtonClick(View view) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CONTACT_CDS_CLOSE_BUTTON_PRESS.name());
        // The event is sent before back navigation starts, so the press is recorded even though
        // the screen then leaves.
        onBackPressed();
    }

    private void onCallButtonClick(View view) {
        // The number is a literal, so changing the support line means editing this call. The
        // dialer is opened before the event is tracked.
        AppUtils.dialPhone(this, "+1 (555) 010-0100");
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CALL_CDS_BUTTON_PRESS.name());
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CONTACT_APP_SUPPORT_SCREEN;
    }

    @Override
    public <T> BaseViewHolder<T> initViewHolder() {
        // This screen binds no data through a view holder, so it returns null.
        return null;
    }
}
