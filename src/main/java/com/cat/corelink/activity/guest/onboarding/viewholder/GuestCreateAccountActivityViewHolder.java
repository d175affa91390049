/*
 * Drives the guest account-creation form. It finds the EditText inside each bound row container
 * and gives every field input filters, a focus listener, and this object as its TextWatcher; this
 * object also listens for clicks on the next button. Each edit goes to afterTextChanged, which
 * runs the edited field's validator to update that row's icons. It then re-checks all six required
 * fields and shows the next button only when data is bound and all of them pass. A validator
 * returns false without touching the UI until its field has been edited once, so an empty form
 * never shows the button. Clicking next copies the inputs into the bound CreateAccountModel, sends
 * an analytics event and calls submit on the hosting GuestCreateAccountActivity.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.onboarding.GuestCreateAccountActivity;
import com.cat.corelink.model.cat.CountryModel;
import com.cat.corelink.model.cat.CreateAccountModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import com.google.common.collect.Collections2;
import o.AppUtils;
import util.CommonFilters;
import o.CountryArrayAdapter;
import util.CountryPredicate;
import util.EmailFilters;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import util.NameFilters;

@SuppressWarnings("WeakerAccess")
public class GuestCreateAccountActivityViewHolder extends BaseViewHolder<CreateAccountModel> implements TextWatcher, View.OnClickListener {

    /**
     * Suggestion adapter for the country field, created in setupCountryUI from the countries list
     * given to the constructor.
     */
    CountryArrayAdapter countryAdapter;

    /**
     * Hidden in the constructor; only afterTextChanged shows it, once every required field
     * validates.
     */
    @BindView(R.id.next_button)
    Button nextButton;

    /**
     * Each *_container view is a row layout. The constructor pulls its R.id.editText child, and
     * the validators reach its addon_icon, star_icon and status_text children.
     */
    @BindView(R.id.first_name_container)
    View firstNameContainer;

    @BindString(R.string.create_account_first_name)
    String firstNameLabel;

    @BindView(R.id.last_name_container)
    View lastNameContainer;

    @BindString(R.string.create_account_last_name)
    String lasttNameLabel;

    @BindView(R.id.company_name_container)
    View companyNameContainer;

    @BindString(R.string.create_account_company)
    String companyNameLabel;

    @BindView(R.id.company_address_container)
    View companyAddressContainer;

    @BindString(R.string.create_act_placeholder_company_address)
    String companyAddressLabel;

    @BindView(R.id.email_address_container)
    View emailAddressContainer;

    @BindString(R.string.create_account_email)
    String emailAddressLabel;

    @BindView(R.id.phone_container)
    View phoneContainer;

    @BindString(R.string.create_account_phone)
    String phoneLabel;

    @BindView(R.id.country_container)
    View countryContainer;

    @BindString(R.string.create_act_placeholder_country)
    String countryLabel;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Input widgets taken from the containers in the constructor; every listener and validator
     * below reads them.
     */
    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText companyNameInput;
    private EditText companyAddressInput;
    private EditText emailInput;
    private EditText phoneInput;
    private AutoCompleteTextView countryInput;

    // set once the user has edited a field; until then its validator reports invalid without touching the UI
    private boolean firstNameTouched;
    private boolean lastNameTouched;
    private boolean companyTouched;
    private boolean emailTouched;
    private boolean countryTouched;
    private boolean phoneTouched;

    /**
     * Focus listeners: when a field loses focus, its listener sends the field's current text as an
     * analytics event. The value is the live Editable, not a String copy. The email and phone
     * listeners also scroll their field into view when it gains focus.
     */
    private View.OnFocusChangeListener firstNameFocusListener = (v, hasFocus) -> {
        if (hasFocus == false) {

            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.value.name(), firstNameInput.getText());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_FIRST_NAME_ENTERED.name(),dataPointMap);
        }
    };

    private View.OnFocusChangeListener lastNameFocusListener = (v, hasFocus) -> {
        if (hasFocus == false) {

            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.value.name(), lastNameInput.getText());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_LAST_NAME_ENTERED.name(),dataPointMap);
        }
    };

    private View.OnFocusChangeListener companyNameFocusListener = (v, hasFocus) -> {
        if (hasFocus == false) {

            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.value.name(), companyNameInput.getText());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_COMPANY_NAME_ENTERED.name(),dataPointMap);
        }
    };

    private View.OnFocusChangeListener companyAddressFocusListener = (v, hasFocus) -> {
        if (hasFocus == false) {

            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.value.name(), companyAddressInput.getText());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_COMPANY_ADDRESS_ENTERED.name(),dataPointMap);
        }
    };

    private View.OnFocusChangeListener emailFocusListener = (v, hasFocus) -> {
        if (hasFocus == false) {

            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.value.name(), emailInput.getText());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_EMAIL_ENTERED.name(),dataPointMap);
        } else {
            scrollToFocusedField();
        }
    };

    /**
     * When focus leaves a non-empty country field, text that does not name exactly one entry in
     * countries (ignoring case) is cleared. setText("") fires afterTextChanged, which marks the
     * field touched and hides the next button. The analytics event then sees the cleared text. An
     * empty field returns early and sends no event.
     */
    private View.OnFocusChangeListener countryFocusListener = (v, hasFocus) -> {
        if (hasFocus == false) {
            if (countryInput.getText().toString().isEmpty()) {
                return;
            }

            boolean isValid = Collections2.filter(this.countries, this.countryMatcher).size() == 1;

            if (!isValid) {
                countryInput.setText("");
            }

            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.value.name(), countryInput.getText());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_COUNTRY_ENTERED.name(),dataPointMap);
        }
    };

    private View.OnFocusChangeListener phoneFocusListener = (v, hasFocus) -> {
        if (hasFocus == false) {

            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.value.name(), phoneInput.getText());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_PHONE_ENTERED.name(),dataPointMap);
        } else {
            scrollToFocusedField();
        }
    };

    /**
     * Removes every character that is not an ASCII letter or space, so accented letters go too;
     * e.g. "Jo3n!" becomes "Jon".
     */
    public static CharSequence filterLettersAndSpaces(CharSequence source) {
        return source.toString().replaceAll("[^a-zA-Z ]+", "");
    }

    /**
     * Like filterLettersAndSpaces, but also keeps apostrophe, hyphen, comma and period, the same
     * set the name validators accept; "O'Br1en-Jr." becomes "O'Bren-Jr.".
     */
    public static CharSequence filterNameChars(CharSequence source) {
        return source.toString().replaceAll("[^a-zA-Z '\\-,.]+", "");
    }

    /**
     * Shared InputFilter instances: nameFilter goes on both name fields and countryFilter on the
     * country field.
     */
    private final InputFilter countryFilter = CommonFilters.lettersOnly;
    private final InputFilter nameFilter = NameFilters.nameChars;

    /**
     * Reads the country field's text each time it is evaluated, so filtering countries always
     * checks the current input. A count of exactly 1 means one unique case-insensitive name match,
     * so two entries with equal names never validate.
     */
    private final CountryPredicate<CountryModel> countryMatcher = item -> item.name.equalsIgnoreCase(countryInput.getText()
            .toString());

    /**
     * Assigned before setupCountryUI runs, because the adapter is built from it. The validator and
     * onClick also search it.
     */
    private List<CountryModel> countries;

    /**
     * Instantiates a new instance
     *
     * @param view view to be passed to super's constructs
     * @param countries list of countries
     */
    public GuestCreateAccountActivityViewHolder(View view, ArrayList<CountryModel> countries) {
        // The bound container views are used right after this call, so they must already be
        // populated when super returns.
        super(view);

        this.countries = countries;

        firstNameInput = firstNameContainer.findViewById(R.id.editText);
        lastNameInput = lastNameContainer.findViewById(R.id.editText);
        companyNameInput = companyNameContainer.findViewById(R.id.editText);
        companyAddressInput= companyAddressContainer.findViewById(R.id.editText);
        emailInput = emailAddressContainer.findViewById(R.id.editText);
        phoneInput = phoneContainer.findViewById(R.id.editText);
        countryInput = (AutoCompleteTextView) countryContainer.findViewById(R.id.editText);
        // Suggestions appear after a single typed character.
        countryInput.setThreshold(1);


        firstNameInput.setOnFocusChangeListener(firstNameFocusListener);
        lastNameInput.setOnFocusChangeListener(lastNameFocusListener);
        companyNameInput.setOnFocusChangeListener(companyNameFocusListener);
        companyAddressInput.setOnFocusChangeListener(companyAddressFocusListener);
        emailInput.setOnFocusChangeListener(emailFocusListener);
        phoneInput.setOnFocusChangeListener(phoneFocusListener);
        countryInput.setOnFocusChangeListener(countryFocusListener);

        // Needs both countries and countryInput assigned above: the adapter wraps the list and is
        // attached to countryInput.
        setupCountryUI();

        // Starts hidden. Because every touched flag starts false, no edit can show it until all
        // six required fields have been edited and pass.
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);

        // One watcher serves all seven fields; afterTextChanged tells them apart by comparing
        // Editable references. Company address has no validator, so its edits only re-run the
        // combined check.
        this.firstNameInput.addTextChangedListener(this);
        this.lastNameInput.addTextChangedListener(this);
        this.companyNameInput.addTextChangedListener(this);
        this.companyAddressInput.addTextChangedListener(this);
        this.emailInput.addTextChangedListener(this);
        this.countryInput.addTextChangedListener(this);
        this.phoneInput.addTextChangedListener(this);

        firstNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The 20-character cap equals the upper bound in the name validators, so only the
        // 2-character minimum or the character set can fail there.
        firstNameInput.setFilters(new InputFilter[]{
                nameFilter,
                new InputFilter.LengthFilter(20)
        });

        lastNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        lastNameInput.setFilters(new InputFilter[]{
                nameFilter,
                new InputFilter.LengthFilter(20)
        });

        companyNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Same 150 limit as isCompanyNameValid, so only an empty company name can fail.
        companyNameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(150)
        });

        // Multi-line, with no filter or length cap; this field is optional and never validated.
        companyAddressInput.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);

        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setFilters(new InputFilter[]{
                EmailFilters.emailChars,
                new InputFilter.LengthFilter(50)
        });

        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // The 16-character cap equals isPhoneValid's maximum. The validator checks only length, so
        // 1 to 4 characters is the only failing case.
        phoneInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)
        });

        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        countryInput.setInputType(InputType.TYPE_CLASS_TEXT);
        countryInput.setFilters(new InputFilter[] {
                countryFilter
        });

        ((BaseActivity) itemView.getContext()).getDisposable().add(((BaseActivity) itemView.getContext()).getKeyboardVisibilitySubject()
                .subscribe(isVisible -> {
                    // The keyboard subscription is registered in the activity's disposable
                    // container, so the view context must be a BaseActivity. Hide events are
                    // ignored; show events scroll the focused field up.
                    if (!isVisible) {
                        return;
                    }
                    scrollToFocusedField();
                }));
    }

    /**
     * bind data method -- we override to bind rows
     */
    @Override
    public void bindData(CreateAccountModel data) {
        // A null model is ignored, leaving any earlier data and row labels in place. While data is
        // null the next button also stays hidden.
        if (data != null) {
            super.bindData(data);
            bindFieldRows();
        }
    }

    /**
     * bind fields method
     */
    private void bindFieldRows() {
        // Required rows get a "*" after their translated label and carry an error message. Company
        // address uses the variant with no error text and no star. Country passes an empty error
        // message, since isCountryValid only toggles the star.
        AppUtils.setRowTextAndTypefaceWithError(firstNameContainer, this.getTextManager().getTranslationForText(firstNameLabel) + "*", firstNameContainer.findViewById(R.id.editText), this.getTextManager().getStringById(R.string.create_act_placeholder_first_name), R.color.pinned_color_030a, getTextManager().getStringById(R.string.create_account_name_error_msg));
        AppUtils.setRowTextAndTypefaceWithError(lastNameContainer, this.getTextManager().getTranslationForText(lasttNameLabel) + "*", lastNameContainer.findViewById(R.id.editText), this.getTextManager().getStringById(R.string.create_act_placeholder_last_name), R.color.pinned_color_030a, getTextManager().getStringById(R.string.create_account_name_error_msg));
        AppUtils.setRowTextAndTypefaceWithError(companyNameContainer, this.getTextManager().getTranslationForText(companyNameLabel) + "*", companyNameContainer.findViewById(R.id.editText), this.getTextManager().getStringById(R.string.create_act_placeholder_company), R.color.pinned_color_030a, getTextManager().getStringById(R.string.create_account_company_name_error_msg));
        AppUtils.setRowTextAndTypeface(companyAddressContainer, this.getTextManager().getTranslationForText(companyAddressLabel), companyAddressContainer.findViewById(R.id.editText), this.getTextManager().getStringById(R.string.create_act_placeholder_company_address), R.color.pinned_color_030a);
        AppUtils.setRowTextAndTypefaceWithError(emailAddressContainer, this.getTextManager().getTranslationForText(emailAddressLabel) + "*", emailAddressContainer.findViewById(R.id.editText), this.getTextManager().getStringById(R.string.create_act_placeholder_email), R.color.pinned_color_030a, getTextManager().getStringById(R.string.create_account_email_error_msg));
        AppUtils.setRowTextAndTypefaceWithError(phoneContainer, this.getTextManager().getTranslationForText(phoneLabel) + "*", phoneContainer.findViewById(R.id.editText), this.getTextManager().getStringById(R.string.create_act_placeholder_phone), R.color.pinned_color_030a, getTextManager().getStringById(R.string.create_account_phone_error_msg));
        AppUtils.setRowTextAndTypefaceWithError(countryContainer, this.getTextManager().getTranslationForText(countryLabel) + "*", countryContainer.findViewById(R.id.editText), this.getTextManager().getStringById(R.string.create_account_country_placeholder), R.color.pinned_color_030a, "");
    }

    /**
     * refresh textviews method
     */
    @Override
    public void refreshTextViews() {
        // Runs bindFieldRows again so the labels, placeholders and error texts are fetched afresh
        // from the text manager.
        super.refreshTextViews();
        bindFieldRows();

    }

    /**
     * Returns empty only when source equals "+" or a single space. Anything else, such as "+1" or
     * two spaces, is returned unchanged.
     */
    public static CharSequence filterPlusOrSpace(CharSequence source) {
        if (source.equals("+") || source.equals(" ")) {
            return "";
        }
        return source;
    }

    // scrolls so the focused field sits at least 200px above the bottom of the scroll view
    private void scrollToFocusedField(){
        // Uses whatever view in the activity has focus, so it serves every field; nothing happens
        // when no view has focus.
        final View focusedField = ((Activity)(itemView.getContext())).getCurrentFocus();
        if (focusedField != null){
            int[] coordinates = new int[2];
            focusedField.getLocationOnScreen(coordinates);
            // dy is the gap from the field's top to the scroll view's bottom. A gap under 200
            // scrolls by the shortfall: bottom 1000 and top 900 give dy 100 and a scroll of 100. A
            // gap of 200 or more scrolls 0. A field below the bottom, at top 1100, gives dy -100
            // and a scroll of 300.
            final int dy = this.scrollView.getBottom() - coordinates[1];
            int scrollPaddingDP =  200;
            int dyWithPadding = dy > 0?Math.max(scrollPaddingDP - dy,0):Math.abs(dy) + scrollPaddingDP;
            this.scrollView.smoothScrollBy(0,dyWithPadding );
        }
    }

    /*
    * form
    * methods
    * */

    @Override
    public void afterTextChanged(Editable editable) {
        // The edited field's validator runs here first because the combined check below stops at
        // the first failing field and might never reach it, which would leave this row's icons
        // stale. The touched flag is set beforehand because an untouched validator returns early
        // and does nothing.
        if (editable == firstNameInput.getEditableText()) {
            firstNameTouched = true;
            isFirstNameValid(firstNameInput.getEditableText().toString());

        } else if (editable == lastNameInput.getEditableText()) {
            lastNameTouched = true;
            isLastNameValid(lastNameInput.getEditableText().toString());

        } else if (editable == companyNameInput.getEditableText()) {
            companyTouched = true;
            isCompanyNameValid(companyNameInput.getEditableText().toString());

        } else if (editable == emailInput.getEditableText()) {
            emailTouched = true;
            boolean validEmail = isEmailValid(emailInput.getEditableText().toString());
            // An invalid email or phone scrolls the focused field back into view as its row
            // switches to the error state.
            if (!validEmail) {
                scrollToFocusedField();
            }

        } else if (editable == phoneInput.getEditableText()) {
            phoneTouched = true;
            boolean validPhone = isPhoneValid(phoneInput.getEditableText().toString());
            if (!validPhone) {
                scrollToFocusedField();
            }

        } else if (editable == countryInput.getEditableText()) {
            countryTouched = true;
            isCountryValid(countryInput.getEditableText().toString());
        }

        // All six required fields must be touched and valid. Each validator decorates its row
        // again on every keystroke. Company address is not part of this check.
        if (data != null &&
                isFirstNameValid(firstNameInput.getEditableText().toString()) &&
                isLastNameValid(lastNameInput.getEditableText().toString()) &&
                isCompanyNameValid(companyNameInput.getEditableText().toString()) &&
                isEmailValid(emailInput.getEditableText().toString()) &&
                isCountryValid(countryInput.getEditableText().toString()) &&
                isPhoneValid(phoneInput.getEditableText().toString())) {

            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts only letters and spaces, plus exactly one case-insensitive match in countries. Only
     * the star icon changes; this row has no success or error icon.
     */
    private boolean isCountryValid(String text) {
        if (countryTouched == false) return false;

        boolean isValid = (text != null && text.matches("[a-zA-Z ]+") && Collections2.filter(countries, countryMatcher).size() == 1);
        countryContainer.findViewById(R.id.star_icon).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);

        return isValid;
    }

    /**
     * Accepts 2 to 20 characters drawn from letters, space, apostrophe, hyphen, comma and period:
     * "Al" passes, while "A" and "Al2" fail. A valid name shows the check and star and hides
     * status_text; an invalid one does the reverse.
     */
    private boolean isFirstNameValid(String text) {
        if (firstNameTouched == false) return false;
        boolean isValid = (text != null &&
                text.length() >= 2 &&
                text.length() <= 20 &&
                text.matches("[a-zA-Z '\\-,.]+"));

        firstNameContainer.findViewById(R.id.addon_icon).setBackgroundResource(isValid ? R.drawable.background_success : R.drawable.background_error);
        firstNameContainer.findViewById(R.id.star_icon).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        firstNameContainer.findViewById(R.id.status_text).setVisibility(isValid ? View.GONE : View.VISIBLE);
        ((ImageView) firstNameContainer.findViewById(R.id.addon_icon_image)).setImageResource(isValid ? R.drawable.check : R.drawable.error_exlamation);

        return isValid;
    }

    /**
     * Same rule and decoration as isFirstNameValid, applied to the last-name row.
     */
    private boolean isLastNameValid(String text) {
        if (lastNameTouched == false) return false;

        boolean isValid = (text != null &&
                text.length() >= 2 &&
                text.length() <= 20 &&
                text.matches("[a-zA-Z '\\-,.]+"));

        lastNameContainer.findViewById(R.id.addon_icon).setBackgroundResource(isValid ? R.drawable.background_success : R.drawable.background_error);
        lastNameContainer.findViewById(R.id.star_icon).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        lastNameContainer.findViewById(R.id.status_text).setVisibility(isValid ? View.GONE : View.VISIBLE);
        ((ImageView) lastNameContainer.findViewById(R.id.addon_icon_image)).setImageResource(isValid ? R.drawable.check : R.drawable.error_exlamation);

        return isValid;
    }

    /**
     * Any 1 to 150 characters pass, including a string of spaces only.
     */
    private boolean isCompanyNameValid(String text) {
        if (companyTouched == false) return false;
        boolean isValid = (text != null && text.length() >= 1 && text.length() <= 150);

        companyNameContainer.findViewById(R.id.addon_icon).setBackgroundResource(isValid ? R.drawable.background_success : R.drawable.background_error);
        companyNameContainer.findViewById(R.id.star_icon).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        companyNameContainer.findViewById(R.id.status_text).setVisibility(isValid ? View.GONE : View.VISIBLE);
        ((ImageView) companyNameContainer.findViewById(R.id.addon_icon_image)).setImageResource(isValid ? R.drawable.check : R.drawable.error_exlamation);

        return isValid;
    }

    /**
     * As with the other validators, an untouched field returns false without decorating the row.
     */
    private boolean isEmailValid(String text) {
        if (emailTouched == false) return false;

        // The email format rule lives in AppUtils.isEmailValid. This method only adds the row
        // decoration.
        boolean isValid = AppUtils.isEmailValid(text);

        emailAddressContainer.findViewById(R.id.addon_icon).setBackgroundResource(isValid ? R.drawable.background_success : R.drawable.background_error);
        emailAddressContainer.findViewById(R.id.star_icon).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        emailAddressContainer.findViewById(R.id.status_text).setVisibility(isValid ? View.GONE : View.VISIBLE);
        ((ImageView) emailAddressContainer.findViewById(R.id.addon_icon_image)).setImageResource(isValid ? R.drawable.check : R.drawable.error_exlamation);

        return isValid;
    }

    /**
     * Length alone decides, 5 to 16 characters: "12345" passes and "1234" fails.
     */
    private boolean isPhoneValid(String text) {
        if (phoneTouched == false) return false;
        boolean isValid = (text != null && text.length() >= 5 && text.length() <= 16);

        phoneContainer.findViewById(R.id.addon_icon).setBackgroundResource(isValid ? R.drawable.background_success : R.drawable.background_error);
        phoneContainer.findViewById(R.id.star_icon).setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
        phoneContainer.findViewById(R.id.status_text).setVisibility(isValid ? View.GONE : View.VISIBLE);
        ((ImageView) phoneContainer.findViewById(R.id.addon_icon_image)).setImageResource(isValid ? R.drawable.check : R.drawable.error_exlamation);

        return isValid;
    }

    /**
     * onclick listener
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public void onClick(View v) {
        int id = v.getId();
        // The cast requires the host to be a GuestCreateAccountActivity, and it runs on every
        // click, before the id check.
        final GuestCreateAccountActivity activity = ((GuestCreateAccountActivity) itemView.getContext());

        if (id == R.id.next_button){
            // data is non-null here because the next button only becomes visible while data is
            // bound. Every value is copied exactly as typed, without trimming.
            this.data.firstName = firstNameInput.getText().toString();
            this.data.lastName = lastNameInput.getText().toString();
            this.data.company = companyNameInput.getText().toString();
            this.data.emailAddress = emailInput.getText().toString();
            this.data.phone = phoneInput.getText().toString();
            this.data.businessAddress = companyAddressInput.getText().toString();

            final String countryName = countryInput.getText().toString();
            // This lookup is case-sensitive, unlike countryMatcher, so a country typed in
            // different casing passes validation but matches nothing here. With no exact match,
            // countryModel is set to null.
            Optional<CountryModel> matchedCountry = FluentIterable.from(countries).firstMatch(countryModel -> countryModel.name.equals(countryName));
            this.data.countryModel = matchedCountry.isPresent() ? matchedCountry.get() : null;

            // The analytics map carries every copied field except the country.
            Map<String, Object> dataPointMap = new HashMap<>();
            dataPointMap.put(AnalyticsEnums.EventKey.first_name.name(), this.data.firstName );
            dataPointMap.put(AnalyticsEnums.EventKey.last_name.name(), this.data.lastName );
            dataPointMap.put(AnalyticsEnums.EventKey.company_name.name(), this.data.company );
            dataPointMap.put(AnalyticsEnums.EventKey.company_address.name(), this.data.businessAddress );
            dataPointMap.put(AnalyticsEnums.EventKey.email.name(), this.data.emailAddress );
            dataPointMap.put(AnalyticsEnums.EventKey.phone.name(), this.data.phone );
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCOUNT_NEXT_CLICK.name(),dataPointMap);

            // Called last, after data holds all the form values and the click event has been sent.
            activity.submit();
        }
    }

    /**
     * unused interface methods
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * setup the country ui -- set the adapter for country suggestions
     */
    public void setupCountryUI() {
        // Builds the adapter from the same countries list the validator searches, using the
        // dropdown row layout and its name text view.
        countryAdapter = new CountryArrayAdapter(context,
                R.layout.item_dropdown_inspection_type,
                R.id.textViewName, countries);

        countryInput.setAdapter(countryAdapter);

    }
}
