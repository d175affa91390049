/*
 * Drives the screen for searching a dealer's customer accounts and adding the one the user picks.
 * Typing in the ucid field, or pulling to refresh, runs searchAccounts, which needs at least three
 * characters and sends the text with the dealer code to the activity's API facade. searchCallback
 * drops replies whose key no longer matches the field and binds the rest, sorted, into the
 * adapter. Choosing an account through setSelection reveals the add button, and its click calls
 * submitAccount; the reply opens either a success dialog that finishes the activity with a refresh
 * result or a failure dialog. The context must be a DCVAddAccountActivity, and setAdapter must run
 * before any results are bound.
 */
package com.cat.corelink.activity.dcv.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.dcv.DCVAddAccountActivity;
import com.cat.corelink.http.task.catapi.CatDCVCustomerSearchTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ConfirmDialog;
import o.AppLogger;
import o.TextTranslationManager;
import o.AppUtils;
import o.AccountListAdapter;

public class DCVAddAccountActivityViewHolder extends BaseViewHolder<List<CVAccountModel>> implements TextWatcher, View.OnClickListener {
    /**
     * Looked up inside ucidViewContainer in the constructor rather than bound by id; its current
     * text is the key every search reply is compared against.
     */
    private EditText searchInput;

    @BindView(R.id.add_account_button)
    public Button addAssetButton;
    @BindView(R.id.company_results_header)
    public TextView resultHeader;
    @BindView(R.id.no_company_msg)
    public TextView noCompanyText;
    @BindView(R.id.no_company_msg_title)
    public TextView noCompanyHeader;

    @BindView(R.id.no_company_layout)
    public LinearLayout noCompanyLayout;
    @BindView(R.id.company_results_layout)
    public LinearLayout resultsLayout;
    @BindView(R.id.company_list)
    public RecyclerView accountListView;
    @BindView(R.id.ucid_layout)
    View ucidViewContainer;

    @BindString(R.string.dcv_add_account_search_title)
    String ucidLabel;
    @BindString(R.string.dcv_add_customer_search_placeholder)
    String ucidHint;
    @BindString(R.string.sos_results_title)
    String resultsLabel;

    @BindString(R.string.dcv_account_search_no_results_title)
    String noCustTitle;
    @BindString(R.string.dcv_account_search_no_results_msg)
    String noCustMsg;

    @BindView(R.id.company_search_refresh)
    public SwipeRefreshListView swipeRefreshLayout;

    /**
     * Account the user picked, or null for none, which hides the add button; submitAccount reads
     * its id and searchAccounts compares its name with the field text.
     */
    CVAccountModel selectedAccount;

    private AccountListAdapter adapter;


    //SERVICE CALLBACKS
    private IApiTask.Callback<CatDCVCustomerSearchTask.DealerCustomerResponse> searchCallback = new IApiTask.Callback<CatDCVCustomerSearchTask.DealerCustomerResponse>() {

        // Replies can arrive out of order while the user types, so each carries the key it was
        // made for. Example: the text goes from "cat" to "cate"; the reply for "cat" finds "cate"
        // in the field and is dropped, leaving the list unchanged.
        @Override public void onSuccess(CatDCVCustomerSearchTask.DealerCustomerResponse response) {
            List<CVAccountModel> customers = response.customers;
            String searchKey = response.searchKey;

            DCVAddAccountActivityViewHolder.this.swipeRefreshLayout.setRefreshing(false);

            // Results for a key that no longer matches the input are stale
            if (!searchKey.equals(DCVAddAccountActivityViewHolder.this.searchInput.getText().toString())) {
                AppLogger.log("Search == Ignore result for " + searchKey);
                return;
            }

            if (DCVAddAccountActivityViewHolder.this.searchInput.length() < 3) {
                AppLogger.log("Search Halt, key length is less than 3");
                DCVAddAccountActivityViewHolder.this.resetSearch();
                return;
            }

            // A missing or empty list goes through onFailure, which binds an empty list so the
            // no-results layout appears.
            if (customers == null || customers.isEmpty()) {
                AppLogger.log("Search == fail, Show result for " + searchKey);
                onFailure(null);
            } else {
                AppLogger.log("Search == success, Show result for " + searchKey);
                DCVAddAccountActivityViewHolder.this.bindData(customers);
            }
        }

        // Binding an empty, non-null list is what makes bindData show the no-company layout and
        // hide the list; the error object itself is not used.
        @Override public void onFailure(Object error) {
            DCVAddAccountActivityViewHolder.this.bindData(new ArrayList<>());
            DCVAddAccountActivityViewHolder.this.swipeRefreshLayout.setRefreshing(false);
        }
    };

    public DCVAddAccountActivityViewHolder(View view) {
        super(view);
        accountListView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // The search field must be found before searchAccounts runs below, since that call reads
        // its text straight away.
        searchInput = ucidViewContainer.findViewById(R.id.ucid_et);
        searchInput.addTextChangedListener(this);
        setupTexts();
        // With an empty or short field this first search only clears state; the add button and
        // pull-to-refresh are then wired to the same search path.
        searchAccounts();
        addAssetButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this::searchAccounts);
    }

    public void setAdapter(AccountListAdapter adapter) {
        this.adapter = adapter;
        accountListView.setAdapter(adapter);
    }

    /**
     * The no-company layout shows only for a non-null empty list, so null hides both the message
     * and the list. Non-empty lists are sorted in place by the model's natural ordering before
     * reaching the adapter, which must already be set.
     */
    @Override
    public void bindData(List<CVAccountModel> o) {
        super.bindData(o);
        noCompanyLayout.setVisibility(data != null && data.isEmpty() ? View.VISIBLE : View.GONE);
        if (o != null && !o.isEmpty()) {
            Collections.sort(o);
        }
        adapter.setAccountList(o);
        accountListView.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * SHOW_FORCED toggles the soft keyboard open after focusing the field; if the input service is
     * unavailable, only focus is requested.
     */
    public void showKeyboard() {
        searchInput.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Needs selectedAccount non-null, which holds while the add button is shown. A progress dialog
     * covers the request, and both outcomes run their UI inside the callback passed to
     * hideProgressDialog. Success needs a non-null reply containing "true"; any other reply, such
     * as null or "false", goes to showAddAccountFailure as the error.
     */
    public void submitAccount() {
        DCVAddAccountActivity activity = (DCVAddAccountActivity) getBaseView().getContext();
        activity.showProgressDialog("", null);
        activity.getApiFacade()
                .addCVAccount(activity.getDealerCode(), selectedAccount.id,
                              new IApiTask.Callback<String>() {
                                  @Override
                                  public void onSuccess(String obj) {
                                      activity.hideProgressDialog(() -> {
                                          if (obj == null || !obj.contains("true")) {
                                              showAddAccountFailure(obj);
                                              return;
                                          }

                                          CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_ACCOUNT_SUCCESS.name());

                                          // Stored on the activity so the static helpers can reach
                                          // and dismiss it; its one action is the close button,
                                          // which finishes with a refresh result.
                                          activity.dialog = new ConfirmDialog(activity);
                                          activity.dialog.setTitle(getTextManager().getStringById(R.string.add_account_success_title));
                                          activity.dialog.setMessage(getTextManager().getStringById(R.string.add_account_success_msg));
                                          activity.dialog.setOkButtonClick(v -> closeAndRefreshAccounts(activity));
                                          activity.dialog.setConfirmText(TextTranslationManager.getInstance().getStringById(R.string.general_close_btn));
                                          activity.dialog.setCancelButtonClick(null);

                                          // The dialog's OK listener receives the activity. The
                                          // static helpers below dismiss activity.dialog
                                          // and may also finish with a result.
                                          activity.getPresenter().dialogController().addDialog(activity.dialog, false);

                                      });
                                  }

                                  @Override
                                  public void onFailure(Object obj) {
                                      ((DCVAddAccountActivity) getBaseView().getContext())
                                              .hideProgressDialog(() -> showAddAccountFailure(obj));

                                  }
                              });
    }

    /**
     * This needs activity.dialog to be non-null.
     */
    public static void dismissDialog(DCVAddAccountActivity activity) {
        activity.dialog.dismiss();
    }

    /**
     * Returns RESULT_OK with refreshAccounts set to true so the caller can reload its account
     * list, then closes this screen; activity.dialog must be non-null here too.
     */
    public static void closeAndRefreshAccounts(DCVAddAccountActivity activity) {
        activity.dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("refreshAccounts", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private void setupTexts() {
        AppUtils.setRowTextAndTypeface(ucidViewContainer, getTextManager().getTranslationForText(ucidLabel),
                              ucidViewContainer.findViewById(R.id.ucid_et), getTextManager().getTranslationForText(ucidHint));

        resultHeader.setText(getTextManager().getTranslationForText(resultsLabel));
        noCompanyHeader.setText(getTextManager().getTranslationForText(noCustTitle));
        noCompanyText.setText(getTextManager().getTranslationForText(noCustMsg));

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Hands the current list to the adapter again so rows rebind after the selection changes; the
     * adapter may still be null during the constructor's first search.
     */
    public void setSelection(CVAccountModel selection) {
        this.selectedAccount = selection;
        setAddButtonVisibility(selection != null);
        if (adapter != null) {
            adapter.setAccountList(data);
        }
    }

    @Override
    public void refreshTextViews() {
        super.refreshTextViews();
        setupTexts();
    }

    /**
     * Each finished edit reruns the search; the other two watcher callbacks do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        searchAccounts();
    }

    /**
     * Order matters: the button first follows the current selection, then a null from
     * AppUtils.checkIfValid or fewer than three characters ends the search and clears the
     * selection. If the text equals the selected account's name, no request is sent and the
     * selection stays; any other text clears the selection and starts a search with the spinner
     * on.
     */
    private void searchAccounts() {
        setAddButtonVisibility(selectedAccount != null);
        if (AppUtils.checkIfValid(searchInput.getText().toString()) == null) {
            setSelection(null);
            return;
        }
        if (searchInput.getText().length() < 3) {
            resetSearch();
            return;
        }

        if (selectedAccount == null || !selectedAccount.name.equals(searchInput.getText()
                                                                            .toString())) {

            setSelection(null);

            DCVAddAccountActivity activity = (DCVAddAccountActivity) context;
            swipeRefreshLayout.setRefreshing(true);
            activity.getApiFacade()
                    .searchDCVAccounts(searchInput.getText().toString(), activity.getDealerCode(),
                                       searchCallback);
        }
    }

    /**
     * Empties the bound list in place and notifies the adapter, leaving the no-company layout
     * hidden, unlike binding an empty list.
     */
    private void resetSearch() {
        swipeRefreshLayout.setRefreshing(false);
        noCompanyLayout.setVisibility(View.GONE);
        setSelection(null);
        if (getData() != null && !getData().isEmpty()) {
            getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == addAssetButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_ACCOUNT_BUTTON_CLICK.name());
            submitAccount();
        }
    }

    public void setAddButtonVisibility(boolean visible) {
        addAssetButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds "account exists" case-insensitively in the error's text to pick the message and title.
     * Example: an error reading "Account Exists" picks the already-added texts, while null or any
     * other text picks the general failure texts.
     */
    private void showAddAccountFailure(Object error) {
        DCVAddAccountActivity activity = (DCVAddAccountActivity) getBaseView().getContext();
        boolean accountExists = error != null && error.toString().toLowerCase().contains("account exists");
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_ACCOUNT_FAILURE.name());
        activity.showConfirmDialog(getTextManager().getStringById(accountExists ? R.string.dcv_account_already_added_msg : R.string.add_account_failure_msg), v -> dismissDialog(activity), null, getTextManager().getStringById(R.string.general_close_btn));
        // The title is set after showConfirmDialog, on the dialog it leaves in
        // activity.dialog.
        activity.dialog.setTitle(getTextManager().getStringById(accountExists ? R.string.dcv_account_already_added_title : R.string.add_account_failure_title));
    }
}
