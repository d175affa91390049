/*
 * Abstract base for the app's screens, giving subclasses shared injection, window styling,
 * dialogs, analytics, permission prompts, logout, token refresh, version checks and biometric
 * re-authentication. Lifecycle hooks drive most of it: onCreate injects and styles the window,
 * setContentView builds the presenter component from the subclass's view holder, onStart and
 * onResume register the screen with the application and run the terms, version and biometric
 * checks, and onStop and onPause undo registrations and stamp the biometric time. Most dialogs are
 * queued through the presenter's dialog controller and share one dialog field, which each confirm
 * helper replaces, so click lambdas that dismiss dialog act on whichever dialog it holds at click
 * time. Session state lives in static flags on CoreLinkApplication that logout, restart and the
 * version checks read and reset.
 */
package com.cat.corelink.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.splash.SplashScreenActivity;
import com.cat.corelink.appobservers.SSBackgroundingObserver;
import com.cat.corelink.b2clogin.B2CApiRefreshTokenException;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.NetworkChangeReceiver;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.interfaces.INetworkManager;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.catapi.CheckUCIDTask;
import com.cat.corelink.http.task.catapi.CatCheckMinimumVersionTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.CustomerMigrationStatusResponse;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.internal.ResourceType;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.ICredentials;
import com.cat.corelink.model.user.IUser;
import com.cat.corelink.model.user.IUserManager;
import com.cat.corelink.pccweb.PCCWebViewActivity;
import com.cat.corelink.textmanager.ITextManager;
import com.cat.corelink.utils.PermissionUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dagger.android.DispatchingAndroidInjector;

import java.util.ArrayList;
import java.util.List;

import o.ActivityPresenter;
import o.BaseViewHolder;
import o.AlertDialogBuilder;
import analytics.AnalyticsEnums;
import o.AppPreferences;
import o.AssetManager;
import o.AssetSyncManager;
import o.B2cLoginManager;
import o.BiometricHelper;
import o.FilterManager;
import o.AnimatedProgressDialog;
import o.ConfirmDialog;
import o.MigrationDialog;
import o.DaggerPresenterComponent;
import common.DialogDismissListener;
import common.EmptyProgressDialog;
import o.FirmwareConfirmDialog;
import o.CoreLinkView;
import common.IssueRegistration;
import o.AppLogger;
import common.MinVersionListener;
import common.PerformanceTracer;
import o.PresenterProvider;
import o.ActivityPresenterHolder;
import o.ProgressDialogListener;
import o.LogDnaLogger;
import common.ResultCallback;
import o.SecureStartComponent;
import o.SdkFacade;
import o.AppUtils;
import common.SyncCompleteListener;
import common.TermsAndConditionsDialog;
import o.TextTranslationManager;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import dagger.android.AndroidInjection;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.lifecycle.Lifecycle;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import javax.inject.Inject;
import androidx.core.app.ActivityCompat;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;

/**
 * Implements the back-stack listener, the CoreLinkView contract that presenters call back into,
 * component callbacks for memory trims, and the injector host; subclasses must supply getScreenId
 * and initViewHolder.
 */
public abstract class BaseActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener,
        CoreLinkView, ComponentCallbacks2, HasAndroidInjector {

    /**
     * Filled by AndroidInjection.inject in onCreate and handed out by androidInjector() so
     * fragments hosted here can be injected; it stays null if that injection throws.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Rx subscriptions tied to the visible period: onStop clears them, so anything added here,
     * including the delayed B2C sign-out chain in logOut, is disposed once the screen stops.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog only after
     * its end animation finishes, so a non-null value can still be on screen while it is
     * dismissing.
     */
    public AnimatedProgressDialog progressDialog;
    /**
     * The single confirm dialog slot shared by every show helper below; each helper overwrites it,
     * and the dismiss lambdas read the field when clicked rather than capturing the dialog they
     * were built with.
     */
    public ConfirmDialog dialog;
    /**
     * Set by showUserValidatedForceLogoutDialog and kept so the non-cancelable logout prompt can
     * be reached after it is queued.
     */
    public AlertDialog forceLogoutDialog;
    /**
     * Set by showUpgradeDialog; the dialog is non-cancelable and its update button does not
     * dismiss it.
     */
    public AlertDialog upgradeDialog;
    /**
     * Text-less spinner used for pull-to-refresh; created on demand and set back to null when
     * hidden.
     */
    protected EmptyProgressDialog emptyProgressDialog;
    /**
     * Built in setContentView only when the subclass returns a view holder; until then
     * getPresenter returns null, and the dialog helpers call getPresenter().dialogController()
     * without a check, so they need a layout that produced a view holder.
     */
    protected PresenterProvider presenterComponent;

    static final String TAG = "com.cat.corelink.activity.BaseActivity";
    /**
     * Coarse and fine location; checkLocationStatus asks only for the ones not yet granted.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * One instance shared by all activities and refilled in place on each getAvailableMemory call.
     */
    private static ActivityManager.MemoryInfo memoryInfo;

    /**
     * Current terms dialog; non-null from construction until hideTermsAndConditionsDialog, and
     * while it is showing showTermAndConditionsUpdateDialog will not build another.
     */
    private TermsAndConditionsDialog termsDialog;
    /**
     * Time in UTC of the last biometric lockout error, not of a success; checkBiometricsStatus
     * uses it to hold off new prompts for 30 seconds and clears it once that has passed.
     */
    DateTime lastBiometricAuthTime;

    /**
     * Recorded on ACTION_DOWN by dispatchTouchEvent and read on the matching ACTION_UP, together
     * with touchInsideFocus, to decide whether to hide the keyboard.
     */
    private View focusedView;
    private boolean touchInsideFocus;
    private LocationManager locationManager;
    /**
     * Emits true or false each time the soft keyboard opens or closes, fed by the listener set in
     * onCreate; a PublishSubject keeps no value, so subscribers see only changes made after they
     * subscribe.
     */
    private final PublishSubject<Boolean> keyboardVisibilitySubject = PublishSubject.create();

    /**
     * Secure-start component owned by the application singleton, so every screen shares it.
     */
    @NonNull
    protected SecureStartComponent getSSComponent() {
        return CoreLinkApplication.getCoreLinkApplication().getSSComponent();
    }

    /**
     * Registered in onResume and unregistered in onStop; the null check in onResume keeps repeated
     * resumes from registering it twice.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Screen name sent to analytics on every resume; returning null turns tracking off for that
     * screen.
     */
    public abstract AnalyticsEnums.ScreenName getScreenId();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields exist before the superclass
        // restores any fragments; an activity with no registered injector throws
        // IllegalArgumentException here, which is swallowed so such screens still start without
        // injection.
        try {
            AndroidInjection.inject(this);
        } catch (IllegalArgumentException ie) {
            ie.getLocalizedMessage();
        }
        // supportRequestWindowFeature must be called before any content is added, which is why
        // window setup comes before super.onCreate.
        initWindowFeatures();
        super.onCreate(savedInstanceState);
        // Keyboard open and close events are forwarded into keyboardVisibilitySubject for anyone
        // holding getKeyboardVisibilitySubject.
        KeyboardVisibilityEvent.setEventListener(this, keyboardVisibilitySubject::onNext);
    }

    /**
     * Platform variant used for persistable activities; it styles the window but runs neither
     * injection nor the keyboard listener.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        initWindowFeatures();
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Toggles the text-less spinner; the empty message is passed through but
     * showEmptyNonCancelableProgressDialog does not use it.
     */
    public void displayPullToRefreshDialog(boolean show) {
        if (show) {
            showEmptyNonCancelableProgressDialog("");
        } else {
            hideEmptyNonCancelableProgressDialog();
        }
    }

    /**
     * Each call fetches the translation manager for this context; every user-facing string in this
     * class is resolved through getStringById on it.
     */
    @Override
    public ITextManager getTextManager() {
        return TextTranslationManager.getInstance(this);
    }

    @Override
    public void onStart() {
        // Marks this as the application's current activity, re-registers for memory callbacks that
        // onStop unregisters, and rebuilds the user component before the terms check, which reads
        // the user manager.
        super.onStart();
        CoreLinkApplication.getCoreLinkApplication().setCurrentActivity(this);
        registerComponentCallbacks(this);
        TextTranslationManager.getInstance(this).onStart();
        CoreLinkApplication.getCoreLinkApplication().initUserComponent();
        // Every screen except CatCoreLinkActivity checks for newer terms on each start, with no
        // dismissal callback.
        if (!(this instanceof CatCoreLinkActivity)) {
            showTermAndConditionsUpdateDialog(null);
        }
        // Runs once per setting of the flag: getMinVersionPostLogin clears
        // checkMinVersionPostLogin before calling the API, so later starts skip it.
        if (CoreLinkApplication.checkMinVersionPostLogin && CoreLinkApplication.isUserLoggedIn) {
            getMinVersionPostLogin();
        }
    }

    @Override
    public void onResume() {
        // The receiver is created here rather than in onCreate because onStop unregisters and
        // nulls it; every resume after a stop builds a fresh one.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    onNetworkChangeReceived();
                }
            };
            // Listens for the connectivity broadcast and refreshes the offline banner through
            // onNetworkChangeReceived.
            registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        super.onResume();
        CoreLinkApplication.getCoreLinkApplication().setCurrentActivity(this);
        TextTranslationManager.getInstance(this).onResume();
        trackScreenId();
        // Biometrics are checked last, after the screen is tracked, so returning to a screen after
        // the timeout demands re-authentication.
        checkBiometricsStatus();
    }

    public PublishSubject<Boolean> getKeyboardVisibilitySubject() {
        return keyboardVisibilitySubject;
    }

    public CompositeDisposable getDisposable() {
        return disposables;
    }

    /**
     * Draws black status and navigation bars and removes the title bar; must run before content is
     * set, since title features cannot be requested afterwards.
     */
    protected void initWindowFeatures() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        try {
            super.setContentView(layoutResId);
            BaseViewHolder<Object> viewHolder = initViewHolder();
            if (viewHolder != null) {
                presenterComponent = DaggerPresenterComponent.builder()
                        .presenterModule(new ActivityPresenterHolder(this, viewHolder))
                        .build();
            }
        } catch (UnsupportedOperationException ignore) {
        }
    }

    @Nullable
    public ActivityPresenter getPresenter() {
        return presenterComponent == null ? null : presenterComponent.presenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        hideTermsAndConditionsDialog();
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
        unregisterComponentCallbacks(this);
    }

    /**
     * Sends the screen enum's name to the SDK facade; screens that return null are skipped.
     */
    protected void trackScreenId() {
        if (getScreenId() == null) {
            return;
        }
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(getScreenId().name());
    }

    protected void trackEvent(final String eventName) {
        getSdkFacade().trackEvent(eventName);
    }

    /**
     * The event string is the enum constant's name, so renaming a constant changes what analytics
     * receives.
     */
    public void trackEvent(AnalyticsEnums.AnalyticsEvent event) {
        getSdkFacade().trackEvent(event.name());
    }

    @Override
    public void onDestroy() {
        // Uses the context-free getInstance and checks it, forwarding destruction only when a
        // translation manager is available.
        if (TextTranslationManager.getInstance() != null) TextTranslationManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CoreLinkView getCurrentActivity() {
        return this;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /**
     * The network getters read the application's net component on every call, so after
     * signOutAndFinish rebuilds that component they return the new instances.
     */
    @Override
    public INetworkManager getNetworkManager() {
        return ((CoreLinkApplication) getApplication()).getNetComponent().getNetworkManager();
    }

    @Override
    public CoreLinkApiFacade getApiFacade() {
        return (CoreLinkApiFacade) ((CoreLinkApplication) getApplication()).getNetComponent().getApiFacade();
    }

    @Override
    public IApiConstants getApiConstants() {
        return ((CoreLinkApplication) getApplication()).getNetComponent().getApiConstants();
    }

    @Override
    public boolean isOnline() {
        return ((CoreLinkApplication) getApplication()).getNetComponent().getNetworkManager().isOnline();
    }

    @Override
    public IUserManager getUserManager() {
        return CoreLinkApplication.getCoreLinkApplication().getUserManager();
    }

    protected void setUser(IUser user) {
        setUser(user, null);
    }

    /**
     * Rebuilds the user component for the given user and, only when credentials are given, stores
     * them through the user manager of that new component.
     */
    protected void setUser(IUser user, ICredentials credentials) {
        ((CoreLinkApplication) getApplication()).initUserComponent(user);
        if (credentials != null) {
            getUserManager().storeCredentials(credentials);
        }
    }

    @Override
    public AssetManager getAssetManager() {
        if (CoreLinkApplication.getCoreLinkApplication().getUserManager() != null) {
            return CoreLinkApplication.getCoreLinkApplication().getUserComponent().getAssetManager();
        } else {
            return null;
        }
    }

    @Override
    public AppPreferences getUserPreferences() {
        return CoreLinkApplication.getCoreLinkApplication().getUserComponent().getSharedPreference();
    }

    @Override
    public AppPreferences getAppPreferences() {
        return ((CoreLinkApplication) getApplication()).getApplicationPreferences();
    }

    public SdkFacade getSdkFacade() {
        return ((CoreLinkApplication) getApplication()).getSdkFacade();
    }

    /**
     * Uses the four-argument confirm overload, which sets no title, so the title is applied to the
     * dialog field afterwards; OK only dismisses.
     */
    public void showAccessLimitedDialog() {

        showConfirmDialog(getTextManager().getStringById(R.string.proxy_dialog_msg),
                view -> dialog.dismiss(),
                null, getTextManager().getStringById(R.string.general_ok_btn));
        dialog.setTitle(getTextManager().getStringById(R.string.proxy_dialog_title));
    }

    public void showAccessLimitedDialogForSettings() {
        // Single close-button variant built through nonProgressiveDialog.
        showNonProgressiveDialog(getTextManager().getStringById(R.string.proxy_dialog_title),
                getTextManager().getStringById(R.string.action_limited_message),
                getTextManager().getStringById(R.string.general_close_btn));
    }

    /**
     * Clears the dialog controller's active slot first when it holds the terms dialog, then
     * dismisses and forgets it, so the next start can build a fresh one.
     */
    public void hideTermsAndConditionsDialog() {
        if (termsDialog != null) {
            if (termsDialog == getPresenter().dialogController().getActiveDialog()) {
                getPresenter().dialogController().clearCurrentDialog();
            }
            if (termsDialog.isShowing()) {
                termsDialog.dismiss();
            }
            termsDialog = null;
        }
    }

    public void showProgressDialog() {
        showProgressDialog("", null);
    }

    /**
     * Defaults to a cancelable dialog.
     */
    public void showProgressDialog(String message, DialogInterface.OnCancelListener onCancelListener) {
        showProgressDialog(message, true, onCancelListener);
    }

    /**
     * No message, not cancelable and no cancel listener.
     */
    public void showNonCancelableProgressDialog() {
        showProgressDialog("", false, null);
    }

    /**
     * The dialog is created once with the first caller's cancellable flag; later calls reuse it
     * and update only the cancel listener. If it is already showing but playing its dismiss
     * animation, resumeAnimation brings it back instead of queuing another. Example:
     * hideProgressDialog starts the end animation, a new request calls this before it finishes,
     * and the same dialog resumes.
     */
    public void showProgressDialog(String message, boolean cancellable, DialogInterface.OnCancelListener onCancelListener) {
        if (progressDialog == null)
            progressDialog = new AnimatedProgressDialog(this, cancellable, onCancelListener);
        if (!progressDialog.isShowing()) {
            progressDialog.setOnCancelListener(onCancelListener);
            getPresenter().dialogController().addDialog(progressDialog, true);
        } else {
            if (progressDialog.isDismissing()) {
                progressDialog.resumeAnimation();
            }
        }
    }

    /**
     * Reuses one EmptyProgressDialog and queues it only when it is not already showing; the
     * message argument is not read.
     */
    public void showEmptyNonCancelableProgressDialog(String message) {
        if (emptyProgressDialog == null)
            emptyProgressDialog = new EmptyProgressDialog(this);
        if (!emptyProgressDialog.isShowing()) {
            emptyProgressDialog.setCancelable(true);
            getPresenter().dialogController().addDialog(emptyProgressDialog, true);
        }
    }

    /**
     * Same pattern as hideTermsAndConditionsDialog: clear the controller's active slot if it holds
     * this spinner, dismiss, then forget it.
     */
    public void hideEmptyNonCancelableProgressDialog() {
        if (emptyProgressDialog != null) {

            if (emptyProgressDialog == getPresenter().dialogController().getActiveDialog()) {
                getPresenter().dialogController().clearCurrentDialog();
            }

            if (emptyProgressDialog.isShowing()) {
                emptyProgressDialog.dismiss();
            }
            emptyProgressDialog = null;
        }
    }

    /**
     * When the loader is visible it plays its end animation and only then nulls progressDialog and
     * calls the listener; otherwise the listener runs at once. A null listener is accepted on both
     * paths.
     */
    public void hideProgressDialog(ProgressDialogListener progressDialogListener) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.switchToAnimationEnd(() -> {
                progressDialog = null;
                if (progressDialogListener == null) return;
                progressDialogListener.onProgressDialogDismissed();
            });
        } else if (progressDialogListener != null) {
            progressDialogListener.onProgressDialogDismissed();
        }
    }

    /**
     * Hook with no default behaviour; subclasses override it to refresh their lists.
     */
    public void updateListStatus() {
    }

    public boolean isLocationEnabled() {
        return CoreLinkApplication.getCoreLinkApplication().isLocationEnabled();
    }

    public void checkLocationStatus() {
        // Collects only the location permissions not yet granted. If any are missing they are
        // requested with request code 456, whose answer arrives in onRequestPermissionsResult;
        // otherwise a location update is requested at once. Example: coarse granted but fine not
        // gives a one-element request.
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 456);
        } else {
            updateDeviceLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 456) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (locationManager == null)
                    updateDeviceLocation();
            } else if (permissions.length != 0 && permissions[0].equals(Manifest.permission.BLUETOOTH)) {
                showBluetoothRequired();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null && dialog.isShowing()) {
            if ((requestCode == 454 && isLocationEnabled())
                    || (requestCode == 455 && PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    || (requestCode == 453 && PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA))
                    || (requestCode == 457
                    && PermissionUtils.isPermissionGranted(this, Manifest.permission.BLUETOOTH_SCAN)
                    && PermissionUtils.isPermissionGranted(this, Manifest.permission.BLUETOOTH_CONNECT))) {
                dialog.dismiss();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the application's location manager for a single update with no callback.
     */
    public void updateDeviceLocation() {
        CoreLinkApplication.getCoreLinkApplication().getLocationManager().requestLocationUpdate(null);
    }

    /**
     * Skips when a confirm dialog is already showing; posting to the main looper lets callers on
     * other threads use it.
     */
    public void showBluetoothRequired() {
        if (dialog != null && dialog.isShowing()) return;
        Handler mainThread = new Handler(getMainLooper());
        mainThread.post(() -> showGeneralConfirmDialog(
                getTextManager().getStringById(R.string.secure_start_ble_disabled_title),
                getTextManager().getStringById(R.string.prefs_ble_required_msg),
                getTextManager().getStringById(R.string.general_ok_btn)));
    }

    /**
     * The settings button opens system location settings with request code 454, and
     * onActivityResult closes this dialog once location is on; the close button only dismisses.
     */
    public void showLocationRequired(final int title, final int message) {
        showConfirmDialog(getTextManager().getStringById(title),
                getTextManager().getStringById(message),
                view -> {
                    Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(gpsOptionsIntent, 454);
                },
                view -> dialog.dismiss(),
                getTextManager().getStringById(R.string.general_settings_lbl),
                getTextManager().getStringById(R.string.general_close_btn));
    }

    public void showLocationRequired(int message) {
        // Uses the generic location-disabled title with the given message.
        showLocationRequired(R.string.general_location_services_disabled_title, message);
    }


    public void showLocationRequired() {
        showLocationRequired(R.string.general_location_services_msg);
    }

    /**
     * Opens this app's details page in system settings with request code 457 so the user can grant
     * nearby-device permissions; on return the dialog closes only if both Bluetooth scan and
     * connect are granted.
     */
    public void showNearbyDevicesScanningRequired() {
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        gpsOptionsIntent.setData(uri);
        String title = getTextManager().getStringById(R.string.nearby_devices_permission_disabled_title);
        String description = getTextManager().getStringById(R.string.nearby_devices_permission_disabled_msg);
        showConfirmDialog(title, description,
                view -> startActivityForResult(gpsOptionsIntent, 457),
                view -> dialog.dismiss(),
                getTextManager().getStringById(R.string.general_settings_lbl),
                getTextManager().getStringById(R.string.general_close_btn));
    }

    /**
     * Same app-details route with request code 455, closed on return once storage read access is
     * granted.
     */
    public void showStoragePermissionRequiredDialog() {
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        gpsOptionsIntent.setData(uri);
        String title = getTextManager().getStringById(R.string.storage_permission_disabled_title);
        String description = getTextManager().getStringById(R.string.storage_permission_disabled_msg);
        showConfirmDialog(title, description,
                view -> startActivityForResult(gpsOptionsIntent, 455),
                view -> dialog.dismiss(),
                getTextManager().getStringById(R.string.general_settings_lbl),
                getTextManager().getStringById(R.string.general_close_btn));
    }

    /**
     * Same app-details route with request code 453, closed on return once camera access is
     * granted.
     */
    public void showCameraPermissionRequiredDialog() {
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        gpsOptionsIntent.setData(uri);
        String title = getTextManager().getStringById(R.string.camera_permission_disabled_title);
        String description = getTextManager().getStringById(R.string.camera_permission_disabled_msg);
        showConfirmDialog(title, description,
                view -> startActivityForResult(gpsOptionsIntent, 453),
                view -> dialog.dismiss(),
                getTextManager().getStringById(R.string.general_settings_lbl),
                getTextManager().getStringById(R.string.general_close_btn));
    }

    /**
     * OK-only dialog with the no-customer-id title and message.
     */
    public void showCustomerIdRequired() {
        String title = getTextManager().getStringById(R.string.mcc_no_customer_id_title);
        String description = getTextManager().getStringById(R.string.mcc_no_customer_id_msg);
        showGeneralConfirmDialog(title, description, getTextManager().getStringById(R.string.general_ok_btn));
    }

    /**
     * A null message falls back to the generic offline text; the title is set afterwards because
     * the four-argument overload sets none.
     */
    public void showFeatureNotAvailableOffline(String message) {
        String desc = getTextManager().getStringById(R.string.general_offline_msg);
        showConfirmDialog(message == null ? desc : message, view ->
                        dialog.dismiss(), null,
                getTextManager().getStringById(R.string.general_close_btn));
        dialog.setTitle(getTextManager().getStringById(R.string.general_feature_not_available_title));
    }

    /**
     * Same shape as the offline notice with the demo-mode text.
     */
    public void showFeatureNotAvailableDemoMode() {
        showConfirmDialog(getTextManager().getStringById(R.string.general_demo_mode_msg),
                view -> dialog.dismiss(), null,
                getTextManager().getStringById(R.string.general_close_btn));
        dialog.setTitle(getTextManager().getStringById(R.string.general_feature_not_available_title));
    }

    /**
     * Builds a fresh ConfirmDialog into the shared field without a title; unlike the six-argument
     * overload it does not dismiss a dialog already showing. A null secondary listener is passed
     * to the dialog as is.
     */
    public void showConfirmDialog(String message,
                                  View.OnClickListener primayActions,
                                  View.OnClickListener secondaryActions,
                                  String messagePrimary) {
        dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setOkButtonClick(primayActions);
        dialog.setCancelButtonClick(secondaryActions);
        dialog.setConfirmText(messagePrimary);
        getPresenter().dialogController().addDialog(dialog, false);
    }

    /**
     * Dismisses any visible dialog in the slot, then builds and queues a new one and returns it so
     * callers can adjust it further.
     */
    public ConfirmDialog showConfirmDialog(String title,
                                           String message,
                                           View.OnClickListener primayActions,
                                           View.OnClickListener secondaryActions,
                                           String messagePrimary,
                                           String messageSecondary) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOkButtonClick(primayActions);
        dialog.setCancelButtonClick(secondaryActions);
        dialog.setConfirmText(messagePrimary);
        dialog.setCancelTitleButton(messageSecondary);
        getPresenter().dialogController().addDialog(dialog, false);
        return dialog;
    }

    /**
     * Same as the six-argument overload plus a third button with its own listener and label.
     */
    public ConfirmDialog showConfirmDialogWithExtras(String title,
                                                     String message,
                                                     View.OnClickListener primayActions,
                                                     View.OnClickListener secondaryActions,
                                                     View.OnClickListener tertiaryActions,
                                                     String messagePrimary,
                                                     String messageSecondary,
                                                     String messageTertiary) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOkButtonClick(primayActions);
        dialog.setCancelButtonClick(secondaryActions);
        dialog.setConfirmText(messagePrimary);
        dialog.setCancelTitleButton(messageSecondary);
        dialog.setExtraButtonClick(tertiaryActions, messageTertiary);
        getPresenter().dialogController().addDialog(dialog, false);
        return dialog;
    }

    /**
     * Single-button dialog whose only button is the cancel-side button labelled cancelTitle.
     */
    public ConfirmDialog showNonProgressiveDialog(String title, String message, String cancelTitle) {
        return nonProgressiveDialog(title, message, cancelTitle, null, false);
    }

    public ConfirmDialog showGeneralConfirmDialog(int title, int message, int ok) {
        // Resolves the three string resources through the text manager and delegates.
        return showGeneralConfirmDialog(getTextManager().getStringById(title), getTextManager().getStringById(message), getTextManager().getStringById(ok));
    }

    public ConfirmDialog showGeneralConfirmDialog(String title, String message, String ok) {
        return showGeneralConfirmDialog(title, message, ok, null, false);
    }

    /**
     * Title-only dialog; a null title leaves it untitled.
     */
    public ConfirmDialog showGeneralConfirmDialogWithOnlyTitle(String title) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(this);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.enableTileOnlyDialog();
        getPresenter().dialogController().addDialog(dialog, false);
        return dialog;
    }

    /**
     * The OK button dismisses before calling the optional listener, and no cancel action is set.
     * When suppressExtraDialog is true the dialog is built and returned but never queued, leaving
     * display to the caller, though any previous dialog has already been dismissed.
     */
    public ConfirmDialog showGeneralConfirmDialog(String title, String message, String ok,
                                                  final View.OnClickListener listener, boolean suppressExtraDialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(this);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setOkButtonClick(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        dialog.setCancelButtonClick(null);
        dialog.setConfirmText(ok);

        if (!suppressExtraDialog) {
            getPresenter().dialogController().addDialog(dialog, false);
        }

        return dialog;
    }

    /**
     * Counterpart of showGeneralConfirmDialog with the single button on the cancel side: the
     * confirm text is null and ok labels the cancel button, which dismisses and then runs the
     * listener. suppressIt skips queuing in the same way.
     */
    public ConfirmDialog nonProgressiveDialog(String title, String message, String ok,
                                              final View.OnClickListener listener, boolean suppressIt) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(this);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelButtonClick(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        dialog.setConfirmText(null);
        dialog.setCancelTitleButton(ok);

        if (!suppressIt) {
            getPresenter().dialogController().addDialog(dialog, false);
        }
        return dialog;
    }

    /**
     * Returns without replacing a dialog already showing. The confirm button, labelled close, logs
     * two analytics events and finishes this activity; the other button, labelled add photos, runs
     * the caller's listener without dismissing.
     */
    public void showAddPhotoConfirmDialog(String title, String message, View.OnClickListener buttonTwoListener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ConfirmDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOkButtonClick(view -> {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                    AnalyticsEnums.AnalyticsEvent.PHOTO_SUBMITTED_CLOSE.name());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                    AnalyticsEnums.AnalyticsEvent.REQ_SUBMITED_CLOSE.name());
            BaseActivity.this.finish();
        });
        dialog.setCancelButtonClick(buttonTwoListener);
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.request_service_add_photos_btn));
        dialog.setConfirmText(getTextManager().getStringById(R.string.general_close_btn));
        getPresenter().dialogController().addDialog(dialog, false);
    }

    /**
     * Delegates with a null issue registration.
     */
    public void showRequestServiceDialog(String title,
                                         String message,
                                         Object asset,
                                         View.OnClickListener buttonTwoListener,
                                         String parts,
                                         boolean isFirmware,
                                         int srType) {
        showRequestServiceDialog(title, message, asset, buttonTwoListener, parts,
                isFirmware, srType, null);
    }

    /**
     * Delegates with the default request-service label for the right button.
     */
    public void showRequestServiceDialog(String title,
                                         String message,
                                         Object asset,
                                         View.OnClickListener buttonTwoListener,
                                         String parts,
                                         boolean isFirmware,
                                         int srType,
                                         IssueRegistration issueRegistration) {
        showRequestServiceDialog(title, message,
                getTextManager().getStringById(R.string.get_started_request_service_btn),
                asset, buttonTwoListener, parts, isFirmware, srType, null);
    }

    /**
     * Returns early if a dialog is showing. Firmware prompts use FirmwareConfirmDialog and log the
     * click as asset-level from EquipmentDetailActivity and fleet-level from any other screen.
     * Cancel logs remind-me, dismisses and runs buttonTwoListener; OK, when online, logs
     * contact-dealer and the service click, then opens the service request screen from
     * buildServiceRequestIntent, and offline shows the no-internet dialog instead.
     */
    public void showRequestServiceDialog(String title,
                                         String message,
                                         String rightButtonTitle,
                                         Object asset,
                                         View.OnClickListener buttonTwoListener,
                                         String parts,
                                         boolean isFirmware,
                                         int srType,
                                         IssueRegistration issueRegistration) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (isFirmware) {
            dialog = new FirmwareConfirmDialog(this);
        } else {
            dialog = new ConfirmDialog(this);
        }
        dialog.setMessage(message);
        dialog.setCancelButtonClick(view -> {
            if (isFirmware) {
                if (this instanceof EquipmentDetailActivity) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                            AnalyticsEnums.AnalyticsEvent.ASSET_FIRMWARE_REMIND_ME_CLICK.name());
                } else {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                            AnalyticsEnums.AnalyticsEvent.FLEET_FIRMWARE_REMIND_ME_CLICK.name());
                }
            }
            dialog.dismiss();
            if (buttonTwoListener != null) {
                buttonTwoListener.onClick(view);
            }
        });
        dialog.setOkButtonClick(view -> {
            if (isOnline()) {
                if (isFirmware) {
                    if (this instanceof EquipmentDetailActivity) {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                                AnalyticsEnums.AnalyticsEvent.ASSET_FIRMWARE_CONTACT_DEALER_CLICK.name());
                    } else {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                                AnalyticsEnums.AnalyticsEvent.FLEET_FIRMWARE_CONTACT_DEALER_CLICK.name());
                    }
                }
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                        AnalyticsEnums.AnalyticsEvent.EQUIP_SERVICE_CLICK.name());
                Intent serviceIntent = buildServiceRequestIntent(asset, srType, parts);
                startActivity(serviceIntent);
            } else {
                showNoInternetDialog();
            }
        });
        dialog.setTitle(title);
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        dialog.setOkTitleButton(rightButtonTitle);
        getPresenter().dialogController().addDialog(dialog, false);
    }


    /**
     * Button roles are swapped relative to showRequestServiceDialog: OK, labelled done, dismisses
     * and runs buttonTwoListener, while the cancel side, labelled help, opens a service request
     * without parts, or the no-internet dialog when offline.
     */
    public void showMaintenanceScheduleUpdateFailureDialog(String title,
                                                           String message,
                                                           Object asset,
                                                           View.OnClickListener buttonTwoListener,
                                                           int srType) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setOkButtonClick(view -> {
            dialog.dismiss();
            if (buttonTwoListener != null) {
                buttonTwoListener.onClick(view);
            }
        });
        dialog.setCancelButtonClick(view -> {
            if (isOnline()) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                        AnalyticsEnums.AnalyticsEvent.EQUIP_SERVICE_CLICK.name());
                Intent serviceIntent = buildServiceRequestIntent(asset, srType, null);
                startActivity(serviceIntent);
            } else {
                showNoInternetDialog();
            }
        });
        dialog.setTitle(title);
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_help_lbl));
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_done_btn));
        getPresenter().dialogController().addDialog(dialog, false);
    }

    /**
     * Here the cancel-button handler opens the service request when online and the OK-button
     * handler logs remind-me, dismisses and runs buttonTwoListener; the labels come from
     * setCancelTitleButton and setOkTitleButton further down, and a valid footerText adds a
     * footer.
     */
    public void showNegativeRequestServiceDialog(String title,
                                                 String message,
                                                 String footerText,
                                                 Object asset,
                                                 View.OnClickListener buttonTwoListener,
                                                 String parts,
                                                 boolean isFirmware,
                                                 Integer typeId,
                                                 CatFaultCodesResponse.FaultCodeModel faultCodeModel) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (isFirmware) {
            dialog = new FirmwareConfirmDialog(this);
        } else {
            dialog = new ConfirmDialog(this);
        }
        dialog.setMessage(message);
        dialog.setCancelButtonClick(view -> {
            if (isOnline()) {
                if (isFirmware) {
                    if (this instanceof EquipmentDetailActivity) {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                                AnalyticsEnums.AnalyticsEvent.ASSET_FIRMWARE_CONTACT_DEALER_CLICK.name());
                    } else {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                                AnalyticsEnums.AnalyticsEvent.FLEET_FIRMWARE_CONTACT_DEALER_CLICK.name());
                    }
                }
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                        AnalyticsEnums.AnalyticsEvent.EQUIP_SERVICE_CLICK.name());
                // Built inline rather than with buildServiceRequestIntent: typeId is added only
                // when non-null, a fault code model can be attached, and the pl161 case keeps the
                // given typeId.
                final Intent intent = new Intent(BaseActivity.this, ServiceRequestDetailActivity.class);
                final Gson gson = new GsonBuilder().create();
                if (typeId != null)
                    intent.putExtra("typeId", typeId.intValue());
                if (faultCodeModel != null) {
                    intent.putExtra("faultCodeModel", faultCodeModel);
                }
                if (asset instanceof CatAssetModel) {
                    intent.putExtra("uniqueAssetKey", ((CatAssetModel) asset).getUniqueAssetKey());
                }
                // A valid parts string is always sent as msg; the literal values parts and pl161
                // also add their own extra, and pl161 additionally sends the asset as JSON typed
                // as PL161DataModel.
                if (AppUtils.checkIfValid(parts) != null) {
                    intent.putExtra("msg", parts);
                }
                if (AppUtils.checkIfValid(parts) != null && parts.equals("parts")) {
                    intent.putExtra("parts", parts);
                }
                if (AppUtils.checkIfValid(parts) != null && parts.equals("pl161")) {
                    intent.putExtra("asset", gson.toJson(asset, new TypeToken<PL161DataModel>() {
                    }.getType()));
                    intent.putExtra("pl161", parts);
                }
                startActivity(intent);
            } else {
                showNoInternetDialog();
            }
        });
        dialog.setOkButtonClick(view -> {
            if (isFirmware) {
                if (this instanceof EquipmentDetailActivity) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                            AnalyticsEnums.AnalyticsEvent.ASSET_FIRMWARE_REMIND_ME_CLICK.name());
                } else {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                            AnalyticsEnums.AnalyticsEvent.FLEET_FIRMWARE_REMIND_ME_CLICK.name());
                }
            }
            dialog.dismiss();
            if (buttonTwoListener != null) {
                buttonTwoListener.onClick(view);
            }
        });
        dialog.setTitle(title);
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.get_started_request_service_btn));
        // Footer is set only when AppUtils.checkIfValid accepts the text.
        if (AppUtils.checkIfValid(footerText) != null) {
            dialog.setFooterText(footerText);
        }
        getPresenter().dialogController().addDialog(dialog, false);
    }

    @NonNull
    private Intent buildServiceRequestIntent(Object asset, int srType, String parts) {
        final Intent intent = new Intent(this, ServiceRequestDetailActivity.class);
        final Gson gson = new GsonBuilder().create();
        intent.putExtra("typeId", srType);
        if (asset instanceof CatAssetModel) {
            intent.putExtra("uniqueAssetKey", ((CatAssetModel) asset).getUniqueAssetKey());
        }
        if (AppUtils.checkIfValid(parts) != null) {
            intent.putExtra("msg", parts);
        }
        if (AppUtils.checkIfValid(parts) != null && parts.equals("parts")) {
            intent.putExtra("parts", parts);
        }
        if (AppUtils.checkIfValid(parts) != null && parts.equals("pl161")) {
            intent.putExtra("asset", gson.toJson(asset, new TypeToken<PL161DataModel>() {
            }.getType()));
            intent.putExtra("pl161", parts);
            intent.putExtra("typeId", CatSubmitServiceRequestTask.SRType.PL161ContactDealer.ordinal());
        }
        return intent;
    }

    /**
     * Generic error text from the text manager.
     */
    public void showErrorToast() {
        String desc = getTextManager().getStringById(R.string.general_error_msg2);
        showErrorToast(desc);
    }

    /**
     * Ends a visible loader with its animation first, then posts the toast to the UI thread so
     * background callbacks may call this.
     */
    public void showErrorToast(final String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            hideProgressDialog(() -> {
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    public void hideKeyboard() {
        AppUtils.hideKeyBoard(this);
    }

    @Override
    public void showNoInternetDialog() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            getPresenter().dialogController().clearAllDialogs();
            String message = getTextManager().getStringById(R.string.general_no_internet_msg);
            showConfirmDialog(message,
                    view -> dialog.dismiss(),
                    null, getTextManager().getStringById(R.string.general_ok_btn));
            dialog.setTitle(getTextManager().getStringById(R.string.general_no_internet_connection_title));
        } else {
            AppLogger.log(TAG, "App is in background, do not show no internet dialog");
        }
    }

    @Override
    public String getAppVersion() {
        return getAppVersion(false);
    }

    /**
     * Returns versionName, optionally followed by the version code, e.g. name 3.2 with code 57
     * gives "3.2 (57)"; returns null if the package lookup fails.
     */
    public String getAppVersion(boolean withBuildNumber) {
        String appVersion = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
            if (withBuildNumber) {
                appVersion = appVersion + " (" + pInfo.versionCode + ")";
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.log(e);
        }
        return appVersion;
    }

    public void logOut() {
        logOut(false, false);
    }

    /**
     * Logout without the validated-user wipe; isMigrationPending skips the biometric shortcut
     * below.
     */
    public void logOut(boolean isMigrationPending) {
        logOut(isMigrationPending, false);
    }

    public void logOut(boolean isMigrationPending, boolean isUserVaidated) {
        // Marks logout in progress, clears web cookies, removes the notifications extra from this
        // intent, cancels all notifications, shows the loader, cancels queued requests and asks
        // the server to unregister the device. After a fixed 4000 ms delay, biometric users have
        // their last-auth time cleared and, unless migration is pending, are signed out locally at
        // once; everyone else first signs out of the B2C session on an io thread and then finishes
        // on the main thread.
        AppLogger.log(TAG, "Logout Called");
        CoreLinkApplication.getCoreLinkApplication().setLogoutInProgress(true);

        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                AppLogger.log("Cookies", "Were any Cookies Removed ?" + value);
                // Flush persists the cookie removal to storage once the removal callback reports
                // back.
                CookieManager.getInstance().flush();
            }
        });
        if (getIntent().hasExtra(ResourceType.NOTIFICATIONS.toString())) {
            getIntent().removeExtra(ResourceType.NOTIFICATIONS.toString());
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // Unregister outcomes are only logged; logout continues regardless.
        final IApiTask.Callback<Object> unregisterCallback = new IApiTask.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                AppLogger.log("FCM", "UnAuthorized");

            }

            @Override
            public void onFailure(Object error) {
                AppLogger.log("FCM", "Failed Unregister");
            }
        };

        // Hidden again by signOutAndFinish, which runs only after the delay.
        showProgressDialog();
        getNetworkManager().cancelPendingRequests();
        getApiFacade().unregisterDevice(unregisterCallback);
        // new Handler() binds to the calling thread's looper, so logOut must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(() -> {
            if (getUserManager() != null && getUserManager().getBiometricFPEnabled()) {
                getUserManager().setLastBiometricAuthenticationDateTime(null);
                if (!isMigrationPending) {
                    signOutAndFinish(isUserVaidated);
                    return;
                }
            }
            // The subscription sits in disposables, which onStop clears, so the completion
            // callback is disposed if the screen stops before the B2C sign-out finishes.
            disposables.add(B2cLoginManager.getInstance().signOut().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> signOutAndFinish(isUserVaidated)));
        }, 4000);
    }

    /**
     * Order matters: per-user data is reset while the user manager still exists, and the user
     * component is dropped afterwards. The request queue is stopped and emptied before the net
     * component is rebuilt, and startRequestQueue then runs on the new component because
     * getNetworkManager reads it afresh. isUserVaidated additionally wipes per-user preferences.
     */
    private void signOutAndFinish(boolean isUserVaidated) {
        if (getUserManager() != null) {
            if (isUserVaidated) {
                getUserPreferences().resetUser();
            }
            getUserManager().logOutUser();
            getUserManager().resetUserCredentials();
        }
        getSdkFacade().resetUser();
        CoreLinkApplication.getCoreLinkApplication().resetUserComponent();
        ((CoreLinkApplication) getApplication()).getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);
        getNetworkManager().stopRequestQueue();
        getNetworkManager().cancelPendingRequests();
        ((CoreLinkApplication) getApplication()).resetNetComponent();
        getNetworkManager().startRequestQueue();
        CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().stopSecureStartObserver();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().
                trackEvent(AnalyticsEnums.AnalyticsEvent.LOGOUT.name());

        // Session flags are reset so the next login starts clean, including a fresh
        // minimum-version request.
        CoreLinkApplication.getCoreLinkApplication().setLogoutInProgress(false);
        CoreLinkApplication.isUserLoggedIn = false;
        CoreLinkApplication.isMinVersionRequested = false;
        CoreLinkApplication.isDemoMode = false;

        FilterManager.getInstance(this).clearFilters();

        // Starts splash as a new task with the back stack cleared, with fromLogout set so splash
        // can tell why it was opened.
        final Intent splashIntent = new Intent(this, SplashScreenActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splashIntent.putExtra("fromLogout", true);
        // The loader hides with an empty listener; starting splash does not wait for its
        // animation.
        hideProgressDialog(() -> {});

        startActivity(splashIntent);
        finish();
    }


    /**
     * Refills the shared static MemoryInfo on each call; the returned object is the same one every
     * caller holds, so a later call overwrites values an earlier caller still reads.
     */
    public ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (memoryInfo == null)
            memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public boolean isLowMemory() {
        ActivityManager.MemoryInfo memoryInfo = getAvailableMemory();
        return memoryInfo.lowMemory;
    }

    /**
     * False when the device has no adapter or the adapter is switched off.
     */
    public boolean isBluetoothEnabled() {
        BluetoothManager mBluetoothManager =
                (BluetoothManager) this.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Requests the Firebase Analytics app instance id asynchronously and stores it in user
     * preferences on success; a failure only logs. The callback reads getUserPreferences, so a
     * user component must exist when it completes.
     */
    protected void loadFirebaseInstallationId() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Task<String> task = firebaseAnalytics.getAppInstanceId();
        task.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                AppLogger.log(TAG, "Firebase Application Instance Id = " + task1.getResult());
                getUserPreferences().setFirebaseInstallationId(task1.getResult());
            } else {
                AppLogger.log(TAG, "Error fetching Firebase Installation Id. " + task1.getException());
            }
        });
    }

    /**
     * Passes the caller's extras to the web view screen and replaces the default transition with a
     * fade.
     */
    public void moveToPCC(final Bundle extras) {
        Intent intent = new Intent(this, PCCWebViewActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Looks up the asset whose key is in the uniqueAssetKey extra, the same extra the service
     * request intents write; returns null when the extra is missing or no asset manager exists,
     * otherwise whatever the asset manager returns for that key.
     */
    public CatAssetModel getAssetFromIntent() {
        CatAssetModel asset = null;
        Intent screenIntent = getIntent();
        if (screenIntent != null
                && screenIntent.getStringExtra("uniqueAssetKey") != null
                && getAssetManager() != null) {
            String uniqueAssetKey = screenIntent.getStringExtra("uniqueAssetKey");
            asset = getAssetManager().getAssetForUniqueAssetKey(uniqueAssetKey);
        }
        return asset;
    }

    @Override
    public void onTrimMemory(int level) {
    }

    /**
     * Demo mode wins over offline: in demo mode the demo title shows even without network;
     * otherwise the offline title shows when offline and the banner hides when online. A null view
     * is ignored.
     */
    public void updateBanner(TextView bannerView) {
        if (bannerView == null) return;
        if (CoreLinkApplication.isDemoMode) {
            bannerView.setText(getTextManager().getStringById(R.string.general_demo_mode_title));
            bannerView.setVisibility(View.VISIBLE);
        } else if (!isOnline()) {
            bannerView.setText(getTextManager().getStringById(R.string.general_offline_mode_title));
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Skips when there is no user or credentials, the session is impersonated, there is no
     * presenter, no newer terms exist, or a terms dialog is already showing; otherwise builds the
     * terms dialog with its logout, EULA, licence and privacy links and an agree button.
     */
    protected void showTermAndConditionsUpdateDialog(@Nullable final DialogDismissListener callback) {
        // An impersonated session never sees the terms prompt.
        boolean noUserOrImpersonated = (getUserManager() == null || getUserManager().getCredentials() == null) ||
                ((CatCredentials) getUserManager().getCredentials()).impersonated;
        if (getPresenter() == null || !updatedTermsAndConditionAvailable() || noUserOrImpersonated)
            return;
        if (termsDialog != null && termsDialog.isShowing()) {
            return;
        }

        // Shown directly with show() rather than through the dialog controller, which is why
        // hideTermsAndConditionsDialog clears the controller only when it happens to hold this
        // dialog.
        termsDialog = new TermsAndConditionsDialog(this);
        termsDialog.setOkTitleButton(getTextManager().getStringById(R.string.login_i_agree_btn));
        termsDialog.setTitle(getTextManager().getStringById(R.string.terms_and_conds_title));
        termsDialog.setMsgOne(getTextManager().getStringById(R.string.terms_and_conds_msg1));
        termsDialog.setMsgTwo(getTextManager().getStringById(R.string.terms_and_conds_msg2));
        // setMsgThree gets the full sentence plus the part that becomes clickable; tapping it logs
        // the logout event, closes the dialog and logs the user out.
        termsDialog.setMsgThree((getTextManager().getStringById(R.string.terms_and_conds_msg3_part1) + " " + getTextManager().getStringById(R.string.terms_and_conds_msg3_part2))
                , getTextManager().getStringById(R.string.terms_and_conds_msg3_part1), new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                                AnalyticsEnums.AnalyticsEvent.T_AND_C_LOGOUT_CLICK.name());
                        if (termsDialog != null && termsDialog.isShowing()) {
                            termsDialog.dismiss();
                        }
                        logOut();
                    }
                });
        // EULA and open-source licence links open their URLs in an external viewer and log a click
        // event.
        termsDialog.setEULA(getTextManager().getStringById(R.string.general_eula_lbl) + " " +
                        getTextManager().getStringById(R.string.terms_and_conds_eula_abbr_lbl),
                getTextManager().getStringById(R.string.general_eula_lbl), new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(getTextManager().getStringById(R.string.eula_link))));
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                                AnalyticsEnums.AnalyticsEvent.T_AND_C_EULA_CLICK.name());
                    }
                });
        termsDialog.setOSL(getTextManager().getStringById(R.string.general_osla_lbl), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(getTextManager().getStringById(R.string.osla_link))));
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                        AnalyticsEnums.AnalyticsEvent.T_AND_C_OSLA_CLICK.name());
            }
        });
        // The privacy link goes to the language-specific address from getDataPrivacyURL.
        termsDialog.setPrivacy(getTextManager().getStringById(R.string.general_data_privacy_lbl), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(getDataPrivacyURL())));
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                        AnalyticsEnums.AnalyticsEvent.T_AND_C_PRIVACY_CLICK.name());
            }
        });
        // Agreeing shows the loader and posts acceptance to the server; the dialog stays open
        // until the answer arrives.
        termsDialog.setOkButtonClick(view -> {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                    AnalyticsEnums.AnalyticsEvent.T_AND_C_I_AGREE_CLICK.name());
            showProgressDialog("", null);
            getApiFacade().updateLatestTermsAndCondition(new IApiTask.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    hideProgressDialog(() -> {
                    });
                    // A false result only hides the loader, leaving the dialog open and the
                    // callback uncalled.
                    if (result) {
                        AppLogger.log("Terms & Condition Update Success");
                        // Raising the cached tc_version to the app's minimum makes
                        // updatedTermsAndConditionAvailable return false, so the next start does
                        // not show the dialog again.
                        if (getUserManager() != null && getUserManager().getUserData() != null) {
                            ((CatUserModel) getUserManager().getUserData()).
                                    tc_version = getAppPreferences().getMinTCVersion();
                        }
                        if (termsDialog != null && termsDialog.isShowing()) {
                            termsDialog.dismiss();
                            if (callback != null) {
                                callback.onDialogDismissed();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Object error) {
                    AppLogger.log("Terms & Condition Update Failed");
                    hideProgressDialog(() -> {
                        if (callback != null) {
                            callback.onDialogDismissed();
                        }
                    });
                }
            });
        });
        termsDialog.show();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                AnalyticsEnums.ScreenName.TERMS_AND_CONDITIONS_SCREEN.name());
    }

    /**
     * True only for a logged-in user whose cached tc_version is strictly below the app's minimum
     * terms version; e.g. tc_version 3 against minimum 4 shows the dialog, 4 against 4 does not.
     */
    protected boolean updatedTermsAndConditionAvailable() {
        if (!CoreLinkApplication.isUserLoggedIn) {
            return false;
        }

        if (getUserManager() == null || getUserManager().getUserData() == null) {
            return false;
        }

        return ((CatUserModel) getUserManager().getUserData()).tc_version
                < getAppPreferences().getMinTCVersion();
    }

    /**
     * Subclasses return the view holder for their layout, or null for no presenter; called from
     * setContentView after inflation, so it can look up views.
     */
    protected abstract <T> BaseViewHolder<T> initViewHolder();

    /**
     * Refreshes the view with id serverBanner; when the layout lacks it findViewById gives null
     * and updateBanner does nothing.
     */
    public void onNetworkChangeReceived() {
        updateBanner((TextView) findViewById(R.id.serverBanner));
    }

    /**
     * Initialises the BLE wrapper if needed, then, when PL161 scanning and background scanning are
     * both enabled, starts a scan and schedules itself again after 1800000 ms, which is 30
     * minutes, on the main looper. A rerun is skipped if the app is backgrounded at that moment,
     * which ends the chain until this is called again.
     */
    public void pl161BgScan() {
        if (!(CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart()).isBLEWrapperInitialized()) {
            CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().initialize();
        }
        if (getUserManager() != null && getUserManager().getPl161ScanningEnabled() && getUserManager().getPl161BgScanEnabled()) {
            AppLogger.log("PL161 Scanning",
                    "Initializing scan(App Foregrounded): Background");
            CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().startPL161Scan(null);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!SSBackgroundingObserver.getIsBackgrounded()) {
                    pl161BgScan();
                }
            }, 1800000);
        }
    }


    /**
     * Runs one scan when scanning is enabled but background scanning is off; its delayed follow-up
     * calls pl161BgScan, which scans again only if background scanning has been enabled in the
     * meantime.
     */
    public void pl161PdScan() {

        if (!(CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart()).isBLEWrapperInitialized()) {
            CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().initialize();
        }
        if (getUserManager() != null && getUserManager().getPl161ScanningEnabled() && !getUserManager().getPl161BgScanEnabled()) {
            AppLogger.log("PL161 Scanning",
                    "Initializing scan(App Foregrounded): Pull To Refresh");
            CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().startPL161Scan(null);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!SSBackgroundingObserver.getIsBackgrounded()) {
                    pl161BgScan();
                }
            }, 1800000);
        }
    }

    /**
     * Hook with no default behaviour for screens with tabs.
     */
    public void onTabChanged(String tabId) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (TextTranslationManager.getInstance() != null) TextTranslationManager.getInstance().onAttachFragment(fragment);
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        TextTranslationManager.getInstance(this).onWindowFocusChange(hasFocus);
        if (hasFocus) {
            try {
                onResume();
            } catch (IllegalArgumentException pauseExcep) {
            }
        }
    }


    protected void checkBiometricsStatus() {

        if (getUserManager() != null && getUserManager().getBiometricFPEnabled() &&
                !(this instanceof B2CLoginActivity) && !(this instanceof SplashScreenActivity) &&
                BiometricHelper.getBiometricStatusFromDevice(BaseActivity.this) == 0) {

            if (requireBiometricValidation()) {

                try {
                    if (getUserManager() != null) {
                        String lockOutTime = null;
                        // Within 30 seconds of a lockout error the remaining time is shown instead
                        // of a prompt: a lockout 12 seconds ago gives lockOutTime 18. Once 30
                        // seconds have passed the lockout time is forgotten and prompting resumes.
                        if (lastBiometricAuthTime != null) {
                            DateTime action_time = new DateTime(DateTimeZone.UTC);
                            Seconds seconds = Seconds.secondsBetween(lastBiometricAuthTime, action_time);
                            if (seconds.isLessThan(Seconds.seconds(30))) {
                                lockOutTime = String.valueOf(30 - seconds.getSeconds());
                            } else {
                                lastBiometricAuthTime = null;
                            }
                        }
                        // Built up front but shown only during a lockout; otherwise it is
                        // cancelled and the prompt opens instead.
                        Toast mToast = Toast.makeText(BaseActivity.this,
                                getTextManager().getStringById(R.string.biometric_error_lockout) +
                                        " " + lockOutTime + " " +
                                        getTextManager().getStringById(R.string.general_time_seconds_lbl), Toast.LENGTH_SHORT);
                        if (lockOutTime != null) {
                            mToast.show();
                        } else {
                            if (mToast != null) {
                                mToast.cancel();
                            }
                            // Marks a prompt in flight; the error and success callbacks reset it,
                            // while a failed match leaves it set because the prompt stays open for
                            // another try.
                            BiometricHelper.setValidating(true);
                            BiometricHelper.createBiometricPrompt(BaseActivity.this, new BiometricPrompt.AuthenticationCallback() {
                                        @Override
                                        public void onAuthenticationError(int errorCode,
                                                                          @NonNull CharSequence errString) {
                                            AppLogger.log(TAG, "case BIOMETRIC_SUCCESS --- onAuthenticationError " + errorCode + " " + errString);
                                            BiometricHelper.setValidating(false);
                                            switch (errorCode) {
                                                case BiometricPrompt.ERROR_CANCELED: {
                                                    break;
                                                }
                                                case BiometricPrompt.ERROR_LOCKOUT: {
                                                    // Start of the 30 second lockout window checked above
                                                    lastBiometricAuthTime = new DateTime(DateTimeZone.UTC);
                                                    Toast.makeText(BaseActivity.this, errString, Toast.LENGTH_SHORT).show();
                                                    break;
                                                }
                                                case BiometricPrompt.ERROR_LOCKOUT_PERMANENT: {
                                                    Toast.makeText(BaseActivity.this, errString, Toast.LENGTH_SHORT).show();
                                                    break;
                                                }
                                                default: {
                                                    Toast.makeText(BaseActivity.this, errString, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authenticationResult) {
                                            // Recording the success time makes
                                            // requireBiometricValidation return false until the
                                            // timeout passes again.
                                            AppLogger.log(TAG, "case BIOMETRIC_SUCCESS --- onAuthenticationSucceeded");
                                            BiometricHelper.setValidating(false);
                                            getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
                                        }

                                        @Override
                                        public void onAuthenticationFailed() {
                                            AppLogger.log(TAG, "case BIOMETRIC_SUCCESS --- onAuthenticationFailed");
                                        }
                                    }
                            ).authenticate(BiometricHelper.createPromptInfo(getTextManager()
                                    .getStringById(R.string.fingerprint_auth_dialog_title), getTextManager()
                                    .getStringById(R.string.general_cancel_btn)));
                            AppLogger.log(TAG, "Display Biometric Prompt For existing user");

                        }
                    }
                } catch (Exception ex) {
                    // Any exception while preparing or opening the prompt is logged and swallowed,
                    // so the screen carries on unprompted.
                    AppLogger.log(BaseActivity.this.getLocalClassName(), "case BIOMETRIC_SUCCESS --- Exception");
                    AppLogger.log(ex);
                }
            }
        }
    }

    /**
     * Parses the stored last-authentication time and returns true when more than
     * validationTimeoutMinutes have passed since then; e.g. with a 30 minute timeout, last auth at
     * 10:00 and now 10:31 gives true. No valid stored value returns false. The caller must have
     * checked that a user manager exists.
     */
    public boolean requireBiometricValidation() {
        String biometric_value = getUserManager().getLastBiometricAuthenticationDateTime();
        String lastBiometricAuthTime = AppUtils.checkIfValid(biometric_value);
        if (lastBiometricAuthTime != null) {
            DateTime action_time = DateTime.parse(biometric_value);
            DateTime now_time = new DateTime(DateTimeZone.UTC);
            if (action_time != null) {
                now_time = now_time.minusMinutes(BiometricHelper.validationTimeoutMinutes);
                return now_time.isAfter(action_time);
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        SSBackgroundingObserver.setIsBackgrounded(true);

        if (getUserManager() != null && getUserManager().getBiometricFPEnabled() &&
                !(this instanceof B2CLoginActivity) && !(this instanceof SplashScreenActivity) &&
                BiometricHelper.getBiometricStatusFromDevice(BaseActivity.this) == 0) {
            getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
        }
    }

    /**
     * Wraps the caller's callback: the negative button, labelled no thanks, turns biometrics off;
     * lockout, timeout and permanent lockout show a toast; success turns biometrics on, starts the
     * biometric observer and records the time. Each case finishes by forwarding to the caller, and
     * failed matches are forwarded as they happen.
     */
    public void displayBiometricPromptForRegistration(BiometricPrompt.AuthenticationCallback objcallBack) {

        BiometricHelper.setValidating(true);

        BiometricHelper.createBiometricPrompt(BaseActivity.this, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        AppLogger.log(TAG, "Biometric prompt " + "onAuthenticationError " + errorCode + " " + errString);
                        BiometricHelper.setValidating(false);
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            AppLogger.log(TAG, "Biometric negative button clicked");
                            getUserManager().setBiometricFPEnabled(false);
                        } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_TIMEOUT ||
                                errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                            Toast.makeText(BaseActivity.this, errString, Toast.LENGTH_SHORT).show();
                        }
                        objcallBack.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        getUserManager().setBiometricFPEnabled(true);
                        getUserManager().startBiometricObserver();
                        getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
                        AppLogger.log(TAG, "Biometric authentication succeeded 1");
                        BiometricHelper.setValidating(false);
                        objcallBack.onAuthenticationSucceeded(result);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        AppLogger.log(TAG, "Biometrics not recognised, try again");
                        objcallBack.onAuthenticationFailed();
                    }

                }
        ).authenticate(BiometricHelper.createPromptInfo
                (getTextManager().getStringById(R.string.fingerprint_auth_dialog_title),
                getTextManager().getStringById(R.string.general_no_thanks_lbl)));
        AppLogger.log(TAG, "Display biometric prompt for Registration");
    }


    /**
     * Prompt whose negative button is labelled logout. Every error code, including cancel and the
     * negative button, logs the user out, so closing the prompt ends the session; success only
     * records the authentication time. Does nothing without a user manager.
     */
    public void displayBiometricPromptForUser() {
        if (getUserManager() == null) {
            return;
        }

        BiometricHelper.setValidating(true);
        BiometricHelper.createBiometricPrompt(BaseActivity.this, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        AppLogger.log(TAG, "Biometric onAuthenticationError "
                                + errorCode + " " + errString);
                        BiometricHelper.setValidating(false);
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            AppLogger.log(TAG, "Biometric negative button clicked");
                            logOut();
                        } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                            AppLogger.log(TAG, "Biometric user cancelled");
                            logOut();
                        } else {
                            AppLogger.log(TAG, "Biometric authentication error");
                            logOut();
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        AppLogger.log(TAG, "Biometric authentication succeeded 3");
                        BiometricHelper.setValidating(false);
                        getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        AppLogger.log(TAG, "Biometric Fingerprint not recognised, try again");
                    }

                }
        ).authenticate(BiometricHelper.createPromptInfo(getTextManager().getStringById(R.string.fingerprint_auth_dialog_title), getTextManager().getStringById(R.string.logout_btn)));
        AppLogger.log(TAG, "Display Biometric Prompt For User, since it has been more than 30 minutes");
    }

    @NonNull
    public String getDataPrivacyURL() {
        if (ITextManager.Language.isSupported(TextTranslationManager.getInstance().getDeviceLanguageCode().getShortName())) {
            return getTextManager().getStringById(R.string.privacy_link)
                    + "/" + TextTranslationManager.getInstance().getDeviceLanguageCode().getShortName() + "/index";
        } else {
            return getTextManager().getStringById(R.string.privacy_link)
                    + "/" + ITextManager.Language.DEFAULT.getShortName() + "/index";
        }
    }

    /**
     * True while the animated loader is visible, including during its end animation.
     */
    public boolean isCATLoaderShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Clears the privacy-policy agreement flag, then queues a non-cancelable dialog: exit finishes
     * this activity, and update opens the store link while leaving the dialog in place.
     */
    public void showUpgradeDialog() {
        ((CoreLinkApplication) getApplication()).getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);
        upgradeDialog = new AlertDialogBuilder(this)
                .nonCancelable(true)
                .header(getTextManager().getStringById(R.string.general_update_reqd_title))
                .bodytext(getTextManager().getStringById(R.string.general_update_reqd_msg))
                .button(getTextManager().getStringById(R.string.general_exit_lbl), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .button(getTextManager().getStringById(R.string.general_update_lbl), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(getTextManager().getStringById(R.string.corelink_store_link)));
                        startActivity(browserIntent);
                    }
                }).build();
        getPresenter().dialogController().addDialog(upgradeDialog, true);
    }


    /**
     * Guarded by the static isMinVersionRequested flag, so no second request starts while it is
     * set; failure clears it again so a later call can retry. Success hands off to
     * MinVersionCallback with the caller's listener; failure stops the performance trace and calls
     * onMinVersionFailure when a listener was given.
     */
    protected void getMinVersionPreLogin(final MinVersionListener onVersionReceivedListener) {

        if (CoreLinkApplication.isMinVersionRequested)
            return;

        CoreLinkApplication.isMinVersionRequested = true;
        showProgressDialog("", null);

        CoreLinkApplication.isMinVersionRequested = true;
        PerformanceTracer.getInstance().startMinVersionLoadTrace();
        getApiFacade().minimumVersion(new IApiTask.Callback<CatCheckMinimumVersionTask.VersionResponse>() {
            @Override
            public void onSuccess(CatCheckMinimumVersionTask.VersionResponse result) {
                new MinVersionCallback(BaseActivity.this, onVersionReceivedListener).onSuccess(result);
            }

            @Override
            public void onFailure(Object error) {
                PerformanceTracer.getInstance().stopMinVersionLoadTrace();
                CoreLinkApplication.isMinVersionRequested = false;
                if (onVersionReceivedListener != null) {
                    onVersionReceivedListener.onMinVersionFailure();
                }
            }
        });
    }

    /**
     * Clears checkMinVersionPostLogin first so onStart triggers it only once, sets
     * isMinVersionRequested without checking it, and hides the loader on both outcomes; it shows
     * no loader of its own.
     */
    protected void getMinVersionPostLogin() {

        CoreLinkApplication.checkMinVersionPostLogin = false;
        final MinVersionListener onVersionReceived = new MinVersionListener() {
            @Override
            public void onMinVersionSuccess() {
                hideProgressDialog(null);
            }

            @Override
            public void onMinVersionFailure() {
                hideProgressDialog(null);
            }
        };

        CoreLinkApplication.isMinVersionRequested = true;
        PerformanceTracer.getInstance().startMinVersionLoadTrace();
        getApiFacade().minimumVersion(new IApiTask.Callback<CatCheckMinimumVersionTask.VersionResponse>() {
            @Override
            public void onSuccess(CatCheckMinimumVersionTask.VersionResponse result) {
                new MinVersionCallback(BaseActivity.this, onVersionReceived).onSuccess(result);
            }

            @Override
            public void onFailure(Object error) {
                PerformanceTracer.getInstance().stopMinVersionLoadTrace();
                CoreLinkApplication.isMinVersionRequested = false;
                onVersionReceived.onMinVersionFailure();
            }
        });
    }

    /**
     * True when no minimum-version timestamp has been stored or the stored minimum version is at
     * most the fixed constant 24702.
     */
    protected boolean isLatestBuildVersion() {
        return getAppPreferences().getMinVersionTimestamp() == null || 24702 >= getAppPreferences().getMinVersion();
    }

    /**
     * Reports true only when the response succeeded with a UCID accepted by AppUtils.checkIfValid
     * that matches neither of the two hard-coded values, and in that case also shows the
     * force-logout dialog. Every other outcome, including a network failure, reports false; the
     * callback may be null.
     */
    public void checkIfUserIsValidated(ResultCallback<Boolean> callback) {
        getApiFacade().checkUCID(new IApiTask.Callback<CheckUCIDTask.CheckUCIDResponse>() {
            @Override
            public void onSuccess(CheckUCIDTask.CheckUCIDResponse result) {
                if (result != null &&
                        result.success && AppUtils.checkIfValid(result.ucid) != null
                        && !result.ucid.equalsIgnoreCase("1000000000") && !result.ucid.equalsIgnoreCase("1000000001")) {
                    AppLogger.log("User is validated, showing force logout alert");
                    LogDnaLogger.log("User is validated, showing force logout alert");
                    showUserValidatedForceLogoutDialog();
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Clears the privacy-policy agreement, then queues a non-cancelable dialog with one logout
     * button. Pressing it clears isUserValidationPending and logs out with both flags set, which
     * always goes through B2C sign-out and wipes per-user preferences in signOutAndFinish.
     */
    public void showUserValidatedForceLogoutDialog() {
        ((CoreLinkApplication) getApplication()).getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);
        forceLogoutDialog = new AlertDialogBuilder(this)
                .nonCancelable(true)
                .header(getTextManager().getStringById(R.string.ucid_check_alert_title))
                .bodytext(getTextManager().getStringById(R.string.ucid_check_alert_desc))
                .button(getTextManager().getStringById(R.string.logout_btn), view -> {
                    CoreLinkApplication.isUserValidationPending = false;
                    logOut(true, true);
                }).build();
        getPresenter().dialogController().addDialog(forceLogoutDialog, true);
    }

    /**
     * Close dismisses and continues with processStartUpDialogs; logout uses the same full sign-out
     * as the force-logout dialog; the download button opens the store listing. The logout button
     * is hidden when no user is logged in, and the dialog is shown directly rather than queued.
     */
    public void showCustomerMigrationStatusDialog(CustomerMigrationStatusResponse response){
        MigrationDialog migrationDialog = new MigrationDialog(this, getTextManager(), response);
        migrationDialog.setOnCloseClickListener(view -> {
            migrationDialog.dismiss();
            processStartUpDialogs();
        });
        migrationDialog.setOnLogoutClickListener(view ->{
            logOut(true, true);
        });
        migrationDialog.setOnDownloadAppClickListener(view ->{
            launchVisionLinkInPlayStore();
        });
        if(!CoreLinkApplication.isUserLoggedIn) {
            migrationDialog.hideLogoutButton();
        }
        migrationDialog.show();
    }

    /**
     * Hook that subclasses override to show the next start-up dialog after the migration dialog
     * closes.
     */
    protected void processStartUpDialogs() { //Do nothing
    }

    /**
     * Opens the store listing from the visionlink_store_link resource and logs the click.
     */
    public void launchVisionLinkInPlayStore() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.visionlink_store_link))));
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                AnalyticsEnums.AnalyticsEvent.MIGRATION_MSG_CLICK_TO_APP_STORE.name());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (CoreLinkApplication.isDemoMode || CoreLinkApplication.isUserValidationPending) {
            CoreLinkApplication coreLinkApplication = CoreLinkApplication.getCoreLinkApplication();
            ICredentials credentials = (coreLinkApplication != null && coreLinkApplication.getUserManager() != null) ?
                    coreLinkApplication.getUserManager().getCredentials() : null;
            if (credentials == null) {
                AppLogger.log("BaseActivity Unable to reach the ucid check for demo mode, credentials == null");
                LogDnaLogger.log("BaseActivity Unable to reach the ucid check for demo mode, credentials == null");
                return;
            }
            String ucid = AppUtils.checkIfValid(((CatCredentials) credentials).getUCID());
            if (ucid == null) {
                AppLogger.log("BaseActivity Access token is missing UCID, check if user is validated");
                LogDnaLogger.log("BaseActivity Access token is missing UCID, check if user is validated");
                checkIfUserIsValidated(isValidated -> {
                    if (!isValidated) {
                        if (CoreLinkApplication.isDemoMode) {
                            AppLogger.log("BaseActivity User is not validated, refreshing access token");
                            LogDnaLogger.log("BaseActivity User is not validated, refreshing access token");
                            refreshTokenAndAssetData();
                        }
                    }
                });
                return;
            }
            refreshTokenAndAssetData();
        }
    }

    public void refreshTokenAndAssetData() {
        refreshTokenAndAssetData(null);
    }

    /**
     * Refreshes the B2C token, then resyncs asset data. Both sync outcomes hide the loader before
     * calling syncCallback; on sync success outside demo mode the screen also opens
     * FleetReadyActivity and finishes.
     */
    public void refreshTokenAndAssetData(SyncCompleteListener syncCallback) {
        showProgressDialog();
        B2cLoginManager.getInstance().refreshToken(new B2cLoginManager.TokenCallback() {
            @Override
            public void onSuccess(CatCredentials credentials, boolean parseUserData) {
                AppLogger.log("Token Refresh Success");
                getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("syncAssetData success after token refresh ");
                        hideProgressDialog(() -> {
                            if (syncCallback != null) {
                                syncCallback.onComplete();
                            }
                            if (!CoreLinkApplication.isDemoMode) {
                                Intent intent = new Intent(BaseActivity.this, FleetReadyActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object error) {
                        AppLogger.log("syncAssetData success after token success " + error);
                        hideProgressDialog(() -> {
                            if (syncCallback != null) {
                                syncCallback.onComplete();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                AppLogger.log("Token Refresh Failure :" + exception.getMessage());
                hideProgressDialog(null);
                if (exception instanceof B2CApiRefreshTokenException) {
                    ((BaseActivity) CoreLinkApplication.getCoreLinkApplication().getCurrentActivity()).logOut();
                }
            }

            @Override
            public void onCancelled() {
                AppLogger.log("Token Refresh Cancelled");
                hideProgressDialog(null);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                focusedView = getCurrentFocus();
                if (focusedView != null) {
                    Rect viewRect = new Rect();
                    int[] viewLocation = new int[2];
                    focusedView.getLocationOnScreen(viewLocation);

                    viewRect.set(viewLocation[0], viewLocation[1],
                            viewLocation[0] + focusedView.getWidth(),
                            viewLocation[1] + focusedView.getHeight());

                    touchInsideFocus = viewRect.contains((int) event.getX(),
                            (int) event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
                if (focusedView != null) {
                    boolean ret = super.dispatchTouchEvent(event);

                    View newFocus = getCurrentFocus();
                    // No focus after the tap means there is no keyboard target to hide.
                    if (newFocus == null) {
                        return ret;
                    }
                    if (newFocus.equals(focusedView)) {
                        if (touchInsideFocus) {
                            return ret;
                        }
                    } else if (newFocus instanceof EditText) {
                        return ret;
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    focusedView.clearFocus();

                    return ret;
                }
                // When no view had focus at ACTION_DOWN the event falls through to normal
                // dispatch.
                break;
        }

        return super.dispatchTouchEvent(event);
    }

}
