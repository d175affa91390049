/*
 * Shows one challenge question and checks the typed answer. The question text and the login id
 * come in as the "question" and "loginId" intent extras. Each edit is validated by the view model,
 * whose answerValid and answerAccepted LiveData drive the border and the wrong-answer message.
 * Through VerificationNavigator the view model either moves on to the next question, which
 * relaunches this same activity with the new question, or moves to the set-password screen; in
 * both cases this screen is finished.
 */
package com.cat.corelink.activity.guest.needhelp.password.verification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.needhelp.password.SetPasswordActivity;
import com.cat.corelink.base.BaseMVVMActivity;

import analytics.AnalyticsEnums;
import app.ChallengeViewModel;
import app.VerificationNavigator;
import androidx.lifecycle.ViewModelProvider;
import o.AppUtils;
import common.ChallengeQuestionsBinding;

public class ChallengeQuestionsActivity extends BaseMVVMActivity<ChallengeQuestionsBinding,
        ChallengeViewModel> implements TextWatcher, VerificationNavigator {

    /**
     * Assigned only by getViewModel, which must have run before onCreate calls setNavigator on it.
     */
    private ChallengeViewModel viewModel;
    /**
     * Shown in questionText. It stays null when the "question" extra is absent, and setText(null)
     * then shows an empty question.
     */
    private String challengeQuestion;

    public String getChallengeQuestion() {
        return challengeQuestion;
    }

    public void setChallengeQuestion(String challengeQuestion) {
        this.challengeQuestion = challengeQuestion;
    }

    private ChallengeQuestionsBinding binding;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);

        setToolBarTitle();

        if (getIntent() != null && getIntent().hasExtra("loginId")){
            viewModel.setLoginId(getIntent().getStringExtra("loginId"));
        }

        if (getIntent() != null && getIntent().hasExtra("question")){
            setChallengeQuestion(getIntent().getStringExtra("question"));
        }

        binding.answerInput.editText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.answerInput.labelText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.answerInput.errorText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.wrongAnswerText.setTypeface(AppUtils.getFontRegular(getContext()));

        binding.questionText.setText(getChallengeQuestion());
        binding.answerInput.editText.addTextChangedListener(this);
        binding.answerInput.editText.setHint(getTextManager().getStringById(R.string.forgot_password_challenge_qn_answer_hint));
        binding.answerInput.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The done key submits the answer through next(). Any other action returns false and is
        // left to default handling.
        binding.answerInput.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                next();
                return true;
            }
            return false;
        });

        binding.answerInput.labelText.setText(getTextManager().getStringById(R.string.general_answer_lbl));

        // R.drawable.pinned_drawable_00fe: valid border, R.drawable.pinned_drawable_00ff: error border
        viewModel.getAnswerValid().observe(this, valid-> {
            binding.answerInput.inputBorder.setBackgroundResource(valid ?
                    R.drawable.pinned_drawable_00fe : R.drawable.pinned_drawable_00ff);
            binding.answerInput.errorIndicator.setVisibility(View.GONE);
            binding.wrongAnswerText.setVisibility(View.GONE);
        });

        // On rejection the field is emptied before the message is shown. Clearing fires
        // afterTextChanged and validateAnswer, and if that updates answerValid at once, its
        // observer hides the message; setting it visible afterward keeps it on screen. The border
        // is reset to the valid style so an empty field doesn't look like an input error.
        viewModel.getAnswerAccepted().observe(this, accepted-> {
            if (accepted){
                binding.wrongAnswerText.setVisibility(View.GONE);
            } else {
                binding.answerInput.editText.setText("");
                binding.wrongAnswerText.setVisibility(View.VISIBLE);
                binding.answerInput.errorIndicator.setVisibility(View.GONE);
                binding.answerInput.inputBorder.setBackgroundResource(R.drawable.pinned_drawable_00fe);
            }

        });
    }

    @Override
    public ChallengeViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(ChallengeViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FORGOT_PWD_CHALLENGE_QN_SCREEN;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge_questions;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == binding.answerInput.editText.getEditableText()) {
            viewModel.validateAnswer(editable.toString());
        }

    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText(getTextManager().getStringById(R.string.forgot_password_challenge_qn_title));
        binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void next(){
        // The next button's visibility decides whether the answer is sent. When the button is
        // hidden, only the keyboard is dismissed.
        if (binding.nextButton.getVisibility() == View.VISIBLE) {
            viewModel.validateChallengeAnswer(binding.answerInput.editText.getText().toString());
        } else {
            AppUtils.hideKeyBoard(this);
        }


    }

    @Override
    public void moveBackToVerificationOptionsActivity() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void moveToSetPasswordScreen() {
        // Records the analytics event by its enum name, then opens the set-password screen with
        // the same login id.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_QUESTION_CANCEL_CLICK.name());
        Intent setPasswordView = new Intent(this, SetPasswordActivity.class);
        setPasswordView.putExtra("loginId", viewModel.getLoginId());
        startActivity(setPasswordView);
        // Finishing removes this screen from the back stack, so pressing back on the set-password
        // screen doesn't return to the question.
        finish();
    }

    @Override
    public void moveToNextQuestion() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_QUESTION_NEXT_CLICK.name());
        // Reuses this activity for the next question. Finishing the current instance keeps only
        // one question screen on the back stack.
        Intent challengeQuestionsView = new Intent(this, ChallengeQuestionsActivity.class);
        challengeQuestionsView.putExtra("loginId", viewModel.getLoginId());
        challengeQuestionsView.putExtra("question", viewModel.getNextQuestion());
        startActivity(challengeQuestionsView);
        finish();
    }

    @Override
    public void showGenericError() {
        showErrorToast();
    }

}
