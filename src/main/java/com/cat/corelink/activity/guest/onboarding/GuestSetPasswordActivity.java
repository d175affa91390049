/*
 * Completes guest sign-up by sending the account data passed in under "mData" as a create-account
 * request and turning the outcome into a dialog. Success opens a dialog whose single action leads
 * to the login screen in a fresh task. A server message containing "is being used by" opens an
 * account-exists dialog, whether it comes from a failed response or a parsed error body. Other
 * failures open a generic error dialog. Both error dialogs offer contact support, which starts the
 * support screen prefilled from the same account data. The dialog field holds the current dialog,
 * and isSubmitting blocks overlapping requests.
 */
package com.cat.corelink.activity.guest.onboarding;

import o.ProgressDialogListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.android.volley.ServerError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.viewholder.GuestSetPasswordActivityViewHolder;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.http.task.catapi.CatGuestCreateAccountTask;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CreateAccountModel;
import com.google.gson.Gson;

import o.ConfirmDialog;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class GuestSetPasswordActivity extends ABSTOnBoardingBaseActivity {
    private ConfirmDialog dialog;
    /**
     * Set in submit and cleared first in both callbacks, before the progress dialog is hidden.
     * Another submit is therefore allowed as soon as any response arrives.
     */
    boolean isSubmitting = false;
    private GuestSetPasswordActivityViewHolder viewHolder;

    @Override
    protected String getScreenTitle() {
        return getTextManager().getStringById(R.string.set_password_title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The starting intent must carry extras holding a CreateAccountModel under "mData". If the
        // intent has no extras, getExtras returns null and this line throws.
        this.viewHolder.bindData((CreateAccountModel) getIntent().getExtras().getParcelable("mData"));
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SET_PASSWORD_SCREEN;
    }

    @Override
    public BaseViewHolder<CreateAccountModel> initViewHolder() {
        return viewHolder = new GuestSetPasswordActivityViewHolder(findViewById(R.id.new_account_set_password));
    }

    public void submit() {
        // Ignore repeated taps while a request is in flight.
        if (this.isSubmitting) {
            return;
        }
        this.isSubmitting = true;
        showProgressDialog("", null);
        getApiFacade().guestCreateAccountRequest(this.viewHolder.getData(), new IApiTask.Callback<CatGuestCreateAccountTask.CatGuestCreateAccountResponse>() {
            @Override
            public void onSuccess(final CatGuestCreateAccountTask.CatGuestCreateAccountResponse catGuestCreateAccountResponse) {
                GuestSetPasswordActivity.this.isSubmitting = false;
                GuestSetPasswordActivity.this.hideProgressDialog(new ProgressDialogListener() {
                    @Override
                    public final void onProgressDialogDismissed() {
                        // Handling waits for the progress dialog to close, so the result dialog
                        // never appears alongside it.
                        handleSuccessResponse(catGuestCreateAccountResponse);
                    }
                });
            }

            private void handleSuccessResponse(CatGuestCreateAccountTask.CatGuestCreateAccountResponse catGuestCreateAccountResponse) {
                // A null response is handled exactly like one whose success flag is false.
                if (catGuestCreateAccountResponse == null || !catGuestCreateAccountResponse.success) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_ERROR.name());
                    // An existing account is recognised only by this substring in the server
                    // message. Any other wording falls through to the generic error.
                    if (catGuestCreateAccountResponse != null && catGuestCreateAccountResponse.message != null && catGuestCreateAccountResponse.message.contains("is being used by")) {
                        GuestSetPasswordActivity.this.showErrorDialog(GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.set_password_result_account_exists_title), GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.set_password_result_account_exists_msg), GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.general_close_btn), GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.general_contact_support_lbl));
                        return;
                    }
                    GuestSetPasswordActivity.this.showCreateAccountError();
                    return;
                }
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_SUCCESS.name());
                GuestSetPasswordActivity.this.showSuccessDialog();
            }

            @Override
            public void onFailure(final Object obj) {
                GuestSetPasswordActivity.this.isSubmitting = false;
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_ERROR.name());
                GuestSetPasswordActivity.this.hideProgressDialog(new ProgressDialogListener() {
                    @Override
                    public final void onProgressDialogDismissed() {
                        handleFailure(obj);
                    }
                });
            }

            // Parses the server error body to tell an existing account apart from other failures.
            private void handleFailure(final Object obj) {
                try {
                    // The cast assumes a Volley ServerError. Any other failure type, or a null
                    // networkResponse, throws and is caught below, which gives the generic error.
                    String errorBody = obj == null ? null : new String(((ServerError) obj).networkResponse.data);
                    if (errorBody != null) {
                        // Gson maps the error body onto the same response class a success uses, so
                        // the message can be checked the same way. Malformed JSON throws and lands
                        // in the catch.
                        CatGuestCreateAccountTask.CatGuestCreateAccountResponse catGuestCreateAccountResponse = new Gson().fromJson(errorBody, CatGuestCreateAccountTask.CatGuestCreateAccountResponse.class);
                        if (catGuestCreateAccountResponse != null && catGuestCreateAccountResponse.message != null && catGuestCreateAccountResponse.message.contains("is being used by")) {
                            GuestSetPasswordActivity.this.showErrorDialog(GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.set_password_result_account_exists_title), GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.set_password_result_account_exists_msg), GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.general_close_btn), GuestSetPasswordActivity.this.getTextManager().getStringById(R.string.general_contact_support_lbl));
                        } else {
                            // Reached when parsing yields null or the message is missing or does
                            // not match.
                            GuestSetPasswordActivity.this.showCreateAccountError();
                        }
                    }
                } catch (Exception e) {
                    GuestSetPasswordActivity.this.showCreateAccountError();
                }
            }
        });
    }

    private void showCreateAccountError() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_ERROR.name());
        showErrorDialog(getTextManager().getStringById(R.string.create_account_error_title), getTextManager().getStringById(R.string.create_account_error_msg), getTextManager().getStringById(R.string.general_close_btn), getTextManager().getStringById(R.string.general_contact_support_lbl));
    }

    /**
     * cancelLabel labels the cancel button, which closes the dialog, and okLabel the OK button,
     * which opens contact support. Only one dialog is kept, and an open one is dismissed first.
     */
    protected void showErrorDialog(String title, String message, String cancelLabel, String okLabel) {
        // Dismissing the current dialog first keeps a single dialog on screen. The field is then
        // replaced, so the old one is no longer referenced.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = new ConfirmDialog(this);
        this.dialog.setTitle(title);
        this.dialog.setMessage(message);
        this.dialog.setOkTitleButton(okLabel);
        this.dialog.setCancelTitleButton(cancelLabel);
        // Back presses and outside taps do not close it, so the user has to choose one of the two
        // buttons.
        this.dialog.setCancelable(false);
        this.dialog.setOkButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuestSetPasswordActivity.this.openContactSupport(view);
            }
        });
        this.dialog.setCancelButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuestSetPasswordActivity.this.dismissDialog(view);
            }
        });
        this.dialog.show();
    }

    private void dismissDialog(View view) {
        this.dialog.dismiss();
    }

    private void openContactSupport(View view) {
        Intent intent = new Intent(this, GuestContactSupportActivity.class);
        Bundle bundle = new Bundle();
        // First and last name are joined with one space. Java string concatenation renders a null
        // part as the text null.
        bundle.putString("name", this.viewHolder.getData().firstName + " " + this.viewHolder.getData().lastName);
        bundle.putString("email", this.viewHolder.getData().emailAddress);
        bundle.putString("company", this.viewHolder.getData().company);
        // The type is sent as the enum ordinal, so reordering SRType changes the number the
        // support screen receives.
        bundle.putInt("typeId", CatSubmitServiceRequestTask.SRType.CreateAccountContactSupport.ordinal());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void showSuccessDialog() {
        // The message is HTML: username label and emailOrCWSId, two breaks, the second success
        // text in bold underline, two breaks, then the first success text. Html.fromHtml below
        // turns these tags into styled text.
        String message = getTextManager().getStringById(R.string.general_username_lbl) + ": " + this.viewHolder.getData().emailOrCWSId + "<br /><br/><b><u>" + getTextManager().getStringById(R.string.create_account_success_msg2) + "</u></b><br /><br />" + getTextManager().getStringById(R.string.create_account_success_msg);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = new ConfirmDialog(this);
        this.dialog.setTitle(getTextManager().getStringById(R.string.create_account_success_title));
        this.dialog.setMessage(Html.fromHtml(message));
        this.dialog.setBackground(R.drawable.bg_warning_dialog);
        this.dialog.setOkButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuestSetPasswordActivity.this.goToLogin(view);
            }
        });
        this.dialog.setCancelable(false);
        // The cancel click is cleared and the dialog cannot be cancelled. That leaves the confirm
        // button, labelled with the login text, as the action wired up here.
        this.dialog.setCancelButtonClick(null);
        this.dialog.setConfirmText(getTextManager().getStringById(R.string.login_btn));
        this.dialog.show();
    }

    private void goToLogin(View view) {
        Intent intent = new Intent(this, B2CLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK makes login the root of a fresh task and clears the
        // onboarding screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The dialog is dismissed before finish so its window does not outlive the activity.
        this.dialog.dismiss();
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guest_set_password;
    }
}
