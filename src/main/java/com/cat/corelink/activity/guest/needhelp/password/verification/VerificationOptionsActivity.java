/*
 * Lists the password-recovery channels a user may pick and passes each pick to the view model.
 * onCreate reads the allowed channel keys and the login id from the intent extras, shows only the
 * matching option views, and registers this activity as the view model's navigator. Each option
 * click logs an analytics event and asks the view model to start that request. The view model
 * answers through moveToVerificationCodeScreen, moveToAnswerChallengeQuestionScreen or
 * showGenericError, and the login id travels on in the next screen's extras.
 */
package com.cat.corelink.activity.guest.needhelp.password.verification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;

import java.util.ArrayList;

import analytics.AnalyticsEnums;
import o.AppUtils;
import androidx.lifecycle.ViewModelProvider;
import o.VerificationOptionsBinding;
import o.VerificationOptionsNavigator;
import o.VerificationOptionsViewModel;

public class VerificationOptionsActivity extends BaseMVVMActivity<VerificationOptionsBinding, VerificationOptionsViewModel> implements VerificationOptionsNavigator {
    /**
     * Assigned only in getViewModel, so it stays null until that method has run, yet onCreate
     * dereferences it.
     */
    private VerificationOptionsViewModel viewModel;
    private VerificationOptionsBinding binding;
    private ArrayList<String> verificationOptions;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_options;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FORGOT_PWD_OPTIONS_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // Registering the navigator lets the view model call the move and error methods below once
        // a request finishes.
        viewModel.setNavigator(this);
        setToolBarTitle();
        // Without extras no visibility is set here, so the option views keep whatever visibility
        // the layout gives them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // set the options
            verificationOptions = getIntent().getExtras().getStringArrayList("verificationOptions");
            viewModel.setLoginId(getIntent().getExtras().getString("loginId"));
            // enable/disable options
            binding.smsOption.setVisibility(verificationOptions.contains("sms") ? View.VISIBLE : View.GONE);
            binding.personalOption.setVisibility(verificationOptions.contains("private") ? View.VISIBLE : View.GONE);
            binding.businessOption.setVisibility(verificationOptions.contains("company") ? View.VISIBLE : View.GONE);
            binding.questionsOption.setVisibility(verificationOptions.contains("questions") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public VerificationOptionsViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(VerificationOptionsViewModel.class);
        return viewModel;
    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText(getTextManager().getStringById(R.string.forgot_password_title));
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onTextCodeToPersonalMobile() {
        // Each of the four handlers logs its own click event before delegating, so the choice is
        // recorded even if the request that follows fails.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_MOBILE_CLICK.name());
        viewModel.requestTextCodeToPersonalMobile();
    }

    @Override
    public void onSendCodeToPersonalEmail() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_PERSONAL_EMAIL_CLICK.name());
        viewModel.requestSendCodeToPersonalEmail();
    }

    @Override
    public void onSendCodeToBusinessEmail() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_BIZ_EMAIL_CLICK.name());
        viewModel.requestSendCodeToBusinessEmail();
    }

    @Override
    public void onAnswerChallengeQuestions() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_QUESTIONS_CLICK.name());
        viewModel.requestAnswerChallengeQuestions();
    }


    @Override
    public void moveToAnswerChallengeQuestionScreen(String username, String question) {
        // A question that AppUtils.checkIfValid returns null for opens no screen.
        if(AppUtils.checkIfValid(question) == null) return;
        Intent intent = new Intent(VerificationOptionsActivity.this, ChallengeQuestionsActivity.class);
        intent.putExtra("loginId", username);
        intent.putExtra("question", question);
        startActivity(intent);
    }

    @Override
    public void moveToVerificationCodeScreen(String loginId) {
        // Only the login id is passed on; which channel was picked is not put in the extras.
        Intent intent = new Intent(VerificationOptionsActivity.this, VerificationCodeActivity.class);
        intent.putExtra("loginId", loginId);
        startActivity(intent);
    }

    @Override
    public void showGenericError() {
        showErrorToast();
    }

    @Override
    public void onBackPressed() {
        // The back event is logged after the superclass has handled the press, and the toolbar
        // back button set in setToolBarTitle routes here too, so both paths are counted.
        super.onBackPressed();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_OPTIONS_BACK_CLICK.name());
    }
}
