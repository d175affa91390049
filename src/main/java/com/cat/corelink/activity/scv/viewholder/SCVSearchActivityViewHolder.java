/*
 * Holds the CWS id search form and the "currently viewing" panel of SCVSearchActivity; data is the
 * viewed customer string. Every text change revalidates the input to enable or disable search.
 * Search hands the text to the activity's searchAccounts. Reset posts a CV reset, clears the panel
 * and binds null. The reset callback syncs asset data, hides the progress dialog, then opens
 * CatCoreLinkActivity and finishes if data is still null.
 */
package com.cat.corelink.activity.scv.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.scv.SCVSearchActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;

import o.AssetManager;
import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.ViewUtils;
import o.AppUtils;

public class SCVSearchActivityViewHolder extends BaseViewHolder<String> implements TextWatcher, View.OnClickListener {
    @BindView(R.id.searchButton)
    public Button searchButton;

    @BindView(R.id.resetButton)
    public Button resetButton;

    /**
     * Not annotated: the constructor finds it inside cwsidContainer by R.id.itemEditView, so the
     * binding class never sets or clears it.
     */
    public EditText cwsidInput;

    @BindView(R.id.cwsidContainer)
    public View cwsidContainer;

    @BindView(R.id.currentViewingCustomerHeader)
    public TextView currentHeader;

    @BindString(R.string.scv_search_viewing_customer_title)
    String currentLabel;

    @BindString(R.string.search_cwsid_header_title)
    String cwsidLabel;

    @BindView(R.id.currentViewingCustomerTitle)
    public TextView currentTitle;

    @BindView(R.id.currentViewingCustomerSub)
    public TextView currentSub;

    /**
     * All four paths do the same thing: the reset result is ignored, and assets are synced whether
     * postCVReset succeeds or fails.
     */
    IApiTask.Callback<Boolean> resetCallback = new IApiTask.Callback<Boolean>() {
        @Override
        public void onSuccess(Boolean result) {
            final BaseActivity context = (BaseActivity) SCVSearchActivityViewHolder.this.context;

            context.getAssetManager().syncAssetData(new AssetManager.SyncCallback() {
                @Override
                public void onSuccess() {
                    context.hideProgressDialog(() -> {
                        // resetAccount sets data to null right after posting. If a value has been
                        // bound again by the time this runs, the screen stays open.
                        if (SCVSearchActivityViewHolder.this.data == null) {
                            Intent intent = new Intent(context, CatCoreLinkActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        }
                    });
                }

                @Override
                public void onFailure(Object failureResult) {
                    context.hideProgressDialog(() -> {
                        if (SCVSearchActivityViewHolder.this.data == null) {
                            Intent intent = new Intent(context, CatCoreLinkActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        }
                    });
                }
            });
        }

        @Override
        public void onFailure(Object failureResult) {
            final BaseActivity context = (BaseActivity) SCVSearchActivityViewHolder.this.context;

            context.getAssetManager().syncAssetData(new AssetManager.SyncCallback() {
                @Override
                public void onSuccess() {
                    context.hideProgressDialog(() -> {
                        if (SCVSearchActivityViewHolder.this.data == null) {
                            Intent intent = new Intent(context, CatCoreLinkActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        }
                    });
                }

                @Override
                public void onFailure(Object failureResult) {
                    context.hideProgressDialog(() -> {
                        if (SCVSearchActivityViewHolder.this.data == null) {
                            Intent intent = new Intent(context, CatCoreLinkActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        }
                    });
                }
            });
        }
    };

    public SCVSearchActivityViewHolder(View view) {
        super(view);

        // The annotated fields have to be bound by super(view), since this body reads them at
        // once. The listener calls validateInput from both onTextChanged and afterTextChanged, so
        // it runs twice per edit.
        cwsidInput = cwsidContainer.findViewById(R.id.itemEditView);
        cwsidInput.addTextChangedListener(this);

        currentTitle.setTypeface(AppUtils.getFontBold(context));
        currentTitle.setTextColor(Color.BLACK);

        searchButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void bindData(String value) {
        super.bindData(value);

        refreshTextViews();
        validateInput();
    }

    @Override
    public void refreshTextViews() {
        super.refreshTextViews();

        // The translated label gets a trailing "*"; the field hint comes from R.string.cwsid_hint.
        AppUtils.setRowTextAndTypeface(cwsidContainer,
                getTextManager().getTranslationForText(cwsidLabel) + "*",
                cwsidInput,
                ((BaseActivity) context).getString(R.string.cwsid_hint));

        CatUserModel user = (CatUserModel) ((BaseActivity) context).getUserManager().getUserData();

        currentHeader.setText(getTextManager().getTranslationForText(currentLabel));
        // A null result from checkIfValid is treated as no current customer. Otherwise the title
        // shows data and the subtitle shows the user's equipment count; 12 items are formatted
        // into accounts_assets_count_lbl. In the null case the subtitle is left as it was.
        if (AppUtils.checkIfValid(data) != null) {
            currentTitle.setText(data);
            currentSub.setText(String.format(getTextManager().getStringById(R.string.accounts_assets_count_lbl), user.equipment.size()));
        } else {
            currentTitle.setText(getTextManager().getStringById(R.string.general_none_label));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validateInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validateInput();
    }

    private void validateInput() {
        // Despite its name, this lists the characters that disable search, including space. "AB
        // 12" or "a/b" is rejected.
        String validString = " !#$%^&*()=+';:[{]}\\|?/><,`~\"";
        String cwdsid = cwsidInput.getText().toString();
        String isValid = AppUtils.checkIfValid(cwdsid);
        boolean searchButtonEnabled = true;

        //Search button should be disabled if cwdsid field is blank or length < 2 or > 50
        if (isValid == null || cwdsid.length() < 2 || cwdsid.length() > 50) {
            searchButtonEnabled = false;
        } else {
            //Search button should be disabled if cwdsid field has any special characters
            for (char c : validString.toCharArray()) {
                if (cwdsid.contains(String.valueOf(c))) {
                    searchButtonEnabled = false;
                    break;
                }
            }
        }

        searchButton.setEnabled(searchButtonEnabled);
        // Reset is available only while a current viewed value exists.
        resetButton.setEnabled(AppUtils.checkIfValid(data) != null);
    }

    @Override
    public void onClick(final View view) {
        // The context must be SCVSearchActivity, or this cast throws.
        SCVSearchActivity context = (SCVSearchActivity) this.context;

        if (view == searchButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SCV_SEARCH_BUTTON_CLICK.name());
            context.searchAccounts(cwsidInput.getText().toString());
        }

        if (view == resetButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SCV_RESET_BUTTON_CLICK.name());
            resetAccount();
        }
    }

    public void resetAccount() {
        final SCVSearchActivity context = (SCVSearchActivity) this.context;

        ((BaseActivity) context).showProgressDialog();
        ((BaseActivity) context).getApiFacade().postCVReset(resetCallback);

        currentTitle.setText(getTextManager().getStringById(R.string.general_none_label));
        // The subtitle is cleared here because refreshTextViews leaves it untouched when data is
        // null.
        currentSub.setText("");

        // Sets data to null, which resetCallback checks. The refresh shows the none label again,
        // and validateInput disables reset.
        bindData(null);
    }
}
