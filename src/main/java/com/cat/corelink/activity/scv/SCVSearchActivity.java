/*
 * Search screen where a CWS id is entered to look up accounts. onCreate binds the view holder to
 * the user's viewing value. searchAccounts calls the API behind a progress dialog; a non-empty
 * result is stored and passed to SCVAccountsActivity as JSON with request code 1113. An empty or
 * failed result shows a confirm dialog. Any RESULT_OK coming back closes this screen as well.
 */
package com.cat.corelink.activity.scv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.scv.viewholder.SCVSearchActivityViewHolder;
import com.cat.corelink.http.task.catapi.CatSCVSearchAccountsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.google.gson.Gson;

import java.util.List;

import o.ConfirmDialog;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class SCVSearchActivity extends BaseActivity {
    SCVSearchActivityViewHolder searchViewHolder;
    CatSCVSearchAccountsTask.AccountsResponse accountsResponse;
    String dealer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scv_search);

        getPresenter().header().setTitle(getTextManager().getStringById(R.string.settings_support_customer_view_title));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        CatUserModel user = (CatUserModel) getUserManager().getUserData();
        // searchViewHolder exists only after initViewHolder has run. The holder shows the none
        // label for a value that AppUtils.checkIfValid rejects.
        searchViewHolder.bindData(user.viewing);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so RESULT_OK from any activity started here finishes this
        // screen.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    public void searchAccounts(String cwdsid) {
        showProgressDialog("", null);

        getApiFacade().searchSCVAccounts(cwdsid, new IApiTask.Callback<CatSCVSearchAccountsTask.AccountsResponse>() {
            @Override
            public void onSuccess(CatSCVSearchAccountsTask.AccountsResponse result) {
                // The result is only examined once the progress dialog has been hidden.
                hideProgressDialog(() -> {
                    // A null or empty account list is handled like an API failure: onFailure(null)
                    // shows the empty-results dialog.
                    if (result.accounts == null || result.accounts.isEmpty()) {
                        onFailure(null);
                    } else {
                        accountsResponse = result;
                        goToAccountList(result.accounts);
                    }
                });
            }

            @Override
            public void onFailure(Object failureResult) {
                // The dialog goes into the inherited dialog field so that the OK lambda dismisses
                // this same instance. Passing null to setConfirmText leaves only the OK action.
                dialog = new ConfirmDialog(SCVSearchActivity.this);
                dialog.setTitle(R.string.scv_search_empty_results_title);
                dialog.setMessage(getTextManager().getStringById(R.string.scv_search_empty_results_msg));
                dialog.setOkButtonClick(v -> dialog.dismiss());
                dialog.setConfirmText(null);
                getPresenter().dialogController().addDialog(dialog, false);
            }
        });
    }

    public void goToAccountList(List<CVAccountModel> accounts) {
        Gson gson = new Gson();

        // The whole stored response is serialized, not the accounts argument. accountsResponse
        // must therefore be set before this call, as onSuccess does.
        String accountsJSON = gson.toJson(accountsResponse);

        Intent switchAccountsIntent = new Intent(this, SCVAccountsActivity.class);
        switchAccountsIntent.putExtra("accounts", accountsJSON);
        switchAccountsIntent.putExtra("dealer", dealer);
        this.startActivityForResult(switchAccountsIntent, 1113);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SCV_CWSID_SEARCH_SCREEN;
    }

    @Override
    public BaseViewHolder<String> initViewHolder() {
        View view = findViewById(R.id.scvLayout);
        searchViewHolder = new SCVSearchActivityViewHolder(view);
        return searchViewHolder;
    }
}
