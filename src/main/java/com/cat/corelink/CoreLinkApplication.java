/*
 * Sets up the app process and serves as its shared access point for dependency graphs,
 * preferences, network and user state. onCreate stores the singleton, sets the RxJava error
 * handler and initializes Firebase, then builds the app graph and the secure-start component. Only
 * after that does it use the SDK facade, which comes from that graph, and register the process
 * lifecycle observer. The network component is built lazily on first use. The user component is
 * built from the last stored user id or from a given user, and is dropped on reset. Several
 * getters return null until their component exists, and many static flags are shared across the
 * app as plain fields.
 */
package com.cat.corelink;

import android.content.Context;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.multidex.MultiDexApplication;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.di.component.DaggerNetComponent;
import com.cat.corelink.http.di.component.NetComponent;
import com.cat.corelink.http.di.module.NetModule;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.interfaces.INetworkManager;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.parsing.JSONApiParser;
import com.cat.corelink.model.Address;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.user.IUser;
import com.cat.corelink.model.user.IUserManager;
import com.cat.corelink.model.user.di.component.DaggerUserComponent;
import com.cat.corelink.model.user.di.component.UserComponent;
import com.cat.corelink.model.user.di.module.AssetModule;
import com.cat.corelink.model.user.di.module.UserModule;
import com.cat.corelink.textmanager.ITextManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseApp;

import dagger.android.DispatchingAndroidInjector;

import java.util.Locale;

import androidx.lifecycle.LifecycleObserver;
import o.AppPreferences;
import o.LocationManager;
import common.MarkerMapper;
import androidx.lifecycle.OnLifecycleEvent;
import o.ErrorReporter;
import o.DaggerAppComponent;
import o.AddressGeocoder;
import o.SecurityModule;
import o.SecurityHelper;
import o.AssetManager;
import o.CoreLinkView;
import androidx.lifecycle.Lifecycle;
import o.ServiceProvider;
import o.DaggerServiceProvider_SecureStartComponent;
import o.GeocodingRequest;
import o.SdkFacade;
import o.SdkInitializer;
import o.AppGraph;
import javax.inject.Inject;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import analytics.AnalyticsEnums;
import o.SecureStartComponent;
import o.SchedulerProvider;
import o.ServiceLocator;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import o.AppLogger;
import o.TextTranslationManager;
import androidx.lifecycle.ProcessLifecycleOwner;
/**
 * Implements CoreLinkView, so code that holds only that interface can reach the same components,
 * preferences and network state as code that holds the application.
 */
public class CoreLinkApplication extends MultiDexApplication implements CoreLinkView, HasAndroidInjector {

    // When set, isOnline() reports offline regardless of the network state
    public static boolean forceOffline;
    /**
     * Set at the start of onCreate. The static accessors dereference it, so calling them before
     * onCreate throws a NullPointerException.
     */
    private static CoreLinkApplication instance;
    public static boolean isUserLoggedIn;
    /**
     * Read and written only inside synchronized blocks on this instance.
     */
    BaseActivity currentActivity = null;
    /**
     * Built by getNetComponent on first use and cleared by resetNetComponent. getApiConstants
     * reads this field directly and returns null until something else has built it.
     */
    protected NetComponent netComponent;
    /**
     * Null until one of the initUserComponent overloads runs. The user manager, user preferences
     * and asset manager getters return null while it is null.
     */
    private UserComponent userComponent;
    protected SecurityModule securityModule;
    protected AppGraph appGraph;
    protected SecureStartComponent secureStartComponent;
    private boolean logoutInProgress;
    private LatLng deviceLocation;
    /**
     * Filled asynchronously by the geocoder callback, so it can stay null or lag behind
     * deviceLocation.
     */
    private Address deviceAddress;
    public static boolean isAppRunning;
    public static boolean isDemoMode;
    public static boolean resumedFromBackground;
    public static final String TAG = "CoreLinkApplication";
    public static boolean isMinVersionRequested;
    public static boolean checkMinVersionPostLogin;
    // Logged in offline with the stored user: the screens show the offline banner.
    public static boolean offlineMode;
    public static boolean isUserValidationPending;
    public static boolean isBannerDismissed;
    public static boolean demoPromptShown;
    public static boolean skipPreferenceSave;
    public static boolean syncInProgress;
    public static boolean useAssetAddress;
    public static boolean useChinaCoordinates;
    public static boolean utilizationEnabled;

    /**
     * Filled by appGraph.inject(this) in initAppComponent and null before that call.
     */
    @Inject
    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Installed before any other startup work, so Rx errors that cannot be delivered during
        // initialization still reach the reporter.
        RxJavaPlugins.setErrorHandler(ErrorReporter.INSTANCE);

        FirebaseApp.initializeApp(this);
        // Init Dagger 2
        initAppComponent();
        // Initialize Cloudinary
        getSdkFacade().initCloudinary();
        //Keeping App Open Event
        getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.APP_OPEN.name());
        // Runs after the app graph exists and after the open event is tracked.
        SdkInitializer.init(this);

        // The observer sets static flags on the lifecycle events named in the annotations. Nothing
        // in this class ever resets resumedFromBackground to false.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver(){
            // ProcessLifecycleOwner dispatches ON_START when the first activity of the process
            // starts. That covers both the first launch and every return from the background.
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                resumedFromBackground = true;
                isAppRunning = true;
                AppLogger.log(TAG, "App ProcessLifecycleOwner Resumed From Background state");
            }

            // ON_STOP comes only after the last activity has stopped. The flag set here asks for a
            // minimum-version check once the user is back and logged in.
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                isAppRunning = false;
                checkMinVersionPostLogin = true;
            }
        });

    }

    public boolean isLocationEnabled() {
        return getLocationManager().isLocationEnabled();
    }

    /**
     * The order matters. securityModule is created first because the builder needs it, and inject
     * must follow build so that dispatchingAndroidInjector is set. Any call to getSdkFacade,
     * getSecurityManager or the appGraph getters made before this method throws a
     * NullPointerException.
     */
    public void initAppComponent() {
        securityModule = new SecurityModule(this);
        appGraph = DaggerAppComponent.builder()
                .application(this)
                .sdkModule(new ServiceLocator(this))
                .securityModule(securityModule)
                .build();
        appGraph.inject(this);
        secureStartComponent = DaggerServiceProvider_SecureStartComponent.builder().secureStartModule(new ServiceProvider(this)).build();
    }

    public SecureStartComponent getSSComponent() {
        return secureStartComponent;
    }


    /**
     * Binds a security helper to the given pin through the same module that getSecurityManager
     * later reads from.
     */
    public SecurityHelper initSecurityHelper(String pin) {
        return securityModule.bindSecurityHelper(pin);
    }

    public SecurityHelper getSecurityManager() {
        return securityModule.provideSecurityHelper();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return null;
    }


    /**
     * After resetNetComponent, the next call builds a fresh component with a new NetModule.
     * Callers that kept the old network manager or API facade keep the old instances.
     */
    public NetComponent getNetComponent() {
        if (netComponent == null) {
            netComponent = DaggerNetComponent.builder()
                    // list of modules that are part of this component need to be created here too
                    .application(this)
                    .netModule(new NetModule(this))
                    .build();
        }

        return netComponent;
    }

    public void resetNetComponent() {
        netComponent = null;
    }


    public static void restart() throws Throwable {
    }

    @Override
    public CoreLinkView getCurrentActivity() {
        synchronized (this) {
            if (currentActivity == null)
                return null;
            else
                return currentActivity;
        }
    }

    public void setCurrentActivity(BaseActivity _activity) {
        synchronized (this) {
            currentActivity = _activity;
        }
    }

    /**
     * Unlike getUserComponent, this does not build the user component. It returns null before
     * login or after a reset.
     */
    @Override
    public AppPreferences getUserPreferences() {
        return (userComponent == null ? null : userComponent.getSharedPreference());
    }

    public AppPreferences getApplicationPreferences() {
        return appGraph.applicationPreferences();
    }

    @Override
    public AppPreferences getAppPreferences() {
        return getApplicationPreferences();
    }

    public static GsonParser getGsonParser() {
        // Relies on the singleton set in onCreate.
        return instance.appGraph.getGsonParser();
    }

    public static JSONApiParser getJSONApiParser() {
        return instance.appGraph.getJSONApiParser();
    }

    @Override
    public String getAppVersion() {
        return "2.47.0";
    }

    public static CoreLinkApplication getCoreLinkApplication() {
        return instance;
    }

    @Override
    public CoreLinkApplication getApplication() {
        return instance;
    }

    public SdkFacade getSdkFacade() {
        return appGraph.sdk();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public IUserManager getUserManager() {
        return (userComponent == null ? null : userComponent.getUser());
    }


    /**
     * The user component is built lazily from the last user id stored in the application
     * preferences, which needs appGraph to be ready.
     */
    public UserComponent getUserComponent() {
        if (userComponent == null) {
            initUserComponent();
        }
        return userComponent;
    }

    @Override
    public IApiConstants getApiConstants() {
        return (netComponent == null ? null : netComponent.getApiConstants());
    }

    @Override
    public AssetManager getAssetManager() {
        return (userComponent == null ? null : userComponent.getAssetManager());
    }

    @Override
    public CoreLinkApiFacade getApiFacade() {
        return (CoreLinkApiFacade) getNetComponent().getApiFacade();
    }

    @Override
    public boolean isOnline() {
        // With forceOffline set this returns false even when the network is up. For example, a
        // connected device with forceOffline true gives true && false, which is false. The call
        // also builds the net component if it does not exist yet.
        return (getNetComponent().getNetworkManager().isOnline() && !CoreLinkApplication.forceOffline);
    }

    @Override
    public INetworkManager getNetworkManager() {
        return getNetComponent().getNetworkManager();
    }

    @Override
    public void showNoInternetDialog() {
    }

    @Override
    public ITextManager getTextManager() {
        return TextTranslationManager.getInstance(this);
    }

    /**
     * Does nothing when a component already exists. Otherwise the AssetModule gets the user data
     * of the user that UserModule provides, which is the one for the last stored id.
     */
    public void initUserComponent() {
        if (userComponent == null) {
            UserModule UserModule = new UserModule(this, getAppPreferences().getLastUserId());
            userComponent = DaggerUserComponent.builder()
                    .userModule(UserModule)
                    .assetModule(new AssetModule(this, UserModule.provideUser().getUserData()))
                    .build();
        }
    }

    /**
     * A null user clears the component. Any other user replaces an existing component
     * unconditionally, and unlike the no-argument overload the asset module receives the user
     * itself.
     */
    public void initUserComponent(IUser user) {
        if (user == null) {
            userComponent = null;
        }
        else {
            UserModule UserModule = new UserModule(this, user);
            userComponent = DaggerUserComponent.builder()
                    .userModule(UserModule)
                    .assetModule(new AssetModule(this, user))
                    .build();
        }
    }

    public void resetUserComponent() {
        userComponent = null;
    }

    /**
     * Forces a rebuild from the last stored user id, because the no-argument initUserComponent
     * skips the build while a component exists.
     */
    public void restartUserComponent() {
        resetUserComponent();
        initUserComponent();
    }

    public LatLng getDeviceLocation() {
        return deviceLocation;
    }

    /**
     * A null location is ignored and the previous value is kept. The address is resolved in the
     * background and stored later through setDeviceAddress.
     */
    public void setDeviceLocation(Location location) {
        if (location != null) {
            deviceLocation = new LatLng(location.getLatitude(), location.getLongitude());
            getAddressForLocation().execute(deviceLocation, this::setDeviceAddress);
        }
    }

    /**
     * Prefers the geocoded address, comparing its country code with the three-letter ISO code of
     * Locale.CHINA ("CHN"). Without an address it upper-cases the two-letter network country code,
     * so "cn" becomes "CN" and matches Locale.CHINA.getCountry(). The static call depends on the
     * singleton being set.
     */
    public static boolean isInChina() {
        CoreLinkApplication application = getCoreLinkApplication();
        boolean isChina = false;
        if (application.getDeviceAddress() != null) {
            isChina = application.getDeviceAddress().getCountryCode().equals(Locale.CHINA.getISO3Country());
        } else {
            TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getNetworkCountryIso();
            // the network country ISO is a two-letter code
            isChina = countryCodeValue.toUpperCase().equals(Locale.CHINA.getCountry());
        }

        return isChina;
    }

    public Address getDeviceAddress() {
        return deviceAddress;
    }

    public AddressGeocoder getAddressForLocation() {
        return appGraph.getAddressForLocation();
    }

    public GeocodingRequest getLocationForAddress() {
        return appGraph.getLocationForAddress();
    }

    public MarkerMapper getMarkerDataMapper() {
        return appGraph.getMarkerDataMapper();
    }

    /**
     * Geocoder callback used by setDeviceLocation. It overwrites any previous address.
     */
    private void setDeviceAddress(GeocodingResult geocodingResult) {
        deviceAddress = geocodingResult.getAddress();
    }

    public SchedulerProvider getSchedulerProvider() {
        return appGraph.getSchedulerProvider();
    }

    public boolean isLogoutInProgress() {
        return logoutInProgress;
    }

    public void setLogoutInProgress(boolean logoutInProgress) {
        this.logoutInProgress = logoutInProgress;
    }

    /**
     * Asks LocationManager.getInstance for the manager on every call rather than keeping a field.
     */
    public LocationManager getLocationManager() {
        return LocationManager.getInstance(this);
    }
}
