/*
 * Wraps a sign-in library account so the app can read its display name, get tokens without
 * prompting and sign it out. Token requests build their authority through B2CConfig from the
 * policy name passed in, so the caller picks the user flow. Their results come back only through
 * the library callback. Sign-out turns the library's remove-account callback into an RxJava
 * Completable.
 */
package o;

import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;

/**
 * A signed-in user of the sign-in service, with the account the sign-in flow gave it.
 */
public class B2CUser {

    private final IAccount signInAccount;

    private B2CUser(IAccount signInAccount) {
        this.signInAccount = signInAccount;
    }

    public static B2CUser getB2CUserFromAccount(IAccount account) {
        return new B2CUser(account);
    }

    public static List<B2CUser> getB2CUsersFromAccountList(List<IAccount> accounts) {
        // Keeps the input order, one wrapper per account; an empty list gives an empty list.
        List<B2CUser> users = new ArrayList<>();
        for (IAccount account : accounts) {
            users.add(new B2CUser(account));
        }
        return users;
    }

    public IAccount getSignInAccount() {
        return signInAccount;
    }

    /**
     * The "name" claim of the account (the user's login id), else the account's user name.
     */
    public String getDisplayName() {
        // Checks for a null claims map first, so an account without claims falls back to the user
        // name instead of throwing.
        Object name = signInAccount.getClaims() == null ? null : signInAccount.getClaims().get("name");
        return name != null ? name.toString() : signInAccount.getUsername();
    }

    public void acquireTokenSilentAsync(IMultipleAccountPublicClientApplication msalApp, String policyName,
                                        List<String> scopes, SilentAuthenticationCallback callback) {
        // Runs asynchronously. Success or failure reaches only the given callback, never a return
        // value.
        msalApp.acquireTokenSilentAsync(new AcquireTokenSilentParameters.Builder()
                .fromAuthority(B2CConfig.getAuthorityFromPolicyName(policyName))
                .withScopes(scopes)
                .forAccount(signInAccount)
                .withCallback(callback)
                .build());
    }

    /**
     * Removes the account from the sign-in library; completes once it is gone.
     */
    public Completable signOut(IMultipleAccountPublicClientApplication msalApp) {
        // Removal starts only when the Completable is subscribed, and starts again for each new
        // subscription.
        return Completable.create(emitter -> msalApp.removeAccount(signInAccount,
                new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
                    @Override
                    public void onRemoved() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(MsalException exception) {
                        // Passes the library's exception on as the Completable's error signal.
                        emitter.onError(exception);
                    }
                }));
    }
}
