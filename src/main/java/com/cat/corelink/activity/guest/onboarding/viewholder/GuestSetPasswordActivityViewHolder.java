/*
 * Runs the account-creation form: a username field checked against CWS_PATTERN, a password field
 * scored on length and character classes, a confirm field compared with the password, an agreement
 * checkbox and a paragraph of clickable policy links. The holder is the TextWatcher of all three
 * fields, so afterTextChanged tells them apart by their Editable and then calls the matching
 * validator and update method. Focus listeners store the active field in focusMode before calling
 * onFocusMethod, which re-runs every check. The update methods read focusMode and the shared flags
 * to decide which hints to show. updateCreateAccountButton enables the button only when the
 * username, password, confirm match and agreement all pass, and onClick hands the values to the
 * activity.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.GuestSetPasswordActivity;
import com.cat.corelink.model.cat.CreateAccountModel;

import java.util.ArrayList;
import java.util.regex.Pattern;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import com.google.common.collect.Collections2;
import o.AppUtils;
import com.google.common.base.Predicate;

public class GuestSetPasswordActivityViewHolder extends BaseViewHolder<CreateAccountModel> implements TextWatcher, View.OnClickListener {

    /**
     * Records which field has focus, as set by the focus listeners. MODE_NONE is set whenever a
     * field loses focus, and updateEmailValidity shows the username help only in MODE_CWS.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_CWS = 1;
    public static final int MODE_PASS = 2;
    public static final int MODE_CONFIRM = 3;
    /**
     * Anchored, so find() must match the whole text: 6 to 50 characters drawn from letters,
     * digits, @, dot, underscore and hyphen. For example "jo.doe@mail" (11 chars) passes, "abc" is
     * too short and "jo doe" fails on the space. The upper bound equals the LengthFilter on the
     * field.
     */
    private static final String CWS_PATTERN = "^[a-zA-Z0-9@._-]{6,50}$";
    /**
     * The three containers share one child layout (label, textLineEditText, showPasswordCheckbox,
     * checkmarkImageView, underlineImageView), so their children are looked up through the
     * container rather than bound directly.
     */
    @BindView(R.id.cwsViewContainer)
    View cwsViewContainer;
    @BindView(R.id.passwordViewContainer)
    View passwordViewContainer;
    @BindView(R.id.confirmPasswordViewContainer)
    View confirmPasswordViewContainer;
    @BindView(R.id.passwordHelpLayout)
    LinearLayout passwordHelperLayout;
    @BindView(R.id.createAccountButton)
    Button createAccountButton;
    @BindView(R.id.emailOrCWSHelpTitleTextView)
    TextView emailOrCWSHelpTitleTextView;
    @BindView(R.id.passwordHelpTitleOne)
    TextView passwordHelpTitleOneTextView;
    @BindView(R.id.passwordHelpTitleTwo)
    TextView passwordHelpTitleTwoTextView;
    /**
     * Row one reports the 8 to 50 length rule, and rows two to five report requirementResults
     * indexes 0 to 3 (digit, upper case, lower case, special) through updateRequirement.
     */
    @BindView(R.id.passwordHelpMsgOne)
    TextView passwordHelpMsgOneTextView;
    @BindView(R.id.passwordHelpMsgTwo)
    TextView passwordHelpMsgTwoTextView;
    @BindView(R.id.passwordHelpMsgThree)
    TextView passwordHelpMsgThreeTextView;
    @BindView(R.id.passwordHelpMsgFour)
    TextView passwordHelpMsgFourTextView;
    @BindView(R.id.passwordHelpMsgFive)
    TextView passwordHelpMsgFiveTextView;
    @BindView(R.id.passwordHelpMsgOneImageView)
    ImageView passwordHelpMsgOneImageView;
    @BindView(R.id.passwordHelpMsgTwoImageView)
    ImageView passwordHelpMsgTwoImageView;
    @BindView(R.id.passwordHelpMsgThreeImageView)
    ImageView passwordHelpMsgThreeImageView;
    @BindView(R.id.passwordHelpMsgFourImageView)
    ImageView passwordHelpMsgFourImageView;
    @BindView(R.id.passwordHelpMsgFiveImageView)
    ImageView passwordHelpMsgFiveImageView;
    @BindView(R.id.cwsInstructionsImageView)
    ImageView cwsInstructionsImageView;
    @BindView(R.id.passwordConfirmError)
    TextView passwordConfirmErrorTextView;
    @BindView(R.id.iagreeCheckbox)
    CheckBox iagreeCheckBox;
    @BindView(R.id.dataPrivacyAcceptLink)
    TextView privacyTextView;

    /**
     * These resource strings are passed to getTextManager().getTranslationForText in bindTexts to
     * produce the text that is shown.
     */
    @BindString(R.string.usernameLabel)
    String usernameLabel;
    @BindString(R.string.passwordLabel)
    String passwordLabel;
    @BindString(R.string.confirmPasswordLbl)
    String confirmPasswordLabel;
    @BindString(R.string.cws_instruction_lbl)
    String emailOrCwsInstructionLabel;
    @BindString(R.string.password_msg_one)
    String passwordHelpTitleLabelOne;
    @BindString(R.string.password_msg_two)
    String passwordHelpTitleLabelTwo;
    @BindString(R.string.password_msg_three)
    String passwordHelpMsgOneLabel;
    @BindString(R.string.password_msg_four)
    String passwordHelpMsgTwoLabel;
    @BindString(R.string.password_msg_five)
    String passwordHelpMsgThreeLabel;
    @BindString(R.string.password_msg_six)
    String passwordHelpMsgFourLabel;
    @BindString(R.string.password_msg_seven)
    String passwordHelpMsgFiveLabel;
    @BindString(R.string.password_error)
    String confirmPasswordMismatchErrorLabel;
    @BindString(R.string.password_msg_eight)
    String passwordHelpMsgSixLabel;
    @BindString(R.string.create_account_btn)
    String createAccountButtonLabel;

    /**
     * Filled by validatePassword in the fixed order digit, upper case, lower case, special.
     * updateRequirement reads it by index, so validatePassword must run before any
     * updatePasswordValidity call.
     */
    private ArrayList<Boolean> requirementResults = new ArrayList<>();
    /**
     * True when at least three of the four character classes are present. updateRequirement uses
     * it to stop flagging the one class still missing.
     */
    private boolean passwordStrong;
    private boolean emailValid;
    /**
     * Strength plus the 8 to 50 length rule, as set by validatePassword.
     */
    private boolean passwordValid;
    /**
     * Set true by every updateConfirmPasswordValidity call, whatever the outcome. It records that
     * confirm feedback has been shown, so later edits keep refreshing it, while whether the values
     * match is held in confirmMatches.
     */
    private boolean confirmPasswordValid;
    /**
     * Set once updatePasswordValidity has run; from then on each password edit repaints its
     * indicators.
     */
    private boolean passwordStateSet;
    /**
     * Written as a side effect of every matchesPassword call.
     */
    private boolean confirmMatches;
    /**
     * Set by updateEmailValidity. Before that, typing in the username field updates emailValid
     * silently unless the password is set and confirmed, so no red state appears on the first
     * keystrokes.
     */
    private boolean emailStateSet;

    /**
     * Keeps only true entries, so the filtered size counts the satisfied requirements. The list
     * only receives autoboxed primitives, so no null reaches the unboxing return.
     */
    private Predicate<Boolean> truthFilter = new Predicate<Boolean>() {
        @Override
        public boolean apply(Boolean item) {
            return item;
        }
    };
    private EditText cwsEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private int focusMode;

    /**
     * Mirrors the checked state onto the confirm field's checkbox, whose listener mirrors it back.
     * The loop ends because CompoundButton.setChecked does not notify listeners when the state is
     * unchanged. HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod
     * masks it.
     */
    private final CompoundButton.OnCheckedChangeListener passwordToggleListener = new CheckBox.OnCheckedChangeListener() {

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            CheckBox checkboxPassword = confirmPasswordViewContainer.findViewById(R.id.showPasswordCheckbox);
            checkboxPassword.setChecked(isChecked);
        }
    };

    /**
     * Counterpart of passwordToggleListener for the confirm field, so both fields show or hide
     * together.
     */
    private final CompoundButton.OnCheckedChangeListener confirmPasswordToggleListener = new CheckBox.OnCheckedChangeListener() {

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            CheckBox checkboxPassword = passwordViewContainer.findViewById(R.id.showPasswordCheckbox);
            checkboxPassword.setChecked(isChecked);
        }
    };

    /**
     * Re-evaluates the button when the agreement box changes, since otherwise only text edits
     * would do so.
     */
    private final CompoundButton.OnCheckedChangeListener agreeCheckedListener = (buttonView, isChecked) -> updateCreateAccountButton();
    /**
     * Sets focusMode before onFocusMethod, so updateEmailValidity, reached from it, sees the new
     * mode and hides the username help once focus has moved away.
     */
    private final View.OnFocusChangeListener cwsFocusListener = (v, hasFocus) -> {
        if (hasFocus) {
            setFocusMode(GuestSetPasswordActivityViewHolder.MODE_CWS);
            emailOrCWSHelpTitleTextView.setVisibility(View.VISIBLE);
        } else {
            setFocusMode(GuestSetPasswordActivityViewHolder.MODE_NONE);
            emailOrCWSHelpTitleTextView.setVisibility(View.GONE);
        }
        onFocusMethod();
    };
    /**
     * Same pattern for the password field; the requirement checklist is visible only while it has
     * focus.
     */
    private final View.OnFocusChangeListener passwordFocusListener = (v, hasFocus) -> {
        if (hasFocus) {
            setFocusMode(GuestSetPasswordActivityViewHolder.MODE_PASS);
            passwordHelperLayout.setVisibility(View.VISIBLE);
        } else {
            setFocusMode(GuestSetPasswordActivityViewHolder.MODE_NONE);
            passwordHelperLayout.setVisibility(View.GONE);
        }
        onFocusMethod();
    };
    /**
     * No help panel belongs to the confirm field, so only the mode changes before the full
     * re-check.
     */
    private final View.OnFocusChangeListener confirmPasswordFocusListener = (v, hasFocus) -> {
        if (hasFocus) {
            setFocusMode(GuestSetPasswordActivityViewHolder.MODE_CONFIRM);
        } else {
            setFocusMode(GuestSetPasswordActivityViewHolder.MODE_NONE);
        }
        onFocusMethod();
    };

    /**
     * NEXT moves focus in the order username, password, confirm. Returning true marks the action
     * as handled, and any other action is left to default handling.
     */
    private final TextView.OnEditorActionListener cwsEditorActionListener = (textView, id, keyEvent) -> {
        if (id == EditorInfo.IME_ACTION_NEXT) {
            passwordEditText.requestFocus();
            return true;
        } else {
            return false;
        }
    };
    private final TextView.OnEditorActionListener passwordEditorActionListener = (textView, id, keyEvent) -> {
        if (id == EditorInfo.IME_ACTION_NEXT) {
            confirmPasswordEditText.requestFocus();
            return true;
        } else {
            return false;
        }
    };
    /**
     * The confirm field is the last one, so both DONE and NEXT just close the keyboard.
     */
    private final TextView.OnEditorActionListener confirmPasswordEditorActionListener = (textView, id, keyEvent) -> {
        if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_NEXT) {
            hideKeyboard((GuestSetPasswordActivity) itemView.getContext());
            return true;
        } else {
            return false;
        }
    };

    /**
     * The button starts disabled and only updateCreateAccountButton enables it. Text watchers are
     * added here, once, because bindTexts runs again on each refreshTextViews and would otherwise
     * stack them.
     */
    public GuestSetPasswordActivityViewHolder(View itemView) {

        super(itemView);

        createAccountButton.setEnabled(false);
        createAccountButton.setOnClickListener(this);

        final GuestSetPasswordActivity context = (GuestSetPasswordActivity) this.itemView.getContext();

        // Touching the background hides the keyboard; returning false leaves the touch unconsumed,
        // so normal handling continues.
        findViewById(R.id.passwordLayout).setOnTouchListener((v, event) -> {
            AppUtils.hideKeyBoard(context);
            return false;
        });

        // All three EditTexts share the id textLineEditText, so each is found within its own
        // container.
        cwsEditText = (EditText) cwsViewContainer.findViewById(R.id.textLineEditText);
        passwordEditText = (EditText) passwordViewContainer.findViewById(R.id.textLineEditText);
        confirmPasswordEditText = (EditText) confirmPasswordViewContainer.findViewById(R.id.textLineEditText);
        cwsEditText.addTextChangedListener(this);

        passwordEditText.addTextChangedListener(this);

        confirmPasswordEditText.addTextChangedListener(this);

        // The 50-character caps match the upper bounds in CWS_PATTERN and validatePassword.
        cwsEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Makes the keyboard offer DONE on the last field, which
        // confirmPasswordEditorActionListener handles.
        confirmPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Read by updateEmailValidity to decide whether the username help is visible.
     */
    public int getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    @Override
    public void bindData(CreateAccountModel model) {

        if (model != null) {

            super.bindData(model);
            bindTexts();
        }
    }

    /**
     * Sets labels, hints and listeners for all three fields, translates the help texts and builds
     * the policy paragraph. It runs again from refreshTextViews, and the setOn... calls replace
     * the previous listener, so repeating it does not duplicate handlers.
     */
    private void bindTexts() {

        TextView cwsLabel = cwsViewContainer.findViewById(R.id.textLabelTextView);
        // This is the same EditText as cwsEditText, found again by the shared id.
        EditText cwsField = cwsViewContainer.findViewById(R.id.textLineEditText);

        cwsLabel.setText(getTextManager().getTranslationForText(usernameLabel));
        cwsLabel.setTypeface(AppUtils.getFontRegular(itemView.getContext()));
        cwsField.setOnFocusChangeListener(cwsFocusListener);
        cwsField.setHint("");
        cwsField.setOnEditorActionListener(cwsEditorActionListener);
        cwsField.clearFocus();

        setupPasswordField(passwordViewContainer, getTextManager().getTranslationForText(passwordLabel), passwordEditText, getTextManager().getStringById(R.string.set_password_hint), passwordToggleListener, passwordFocusListener, passwordEditorActionListener);

        // Reset after the toggle listener is attached, so unchecking a box that was checked also
        // re-masks the text and unchecks the confirm box.
        CheckBox checkbox = passwordViewContainer.findViewById(R.id.showPasswordCheckbox);
        checkbox.setChecked(false);

        setupPasswordField(confirmPasswordViewContainer, getTextManager().getTranslationForText(confirmPasswordLabel), confirmPasswordEditText, getTextManager().getStringById(R.string.set_password_hint), confirmPasswordToggleListener, confirmPasswordFocusListener, confirmPasswordEditorActionListener);

        CheckBox checkboxConfirm = confirmPasswordViewContainer.findViewById(R.id.showPasswordCheckbox);
        checkboxConfirm.setChecked(false);

        emailOrCWSHelpTitleTextView.setText(getTextManager().getTranslationForText(emailOrCwsInstructionLabel) + "\n" + getTextManager().getStringById(R.string.set_password_cwsid_help_chars_msg));
        passwordHelpTitleOneTextView.setText(getTextManager().getTranslationForText(passwordHelpTitleLabelOne));
        passwordHelpTitleTwoTextView.setText(getTextManager().getTranslationForText(passwordHelpTitleLabelTwo));
        passwordHelpMsgOneTextView.setText(getTextManager().getTranslationForText(passwordHelpMsgOneLabel));
        passwordHelpMsgTwoTextView.setText(getTextManager().getTranslationForText(passwordHelpMsgTwoLabel));
        passwordHelpMsgThreeTextView.setText(getTextManager().getTranslationForText(passwordHelpMsgThreeLabel));
        passwordHelpMsgFourTextView.setText(getTextManager().getTranslationForText(passwordHelpMsgFourLabel));
        passwordHelpMsgFiveTextView.setText(getTextManager().getTranslationForText(passwordHelpMsgFiveLabel));
        passwordConfirmErrorTextView.setText(getTextManager().getTranslationForText(confirmPasswordMismatchErrorLabel));

        createAccountButton.setText(getTextManager().getTranslationForText(createAccountButtonLabel));

        // setText fires afterTextChanged, which computes emailValid from CWS_PATTERN. The
        // indicator is then forced to the valid look, while emailValid still holds the pattern
        // result that the button uses.
        if (data != null && data.emailAddress != null) {
            cwsEditText.setText(data.emailAddress);
            updateEmailValidity(true);
        }

        final GuestSetPasswordActivity context = (GuestSetPasswordActivity) itemView.getContext();

        iagreeCheckBox.setText(getTextManager().getStringById(R.string.login_i_agree_btn));
        iagreeCheckBox.setOnCheckedChangeListener(agreeCheckedListener);

        // Each link span runs from the current length minus the label's length to the current
        // length, so it covers just the label appended before it. For example, with a 12-character
        // prefix (message plus space) and a 12-character label, the length is 24 and the span is
        // 12 to 24.
        SpannableStringBuilder builder = new SpannableStringBuilder(getTextManager().getStringById(R.string.login_please_read_msg));
        builder.append(" ");
        builder.append(getTextManager().getStringById(R.string.general_data_privacy_lbl));
        builder.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // The privacy link comes from the activity, while the other two links come from
                // string resources.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(context.getDataPrivacyURL()));
                itemView.getContext().startActivity(browserIntent);
            }
        }, (builder.length() - getTextManager().getStringById(R.string.general_data_privacy_lbl).length()), builder.length(), 0);
        //appending for just a comma
        builder.append(", ");
        builder.append(getTextManager().getStringById(R.string.general_osla_lbl));
        builder.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getTextManager().getStringById(R.string.osla_link)));
                itemView.getContext().startActivity(browserIntent);
            }
        }, (builder.length() - getTextManager().getStringById(R.string.general_osla_lbl).length()), builder.length(), 0);

        builder.append(", " + getTextManager().getStringById(R.string.terms_and_conds_agree_with_lbl));
        // The label is appended together with its leading space, and subtracting only the label's
        // length keeps that space outside the span.
        builder.append(" " + getTextManager().getStringById(R.string.general_eula_lbl));
        builder.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getTextManager().getStringById(R.string.eula_link)));
                itemView.getContext().startActivity(browserIntent);
            }
        }, (builder.length() - getTextManager().getStringById(R.string.general_eula_lbl).length()), builder.length(), 0);
        builder.append(" " + getTextManager().getStringById(R.string.terms_and_conds_eula_abbr_lbl));
        // LinkMovementMethod is what passes taps on to the ClickableSpans; without it the links do
        // not respond.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void refreshTextViews() {

        super.refreshTextViews();
        bindTexts();
    }

    /**
     * Re-checks every field that AppUtils.checkIfValid accepts on each focus change. The password
     * must be updated before the confirm field, because updatePasswordValidity hides the mismatch
     * error and only the later confirm update can show it again.
     */
    public void onFocusMethod() {

        if (AppUtils.checkIfValid(passwordEditText.getEditableText().toString()) != null) {
            updatePasswordValidity(validatePassword(passwordEditText.getEditableText().toString()));
        }

        if (AppUtils.checkIfValid(confirmPasswordEditText.getEditableText().toString()) != null) {

            updateConfirmPasswordValidity(matchesPassword(confirmPasswordEditText.getEditableText().toString()));
        }

        // Unlike afterTextChanged, this path always repaints the username indicators, which is one
        // way emailStateSet first becomes true.
        if (AppUtils.checkIfValid(cwsEditText.getEditableText().toString()) != null) {

            String cws = cwsEditText.getEditableText().toString();
            // Compiled on each call; the anchors make find() a whole-text match.
            emailValid = Pattern.compile(CWS_PATTERN).matcher(cws).find();
            updateEmailValidity(emailValid);
        }
    }

    /**
     * Always returns true.
     */
    public static boolean hideKeyboard(GuestSetPasswordActivity context) {

        AppUtils.hideKeyBoard(context);
        return true;
    }

    /**
     * Configures one shared field layout: label text and font, focus and editor listeners, hint,
     * and the show-password listener when one is given. The focus listener is set before
     * clearFocus, so if the field held focus the new listener sees the loss and resets focusMode.
     */
    private void setupPasswordField(View container, String label, EditText editText, String hint, CompoundButton.OnCheckedChangeListener toggleListener, View.OnFocusChangeListener focusChangeListener, TextView.OnEditorActionListener onEditorActionListener) {

        TextView textLabel = container.findViewById(R.id.textLabelTextView);
        CheckBox checkbox = container.findViewById(R.id.showPasswordCheckbox);

        textLabel.setText(label);
        textLabel.setTypeface(AppUtils.getFontRegular(itemView.getContext()));

        editText.setOnFocusChangeListener(focusChangeListener);
        editText.setHint(hint);
        editText.setOnEditorActionListener(onEditorActionListener);
        editText.clearFocus();

        if (toggleListener != null) {
            checkbox.setOnCheckedChangeListener(toggleListener);
        }
    }

    /**
     * Required by TextWatcher; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (editable == cwsEditText.getEditableText()) {
            String cws = editable.toString();
            emailValid = Pattern.compile(CWS_PATTERN).matcher(cws).find();

            // Example: during the first username keystrokes emailStateSet is false and the
            // password is not yet set and matched, so emailValid changes but nothing turns red.
            if ((passwordStateSet && confirmMatches) || emailStateSet) {
                updateEmailValidity(emailValid);
            }

        } else if (editable == passwordEditText.getEditableText()) {

            boolean isValid = validatePassword(editable.toString());
            // Any non-empty password repaints. An empty one repaints only after feedback has
            // started, or when the username and the confirm match are already good.
            if ((emailValid && confirmMatches) || passwordStateSet || (editable.toString().length() > 0)) {

                updatePasswordValidity(isValid);
            }

            // Editing the password can break or restore the match, so the confirm feedback is
            // refreshed, but only once it has been shown before.
            if (AppUtils.checkIfValid(confirmPasswordEditText.getEditableText().toString()) != null) {
                boolean matchesConfirmPassword = matchesPassword(confirmPasswordEditText.getEditableText().toString());
                if (confirmPasswordValid) {
                    updateConfirmPasswordValidity(matchesConfirmPassword);
                }
            }

        } else if (editable == confirmPasswordEditText.getEditableText()) {

            boolean matchesPassword = matchesPassword(editable.toString());
            // The confirm feedback starts once the password has feedback and the username is
            // valid; after that each edit keeps it updated.
            if ((passwordStateSet && emailValid) || confirmPasswordValid) {
                updateConfirmPasswordValidity(matchesPassword);
            }
        }

        updateCreateAccountButton();
    }

    /**
     * All four must hold: username pattern, password strength and length, confirm match, and
     * agreement checkbox.
     */
    private void updateCreateAccountButton() {

        boolean isTosAccepted = iagreeCheckBox.isChecked();

        createAccountButton.setEnabled(emailValid && passwordValid && confirmMatches && isTosAccepted);
    }

    private boolean matchesPassword(String confirmPassword) {

        // Both values must pass AppUtils.checkIfValid, and the comparison is exact and
        // case-sensitive.
        boolean isValid = AppUtils.checkIfValid(confirmPassword) != null && AppUtils.checkIfValid(passwordEditText.getText().toString()) != null && confirmPassword.equals(passwordEditText.getText().toString());

        // confirmMatches changes even when the caller ignores the result, and the button check
        // relies on this after password edits.
        confirmMatches = isValid;
        return confirmMatches;
    }

    /**
     * Example: "Abcdefg1" has a digit, upper and lower case (3 of 4) and 8 characters, so it
     * passes. "abcdefg1" has only 2 classes and fails, and "Abcde1!" has all four but only 7
     * characters and fails on length.
     */
    private boolean validatePassword(String password) {

        requirementResults.clear();

        Pattern CAPS = Pattern.compile("[A-Z]");
        Pattern LOWERCASE = Pattern.compile("[a-z]");
        Pattern NUMBERS = Pattern.compile("[0-9]");
        // The hyphen sits last in the class, so it is a literal; symbols outside this set, such as
        // +, do not count.
        Pattern SPECIALS = Pattern.compile("[@*&;=!.%?_|#$-]");

        // password must include at least three of the four conditions
        boolean hasNumbers = NUMBERS.matcher(password).find();
        boolean hasCaps = CAPS.matcher(password).find();
        boolean hasLowerCase = LOWERCASE.matcher(password).find();
        boolean hasSpecials = SPECIALS.matcher(password).find();

        requirementResults.add(hasNumbers);
        requirementResults.add(hasCaps);
        requirementResults.add(hasLowerCase);
        requirementResults.add(hasSpecials);

        // Collections2.filter gives a filtered view, and its size is the number of true entries.
        boolean numEntriesValid = Collections2.filter(requirementResults, truthFilter).size() >= 3;
        passwordStrong = numEntriesValid;

        boolean isValid = passwordStrong && (password.length() >= 8 && password.length() <= 50);

        this.passwordValid = isValid;
        return isValid;
    }

    /**
     * Marks username feedback as started, then paints the checkmark and the underline green or
     * red; INVISIBLE keeps the checkmark's space. A failing rule gets the X icon and bold help
     * text. The help title and icon are shown only while focusMode is MODE_CWS.
     */
    private void updateEmailValidity(boolean isValid) {

        emailStateSet = true;
        View checkmarkImage = cwsViewContainer.findViewById(R.id.checkmarkImageView);
        checkmarkImage.setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        cwsViewContainer.findViewById(R.id.underlineImageView).setBackgroundResource(isValid ? R.drawable.green_rect : R.drawable.selected_red_date_rect);

        if (isValid) {
            cwsInstructionsImageView.setImageResource(R.drawable.ic_success_check);
            emailOrCWSHelpTitleTextView.setTypeface(AppUtils.getFontLight(context));
        } else {
            cwsInstructionsImageView.setImageResource(R.drawable.ic_fail_x);
            emailOrCWSHelpTitleTextView.setTypeface(AppUtils.getFontBold(context));
        }

        emailOrCWSHelpTitleTextView.setVisibility(getFocusMode() == GuestSetPasswordActivityViewHolder.MODE_CWS ? View.VISIBLE : View.GONE);
        cwsInstructionsImageView.setVisibility(getFocusMode() == GuestSetPasswordActivityViewHolder.MODE_CWS ? View.VISIBLE : View.GONE);
    }

    /**
     * Row one is recomputed from the field's own text, not from the argument, so it reports only
     * the 8 to 50 length rule. Rows two to five come from requirementResults, which the preceding
     * validatePassword call filled.
     */
    private void updatePasswordValidity(boolean isValid) {

        passwordStateSet = true;
        passwordViewContainer.findViewById(R.id.checkmarkImageView).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        passwordViewContainer.findViewById(R.id.underlineImageView).setBackgroundResource(isValid ? R.drawable.green_rect : R.drawable.selected_red_date_rect);

        passwordHelpMsgOneImageView.setVisibility(View.VISIBLE);
        String password = passwordEditText.getText().toString();
        boolean hasMinLength = password.length() >= 8 && password.length() <= 50;

        if (hasMinLength) {
            passwordHelpMsgOneTextView.setTypeface(AppUtils.getFontLight(context));
            passwordHelpMsgOneImageView.setImageResource(R.drawable.ic_success_check);
        } else {
            passwordHelpMsgOneTextView.setTypeface(AppUtils.getFontBold(context));
            passwordHelpMsgOneImageView.setImageResource(R.drawable.ic_fail_x);
        }

        updateRequirement(passwordHelpMsgTwoImageView, passwordHelpMsgTwoTextView, 0);
        updateRequirement(passwordHelpMsgThreeImageView, passwordHelpMsgThreeTextView, 1);
        updateRequirement(passwordHelpMsgFourImageView, passwordHelpMsgFourTextView, 2);
        updateRequirement(passwordHelpMsgFiveImageView, passwordHelpMsgFiveTextView, 3);

        // Hides the mismatch error. Callers that also check the confirm field do so afterwards, so
        // the error can reappear.
        passwordConfirmErrorTextView.setVisibility(View.GONE);
    }

    /**
     * A met class shows a check in light font, and an unmet class shows a bold X. When the
     * password is already strong, an unmet class has its icon hidden and its font set light,
     * because only three of the four classes are needed. Example: for "Abcdefg1" the
     * special-character row (index 3) is unmet but hidden.
     */
    private void updateRequirement(ImageView imageView, TextView textView, int requirementIndex) {

        imageView.setVisibility(View.VISIBLE);
        if (Boolean.TRUE.equals(requirementResults.get(requirementIndex))) {
            imageView.setImageResource(R.drawable.ic_success_check);
            textView.setTypeface(AppUtils.getFontLight(context));
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_fail_x);
            textView.setTypeface(AppUtils.getFontBold(context));
            if (passwordStrong) {
                imageView.setVisibility(View.INVISIBLE);
                textView.setTypeface(AppUtils.getFontLight(context));
            }
        }
    }

    /**
     * The mismatch error is visible exactly when the values do not match, and the confirm flag is
     * set either way.
     */
    private void updateConfirmPasswordValidity(boolean isValid) {

        confirmPasswordValid = true;
        confirmPasswordViewContainer.findViewById(R.id.checkmarkImageView).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        confirmPasswordViewContainer.findViewById(R.id.underlineImageView).setBackgroundResource(isValid ? R.drawable.green_rect : R.drawable.selected_red_date_rect);
        passwordConfirmErrorTextView.setVisibility(isValid ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        final int viewId = view.getId();
        final GuestSetPasswordActivity context = (GuestSetPasswordActivity) itemView.getContext();

        if (viewId == R.id.createAccountButton) {
            data.emailOrCWSId = cwsEditText.getText().toString();
            data.password = passwordEditText.getText().toString();
            if (data.emailOrCWSId.equalsIgnoreCase(data.password)) {
                context.showNonProgressiveDialog(getTextManager().getStringById(R.string.set_pwd_username_match_error_title), getTextManager().getStringById(R.string.set_pwd_username_match_error_msg), getTextManager().getStringById(R.string.general_close_btn));
                return;
            }
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_SUBMIT.name());
            context.submit();
        }
    }
}
