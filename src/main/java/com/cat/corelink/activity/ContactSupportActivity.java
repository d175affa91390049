package com.cat.corelink.activity;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.ContactSupportViewHolder;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatHelpRequest;
import com.cat.corelink.model.cat.CatUserModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ActivityToolbar;
import o.ConfirmDialog;

/**
 * Every button the view holder wires to this listener submits the help request.
 */
public class ContactSupportActivity extends BaseActivity implements View.OnClickListener {
    ContactSupportViewHolder viewHolder;
    CatHelpRequest helpRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helprequest);
        helpRequest = new CatHelpRequest();
        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(getTextManager().getStringById(R.string.general_contact_customer_service_btn));
        // This relies on initViewHolder having set viewHolder before this point.
        viewHolder.setButtonHandlers(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same helpRequest is rebound on every resume, so the fields it holds survive going to
        // the background.
        viewHolder.bindData(helpRequest);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CONTACT_CUSTOMER_SUPPORT_SCREEN;
    }

    @Override
    protected BaseViewHolder<CatHelpRequest> initViewHolder() {
        View container = findViewById(R.id.container);
        viewHolder = new ContactSupportViewHolder(container);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        // In demo mode nothing is sent.
        if (CoreLinkApplication.demoMode) {
            showFeatureNotAvailableDemoMode();
        } else {
            final CatUserModel user = (CatUserModel) getUserManager().getUserData();
            helpRequest.name = user.getName();
            helpRequest.email = user.getEmail();
            helpRequest.phone = user.getPhone();
            helpRequest.priority = "Medium";
            // Source is the user type's enum name in lower case, using the default locale.
            helpRequest.source = user.getUserType().name().toLowerCase();
            // Only the presence of the extra matters; its value is ignored.
            boolean fromSideMenu = getIntent() != null && getIntent().hasExtra("fromSideMenu");
            int seType;
            if (fromSideMenu) {
                // type_id is the enum ordinal, so reordering the SRType constants changes the id
                // that is sent.
                seType = CatSubmitServiceRequestTask.SRType.ContactCustomerService.ordinal();
            } else {
                seType = CatSubmitServiceRequestTask.SRType.HelpRequests.ordinal();
            }
            helpRequest.type_id = seType;
            showProgressDialog("", null);
            // Keeps the activity for use inside the callback, where "this" is the callback object.
            ContactSupportActivity activity = this;
            getApiFacade().submitHelpRequest(helpRequest, new IApiTask.Callback<Boolean>() {

                @Override
                public void onSuccess(Boolean response) {
                    // Only a true response opens the confirmation dialog.
                    if (response) {
                       // The dialog is built after the progress dialog has been hidden, so the two
                       // never overlap.
                       hideProgressDialog(()->{
                            dialog = new ConfirmDialog(activity);
                            dialog.setTitle(getTextManager().getStringById(R.string.general_submitted_lbl));
                            dialog.setMessage(getTextManager().getStringById(R.string.contact_support_success_lbl));
                            // OK dismisses the dialog and closes the screen.
                            dialog.setOkButtonClick( dialogView -> {
                                dialog.dismiss();
                                finish();
                            });
                            dialog.setCancelButtonClick(null);
                            dialog.setConfirmText(getTextManager().getStringById(R.string.general_close_btn));
                            dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_add_asset_lbl));
                            getPresenter().dialogController().addDialog(dialog, false);
                       });
                    }
                }

                @Override
                public void onFailure(java.lang.Object response) {
                    hideProgressDialog(()->{
                        // helpRequest keeps the filled-in fields, so another click sends them
                        // again.
                        showErrorToast();
                    });
                }
            });

        }
    }
}
