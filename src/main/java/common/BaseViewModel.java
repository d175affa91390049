/*
 * A base Android view model, generic over a navigator type, that gives subclasses access to
 * app-wide services from the CoreLinkApplication: API facade, SDK facade, security helper,
 * translated strings, user manager, asset manager and preferences. It keeps a loading flag both as
 * a plain field and as LiveData for observers. Subclasses add Rx subscriptions to a shared
 * CompositeDisposable, which is disposed when the model is cleared.
 */
package common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.model.user.IUserManager;

import java.lang.ref.WeakReference;

import analytics.AnalyticsEnums;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import o.AppLogger;
import o.AppPreferences;
import o.AssetManager;
import o.SdkFacade;
import o.SecurityHelper;
import o.TextTranslationManager;

public class BaseViewModel<N> extends AndroidViewModel {

    /**
     * Held weakly so the model does not keep the navigator alive. getNavigator throws
     * NullPointerException if setNavigator was never called, and returns null once the navigator
     * is collected.
     */
    private WeakReference<N> navigatorRef;
    private final MutableLiveData<Boolean> isLoadingData = new MutableLiveData<>();
    public boolean loading;

    protected  CompositeDisposable disposables;

    private CoreLinkApplication app;

    public BaseViewModel(Application application) {
        super(application);
        // The cast throws ClassCastException unless the application is a CoreLinkApplication.
        this.app = ((CoreLinkApplication) application);
        this.disposables = new CompositeDisposable();

    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing here ends pending subscriptions, so they no longer deliver results to a
        // cleared model.
        disposables.dispose();
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoadingData;
    }
    /**
     * Also copies the flag into the loading field, so that field always equals the last value set.
     */
    public  void setIsLoading(boolean loading){
        AppLogger.log("Show Progress Dialog " + loading);
        this.loading = loading;
        // LiveData.setValue must run on the main thread.
        isLoadingData.setValue(loading);};

    public CoreLinkApiFacade getApiFacade() {
        return (CoreLinkApiFacade) app.getNetComponent().getApiFacade();
    }

    public String getString(int resId) {
        // Text comes from TextTranslationManager, not from Android resources as in getInteger.
        return TextTranslationManager.getInstance().getStringById(resId);
    }

    public int getInteger(int resId) {
            return app.getResources().getInteger(resId);
        }


    public N getNavigator() {
        return navigatorRef.get();
    }

    public void setNavigator(N navigator) {
        this.navigatorRef = new WeakReference<>(navigator);
    }

    public IUserManager getUser() {
        // Reads through the static application accessor rather than the stored app field.
        return CoreLinkApplication.getCoreLinkApplication().getUserManager();
}


    public AssetManager getAssetManager() {
       // Returns null when there is no user manager. getUserPreferences makes no such check.
       if (app.getUserManager() != null)
            return app.getUserComponent().getAssetManager();
        else
            return null;
    }

    public SdkFacade getSdkFacade() {
        return app.getSdkFacade();
    }

    @Override
    public CoreLinkApplication getApplication() {
        return app;
    }

    public SecurityHelper getSecurityManager() {
        return app.getSecurityManager();
    }

    public AppPreferences getUserPreferences() {
        return app.getUserComponent().getSharedPreference();
    }

    public void trackEvent(AnalyticsEnums.AnalyticsEvent eventType) {
        // Passes the constant's name, so both overloads end in the same SDK call.
        getSdkFacade().trackEvent(eventType.name());
    }
    public  void trackEvent(String eventType) {
        getSdkFacade().trackEvent(eventType);
    }


}
