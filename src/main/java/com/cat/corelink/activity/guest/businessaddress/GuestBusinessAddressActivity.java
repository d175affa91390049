/*
 * Collects a business address and optional fleet serial numbers during guest account creation. The
 * CreateAccountModel arrives in the launching intent built by Companion.createIntent, is filled
 * with the trimmed inputs on submit, and is passed to the view model's submit. onCreate reads the
 * viewModel field after super.onCreate, so getViewModel must have stored it by then or the read
 * throws. The activity registers itself as the view model's navigator, and finishFlow hands
 * RESULT_OK back to the caller. A text watcher only recolours the submit button; the real blank
 * check and error highlight happen on click.
 */
package com.cat.corelink.activity.guest.businessaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.cat.CreateAccountModel;

import androidx.core.content.ContextCompat;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import common.BaseViewModel;
import o.GuestBusinessAddressBinding;
import o.GuestBusinessAddressViewModel;
import o.ScreenContract;
import o.SimpleTextWatcher;
import o.AppUtils;

public final class GuestBusinessAddressActivity extends BaseMVVMActivity<GuestBusinessAddressBinding, GuestBusinessAddressViewModel> implements ScreenContract {
    public static final Companion Companion = new Companion(null);
    public static final int FIELD_COUNT = 8;

    private GuestBusinessAddressViewModel viewModel;

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_business_address;
    }

    @Override
    public GuestBusinessAddressViewModel getViewModel() {
        // The provider is scoped to this activity, so repeated calls return the same instance
        // while the activity's store lives; the result is also cached in the field for onCreate
        // and the click handler.
        GuestBusinessAddressViewModel viewModel = new ViewModelProvider(this).get(GuestBusinessAddressViewModel.class);
        this.viewModel = viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            return null;
        }
        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws an uninitialized-property exception if getViewModel has not set the field before
        // this point.
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            baseViewModel = null;
        }
        // Registering this activity as navigator is what lets the view model call finishFlow when
        // submission completes.
        baseViewModel.setNavigator(this);
        getViewDataBinding().header.headerTitle.setText(getTextManager().getStringById(R.string.create_account_company_address_lbl));
        // The "*" appended to the address label marks it as required; the serial-numbers row gets
        // no marker because it may be left empty.
        AppUtils.setRowTextAndTypeface(getViewDataBinding().addressRow.getRoot(), Intrinsics.stringPlus(getTextManager().getStringById(R.string.set_comp_address_header_lbl), "*"), getViewDataBinding().addressRow.addressInput, getTextManager().getStringById(R.string.set_comp_address_placeholder));
        getViewDataBinding().addressRow.addressInput.setTextColor(ContextCompat.getColor(this, R.color.for_input_hint_text));
        AppUtils.setRowTextAndTypeface(getViewDataBinding().serialNumbersRow.getRoot(), getTextManager().getStringById(R.string.set_comp_address_sn_header_lbl), getViewDataBinding().serialNumbersRow.serialNumbersInput, getTextManager().getStringById(R.string.set_comp_address_sn_placeholder));
        getViewDataBinding().serialNumbersRow.serialNumbersInput.setTextColor(ContextCompat.getColor(this, R.color.for_input_hint_text));
        getViewDataBinding().submitButton.setOnClickListener(this.submitClickListener);
        // The button starts in the inactive colour but stays clickable, so tapping it with an
        // empty address still runs the check that shows the error background.
        getViewDataBinding().submitButton.setBackgroundColor(ContextCompat.getColor(this, R.color.for_btn_inactive_bg_color));
        getViewDataBinding().addressRow.addressInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                // isBlank treats whitespace-only text as empty, so "   " keeps the button
                // inactive.
                if (StringsKt.isBlank(s)) {
                    GuestBusinessAddressActivity.this.getViewDataBinding().submitButton.setBackgroundColor(ContextCompat.getColor(GuestBusinessAddressActivity.this, R.color.for_btn_inactive_bg_color));
                    return;
                }
                GuestBusinessAddressActivity.this.getViewDataBinding().submitButton.setBackgroundColor(ContextCompat.getColor(GuestBusinessAddressActivity.this, R.color.for_btn_active_color));
                // Typing non-blank text clears any error background left by a failed submit;
                // clearing the field again does not restore it.
                GuestBusinessAddressActivity.this.getViewDataBinding().addressRow.addressInput.setBackground(ContextCompat.getDrawable(GuestBusinessAddressActivity.this, android.R.color.transparent));
            }
        });
    }

    @Override
    public void finishFlow() {
        // Tells the caller the flow completed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SET_COMPANY_ADDRESS_SCREEN;
    }

    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            GuestBusinessAddressActivity.onSubmitClicked(GuestBusinessAddressActivity.this, view);
        }
    };

    // Validates the address, then stores the entered values in the passed account model and submits it.
    private static void onSubmitClicked(GuestBusinessAddressActivity activity, View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Whitespace-only input fails here too; on failure nothing is tracked or submitted.
        if (StringsKt.isBlank(activity.getViewDataBinding().addressRow.addressInput.getText().toString())) {
            activity.getViewDataBinding().addressRow.addressInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.for_edittext_error_bg));
            return;
        }
        activity.getViewDataBinding().addressRow.addressInput.setBackground(ContextCompat.getDrawable(activity, android.R.color.transparent));
        activity.trackEvent(AnalyticsEnums.AnalyticsEvent.SET_COMP_ADDRESS_SUBMIT_CLICK);
        // Reads the model under the same key createIntent writes; if the activity was started
        // without it, checkNotNull throws.
        Parcelable parcelableExtra = activity.getIntent().getParcelableExtra("EXTRA_CREATE_ACCOUNT_MODEL");
        Intrinsics.checkNotNull(parcelableExtra);
        Intrinsics.checkNotNullExpressionValue(parcelableExtra, "intent.getParcelableExtr\u2026A_CREATE_ACCOUNT_MODEL)!!");
        CreateAccountModel createAccountModel = (CreateAccountModel) parcelableExtra;
        // Both values are trimmed before storing, e.g. "  12 Main St " becomes "12 Main St"; an
        // empty serial-numbers field is stored as "".
        createAccountModel.businessAddress = StringsKt.trim(activity.getViewDataBinding().addressRow.addressInput.getText().toString()).toString();
        createAccountModel.fleetSerialNumbers = StringsKt.trim(activity.getViewDataBinding().serialNumbersRow.serialNumbersInput.getText().toString()).toString();
        GuestBusinessAddressViewModel guestBusinessAddressViewModel = activity.viewModel;
        if (guestBusinessAddressViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            guestBusinessAddressViewModel = null;
        }
        guestBusinessAddressViewModel.submit(createAccountModel);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final Intent createIntent(Context context, CreateAccountModel model) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(model, "model");
            Intent intent = new Intent(context, GuestBusinessAddressActivity.class);
            // This key must match the one onSubmitClicked reads back.
            intent.putExtra("EXTRA_CREATE_ACCOUNT_MODEL", model);
            return intent;
        }
    }
}
