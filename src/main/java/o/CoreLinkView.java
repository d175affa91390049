/*
 * Contract for a screen host that exposes its context, connectivity state and the app-wide
 * services callers reach through it: API facade and constants, asset manager, two preference
 * stores, and network, text and user managers.
 */
package o;

import android.content.Context;
import android.view.View;

import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.interfaces.INetworkManager;
import com.cat.corelink.model.user.IUserManager;
import com.cat.corelink.textmanager.ITextManager;

public interface CoreLinkView {

    CoreLinkView getCurrentActivity();

    Context getContext();

    Context getApplication();

    boolean isOnline();

    void showNoInternetDialog();

    IApiConstants getApiConstants();

    CoreLinkApiFacade getApiFacade();

    AssetManager getAssetManager();

    AppPreferences getUserPreferences();

    AppPreferences getAppPreferences();

    INetworkManager getNetworkManager();

    ITextManager getTextManager();

    IUserManager getUserManager();

    String getAppVersion();

    <T extends View> T findViewById(int viewId);
}
