/*
 * Shows a guest contact-support form and sends it as a guest service request. onCreate sets the
 * layout, binds an empty asset model to the view holder, configures the toolbar with the title
 * from setTitle, and prefills fields from the intent extras. submit builds a request from the form
 * fields, with placeholder values for the equipment fields, and sends it through the API facade.
 * On success the device vibrates and a confirmation closes the screen; on failure an error toast
 * appears and the submit control is re-enabled.
 */
package com.cat.corelink.activity.guest.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.onboarding.viewholder.GuestContactSupportActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatGuestServiceRequest;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ActivityToolbar;

public class GuestContactSupportActivity extends BaseActivity {
    /**
     * Assigned in initViewHolder, which finds its container with findViewById and so only works
     * once setContentView has run.
     */
    GuestContactSupportActivityViewHolder viewHolder;
    /**
     * Holds the id returned on success; the confirmation dialog is shown only when it is non-null.
     */
    String requestId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_contact_support);
        viewHolder.bindData(new CatAssetModel());
        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        // setTitle here is this class's own String-returning hook, not the Activity title setter,
        // and subclasses override it to relabel the toolbar.
        header.setTitle(setTitle());
        header.leftButton().setImageResource(R.drawable.pinned_drawable_01a8);
        // Without an intent the form keeps the empty model bound above and nothing is prefilled.
        if (getIntent() == null) return;

        viewHolder.setValues(getIntent().getExtras());
    }

    protected String setTitle() {
        return getTextManager().getStringById(R.string.general_contact_support_lbl);
    }


    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {
        View containerView = findViewById(R.id.pinned_id_026f);
        viewHolder = new GuestContactSupportActivityViewHolder(containerView);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CONTACT_CUSTOMER_SUPPORT_SCREEN;
    }

    public void submit() {
        // Disabling the submit control blocks repeat submissions while the request is in flight;
        // only the failure path turns it back on, so after success it stays disabled.
        viewHolder.submit.setClickable(false);
        showProgressDialog("", null);
        CoreLinkApiFacade apiFacade = getApiFacade();
        CatGuestServiceRequest request = new CatGuestServiceRequest();
        request.equipment_model = "N/A";
        request.location = "N/A";
        request.description = viewHolder.getDescriptionText().getText().toString();
        request.user_name = viewHolder.getNameText().getText().toString();
        request.company_name = viewHolder.getCompanyText().getText().toString();
        request.email = viewHolder.getEmailText().getText().toString();
        request.make = "N/A";
        request.serial_number = "N/A";
        // A caller can pass "typeId" to choose the request type; otherwise the ordinal of
        // GuestContactSupport in SRType is sent, so reordering that enum changes the value.
        if (getIntent() != null && getIntent().hasExtra("typeId")) {
            request.type_id = getIntent().getIntExtra("typeId", 0);
        } else {
            request.type_id = CatSubmitServiceRequestTask.SRType.GuestContactSupport.ordinal();
        }
        apiFacade.submitGuestContactSupportRequest(request, new IApiTask.Callback<CatAssetModel>() {
            @Override
            public void onSuccess(CatAssetModel responseData) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // The 200 ms vibration starts before the progress dialog is hidden.
                vibrator.vibrate(200);
                hideProgressDialog(() -> {
                    // The id is read inside the hide callback, so the analytics event and the
                    // dialog come after the progress indicator is dismissed.
                    requestId = responseData.id;
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CONTACT_SUPPORT_SUCCESS.name());
                    if(requestId != null) {
                        showGeneralConfirmDialog(getTextManager().getStringById(R.string.service_request_submitted_title),
                                getTextManager().getStringById(R.string.onboarding_service_request_submitted_msg),
                                getTextManager().getStringById(R.string.general_close_btn), (view) -> finish(), false);
                    }
                });
            }

            @Override
            public void onFailure(Object error) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CONTACT_SUPPORT_ERROR.name());
                hideProgressDialog(() -> {
                    showErrorToast();
                    viewHolder.submit.setClickable(true);
                });

            }
        });
    }
}
