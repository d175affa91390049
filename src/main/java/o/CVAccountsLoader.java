/*
 * Fetches the user's CV accounts through CoreLinkApiFacade, stores them on the current
 * CatUserModel and reports the outcome through a LoadCallback. On success it builds a CVAccounts
 * object and clears the user's base and current accounts. It then scans each dealer's accounts to
 * pick both again. A base account that is still missing is built from user data, and a missing
 * current account defaults to the base.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.catapi.CatDCVAccountsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.model.cat.CVAccounts;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.user.IUserManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CVAccountsLoader {
    private CoreLinkApiFacade apiFacade;
    IUserManager userManager;

    public interface LoadCallback {
        void onError();

        void onSuccess();
    }

    public CVAccountsLoader(CoreLinkApiFacade apiFacade2, IUserManager userManager2) {
        this.apiFacade = apiFacade2;
        this.userManager = userManager2;
    }

    /**
     * Each response from the facade produces exactly one callback call: onError for a failure or a
     * null result, otherwise onSuccess.
     */
    public final void execute(final LoadCallback callback) {
        this.apiFacade.getCVAccounts(new IApiTask.Callback<CatDCVAccountsTask.AccountsResponse>() {
            public final void onFailure(final Object error) {
                callback.onError();
            }

            public final void onSuccess(CatDCVAccountsTask.AccountsResponse result) {
                if (result != null) {
                    // The LinkedHashSet drops duplicate org codes and keeps first-seen order, so
                    // [X, Y, X] becomes [X, Y]; a null list gives an empty one.
                    Set<String> authOrgCodes = new LinkedHashSet<>();
                    if (result.catAuthOrgCodes != null) {
                        authOrgCodes.addAll(result.catAuthOrgCodes);
                    }
                    CVAccounts cvAccounts = new CVAccounts(result.accounts, result.baseCode, result.baseGroupId, new ArrayList<>(authOrgCodes));
                    CatUserModel user = (CatUserModel) CVAccountsLoader.this.userManager.getUserData();
                    if (result.baseGroupId == null) {
                        AppLogger.log("base group id is null!");
                    }
                    // Both picks are reset before the scan, so a choice from an earlier load
                    // cannot survive when the new list no longer holds it.
                    user.setAvailableCVAccounts(cvAccounts);
                    user.setCurrentCVAccount(null);
                    user.setBaseAccount(null);
                    boolean foundBaseAccount = false;
                    boolean foundViewingAccount = false;
                    // The break below leaves only the inner loop, so later dealer keys are still
                    // visited, but each of their inner loops stops at its first account.
                    for (String key : cvAccounts.getAccountsMap().keySet()) {
                        for (CVAccountModel account : cvAccounts.getDealerAccounts(key)) {
                            // Stops scanning this dealer once both accounts have been found
                            if (foundViewingAccount && foundBaseAccount) {
                                break;
                            }
                            // An account becomes the base when its id equals the user's cwsid or
                            // the base group id and it sits under the key equal to the base code;
                            // a matching id under any other key is ignored. Until both picks are
                            // found, a later match replaces an earlier one.
                            if ((user.cwsid.equals(account.id) || (cvAccounts.getBaseGroupId() != null && cvAccounts.getBaseGroupId().equals(account.id))) &&
                                    key.equals(cvAccounts.getBaseCode())) {
                                AppLogger.log("found the base account.  setting...");
                                user.setBaseAccount(account);
                                foundBaseAccount = true;
                            }
                            if (account.id != null && account.id.equals(user.viewing)) {
                                AppLogger.log("found the current viewing account.  setting...");
                                user.setCurrentCVAccount(account);
                                foundViewingAccount = true;
                            }
                        }
                    }
                    if (user.getBaseAccount() == null) {
                        AppLogger.log("base account is missing.  so trying to create it...");
                        CVAccountModel baseAccount = new CVAccountModel();
                        // The name falls back to the localized default base-account string when
                        // the user has no company or the company has no name.
                        String str = user.company != null && user.company.name != null ? user.company.name : CoreLinkApplication.getCoreLinkApplication().getTextManager().getStringById(com.cat.corelink.R.string.dcv_default_base_account_name);
                        baseAccount.name = str;
                        baseAccount.ucid = user.group_id;
                        baseAccount.id = user.cwsid;
                        baseAccount.asset_count = 1;
                        user.setBaseAccount(baseAccount);
                    }
                    if (user.getCurrentCVAccount() == null) {
                        user.setCurrentCVAccount(user.getBaseAccount());
                    }
                    callback.onSuccess();
                    return;
                }
                callback.onError();
            }
        });
    }
}
