/*
 * Hosts the main tabbed screen. On the first onResume it builds an equipment tab, plus devices,
 * help and notifications tabs for users who are not dealers. It wires header buttons that switch
 * the equipment tab between list and map and that open the add-equipment flow, and it forwards
 * language, permission, activity-result and fragment-attach events to the tab manager or the
 * current fragment. Notification counts come from the API or stored preferences, are filtered to
 * recent notices for subscribed equipment, are saved per user, and are shown in the badge as new
 * minus seen. When the app comes to the foreground, a migration-status check leads into
 * processStartUpDialogs, which shows the dealer picker, updated terms and marketing opt-in one
 * after another, while dialogsShown tells FragmentEquipment when to hold back its own dialogs.
 */
package com.cat.corelink.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.activity.viewholder.CoreLinkActivityViewHolder;
import com.cat.corelink.appobservers.SSBackgroundingObserver;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.fragment.BaseFragment;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.equipmentmap.FragmentTelematicsEquipmentMap;
import com.cat.corelink.fragment.tabs.BaseTabFragment;
import com.cat.corelink.fragment.tabs.icontab.IconTabActivate;
import com.cat.corelink.fragment.tabs.icontab.IconTabEquipment;
import com.cat.corelink.fragment.tabs.icontab.IconTabHelp;
import com.cat.corelink.fragment.tabs.icontab.IconTabNotifications;
import com.cat.corelink.http.task.catapi.PostMarketingOptInTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaqModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.CustomerMigrationStatus;
import com.cat.corelink.model.cat.CustomerMigrationStatusResponse;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notifications.CatNotificationIntentManager;
import com.cat.corelink.notifications.CatNotificationResult;
import com.cat.corelink.textmanager.ITextManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.activity.result.contract.ActivityResultContracts;
import analytics.AnalyticsEnums.AnalyticsEvent;
import analytics.AnalyticsEnums.ScreenName;
import o.BiometricHelper;
import o.AssetSyncManager.SyncCallback;
import common.FilterManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import o.TextTranslationManager;
import o.B2cLoginManager;
import o.AppUtils;
import o.BaseViewHolder;
import androidx.activity.result.ActivityResultLauncher;
import o.AppLogger;
import common.ModuleUtils;
import common.PerformanceTracer;
import o.ActivityToolbar;
import o.DrawerManager;
import o.NpsManager;
import androidx.core.util.Pair;
import o.ProgressDialogListener;
import o.TabManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Fragments set the header title through FragmentTitleListener, and language events arrive through
 * LanguageListener and are passed on to the current fragment.
 */
public class CatCoreLinkActivity extends BaseActivity implements BaseFragment.FragmentTitleListener, ITextManager.LanguageListener
{
    /**
     * Determine duration of 7 days to have expired
     */
    private static final int DAYS_IN_WEEK_LESS_ONE = 6;

    // Tabs with their label and icon resources
    public enum Tab
    {
        /**
         * Constant names double as tab ids passed to addTab, as Bundle keys in putTabIcons and,
         * with a "TAB_" prefix, as ids in setCurrentTab, so renaming a constant changes all three.
         */
        EQUIPMENT(R.string.general_assets_lbl, R.drawable.cc_arrow_lift),
        DEVICES(R.string.general_devices_title, R.drawable.vdl_activate_device),
        HELP(R.string.general_help_lbl, R.drawable.cc_equipment_marketing),
        NOTIFICATIONS(R.string.general_notifications_lbl, R.drawable.vdl_notifications);

        /**
         * String resource id that toString resolves through TextTranslationManager; iconRez is the
         * drawable resource id put into the tab bundle.
         */
        private int labelRez;
        private int iconRez;

        Tab(int labelRez, int iconRez)
        {
            this.labelRez = labelRez;
            this.iconRez = iconRez;
        }

        public final int getIconRez()
        {
            return iconRez;
        }

        /**
         * Returns the label string resource id; the method name is spelled this way and callers
         * use it as is.
         */
        public final int getLabbelRez()
        {
            return labelRez;
        }

        /**
         * Because toString is overridden, converting a Tab to a string gives its translated label
         * rather than its constant name, so code that needs the id must use name().
         */
        @Override
        public final String toString()
        {
            // Shows an empty label until the TextTranslationManager exists.
            return TextTranslationManager.getInstance() != null ? TextTranslationManager.getInstance().getStringById(labelRez) : "";
        }
    }

    /**
     * Stays null until the first onResume creates it; getScreenId, onSaveInstanceState,
     * getTabBackStackCount, exitCurrentFragment, backToTopFragment and onActivityResult use it
     * without a null check, so they expect to run after that first onResume.
     */
    private TabManager tabManager;
    /**
     * When true, onTabChanged leaves the map toggle hidden on the equipment tab; the field has
     * package visibility.
     */
    boolean mapButtonHidden;
    /**
     * Copied from the "screen_id" intent extra in onResume; 0 means no pending notification deep
     * link, and the navigation callbacks set it back to 0 once they have started the target
     * screen.
     */
    int screenId;
    /**
     * True while this activity shows a start-up dialog; other code reads it through
     * isCoreLinkActivityDialogsShown, and the opt-in branch of processStartUpDialogs sets it back
     * to false.
     */
    private boolean dialogsShown;
    /**
     * Id returned by addTab for the equipment tab; onTabChanged compares it with the new tab id to
     * decide whether the header buttons are shown.
     */
    private String equipmentTabId;
    /**
     * Created on the first map toggle and reused after that; it also receives permission results
     * that carry request code 1112.
     */
    private FragmentTelematicsEquipmentMap mapFragment;
    /**
     * Either created in showEquipmentList or captured in onAttachFragment when the fragment
     * manager attaches one; setNewNotificationsCount uses it to refresh the visible list.
     */
    private FragmentEquipment equipmentFragment;
    /**
     * Set true just before the updated-terms dialog opens and false in that dialog's close
     * callback.
     */
    private boolean updatedTermsDialogShown;
    private CoreLinkActivityViewHolder viewHolder;
    /**
     * Taken from the header in initDrawers during onCreate, then used by onPostCreate,
     * onConfigurationChanged, onOptionsItemSelected, onBackPressed and onLanguageSynced.
     */
    private DrawerManager navDrawer;
    /**
     * The header's second right button; onTabChanged runs setupHeaderButtons again if this is
     * still null.
     */
    private ImageView mapToggleButton;
    private ImageView userButton;
    /**
     * Tab id for which header right button 3 is shown; onBackPressed fires onTabChanged again for
     * this tab after popping its stack to the top.
     */
    private String headerTabId;
    /**
     * Read from the saved state in onCreate; when true, onResume clicks the map toggle so the map
     * comes back after the activity is recreated.
     */
    private boolean restoreMapSelected;

    /**
     * Registered on ProcessLifecycleOwner, so ON_START fires when the whole app process comes to
     * the foreground, not on each start of this activity; it is removed again in onDestroy.
     */
    private final LifecycleObserver lifecycleObserver = new LifecycleObserver()
    {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground()
        {
            //Record the app session for NPS
            NpsManager.getInstance().setNPSTriggerSessionTime();
            // Stops the login and launch performance traces when the app reaches the foreground.
            PerformanceTracer.getInstance().stopLoginTotalTrace();
            PerformanceTracer.getInstance().stopLaunchTotalTrace();

            // With no user manager, no user data, or a demo-mode user, the method returns here, so
            // no migration check and no start-up dialogs start from this observer.
            if (getUserManager() == null)
            {
                return;
            }

            CatUserModel userData = (CatUserModel) getUserManager().getUserData();

            if (userData == null || userData.demo_mode_enabled)
            {
                return;
            }

            AppLogger.log("checkCustomerMigrationStatus");

            if (getUserManager() != null && getUserManager().getUserData() != null)
            {
                // Migrated customers, and any response with showMessage set, get the migration
                // dialog; all other responses, and any failure, go straight to the start-up dialog
                // chain.
                getApiFacade().getCustomerMigrationStatus(new IApiTask.Callback<CustomerMigrationStatusResponse>()
                {
                    @Override
                    public final void onSuccess(CustomerMigrationStatusResponse response)
                    {
                        AppLogger.log("getCustomerMigrationStatus success");

                        if (response.migrationStatus == CustomerMigrationStatus.MIGRATED || response.showMessage)
                        {
                            showCustomerMigrationStatusDialog(response);
                        }
                        else
                        {
                            processStartUpDialogs();
                        }
                    }

                    @Override
                    public final void onFailure(Object errorMessage)
                    {
                        AppLogger.log("getCustomerMigrationStatus failure: " + errorMessage);
                        processStartUpDialogs();
                    }
                });
            }
            else
            {
                AppLogger.log("getCustomerMigrationStatus not called since user data null");
            }
        }
    };


    /**
     * Registered in onStart for the "notification_filter" action and unregistered in onStop;
     * passing null makes updateNotifications fetch a fresh list from the API.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            updateNotifications(null);
        }
    };

    /**
     * Tabs are not built here but on the first onResume, so only the header, drawer and process
     * observer are set up at this stage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corelink);

        // Only present when the activity is recreated; the key must match the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null)
        {
            restoreMapSelected = savedInstanceState.getBoolean("STATE_IS_MAP_SELECTED", false);
        }

        setupHeaderButtons();

        initDrawers();

        getPresenter().header().setShowNotifications(true);
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        //add lifecycle observer
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Keeps the view holder in a field because setBadge and setNotificationCount are called on it
     * later.
     */
    @Override
    protected BaseViewHolder<Object> initViewHolder()
    {
        View parentView = findViewById(R.id.cl_act_parent_view);
        viewHolder = new CoreLinkActivityViewHolder(parentView);
        return viewHolder;
    }

    /**
     * Reports the screen id of the fragment on top of the current tab, or null when there is no
     * tab, no fragment or no id.
     */
    @Override
    public ScreenName getScreenId()
    {
        if (tabManager.getCurrentTab() == null)
        {
            return null;
        }

        BaseFragment f = tabManager.getCurrentTab().getCurrentFragment();
        if (f != null && f.getScreenId() != null)
        {
            return f.getScreenId();
        }

        return null;
    }

    /**
     * tabName must be a Tab constant name such as "HELP"; Enum.valueOf throws
     * IllegalArgumentException for any other string.
     */
    public void setTabBadge(String tabName, View badge)
    {
        Tab tab = Tab.valueOf(tabName);
        if (tab != null)
        {
            viewHolder.setBadge(tab, badge);
        }
    }

    /**
     * Stores each tab's icon resource under its constant name, for example key "EQUIPMENT" maps to
     * R.drawable.cc_arrow_lift; onResume passes the same bundle to every tab.
     */
    private static Bundle putTabIcons(Bundle bundle)
    {
        for (Tab t : Tab.values())
        {
            bundle.putInt(t.name(), t.getIconRez());
        }

        return bundle;
    }

    /**
     * On the equipment tab both header buttons appear, and the toggle icon shows where a tap
     * leads: the grid icon while the map is on top, the pin icon while the list is on top; every
     * other tab hides both buttons.
     */
    @Override
    public void onTabChanged(String id)
    {
        //recreate map button and dependencies if setupHeaderButtons wasn't called
        if (mapToggleButton == null)
        {
            setupHeaderButtons();
        }

        if (id.equals(equipmentTabId))
        {
            userButton.setVisibility(View.VISIBLE);

            if (!mapButtonHidden)
            {
                mapToggleButton.setVisibility(View.VISIBLE);
            }
            // No current tab counts as list mode.
            boolean isMapSelected = tabManager.getCurrentTab() == null ? false : tabManager.getCurrentTab().getCurrentFragment() instanceof FragmentTelematicsEquipmentMap;

            if (isMapSelected)
            {
                mapToggleButton.setImageResource(R.drawable.cc_icon_grid);
            }
            else
            {
                mapToggleButton.setImageResource(R.drawable.cc_map_pin);
            }
        }
        else
        {
            mapToggleButton.setVisibility(View.GONE);
            userButton.setVisibility(View.GONE);
        }

        // Right button 3 is shown only on the headerTabId tab, and its text is cleared on every
        // tab change.
        getPresenter().header().rightButton3().setVisibility(id.equals(headerTabId) ? View.VISIBLE : View.GONE);
        getPresenter().header().rightButton3().setText("");
    }

    /**
     * Must run after the view holder exists, because setupDrawers is given viewHolder.
     */
    public void initDrawers()
    {
        navDrawer = getPresenter().header().navDrawer();
        navDrawer.setupDrawers(viewHolder);
    }

    /**
     * Sets up the map toggle and add equipment buttons in the header
     */
    private void setupHeaderButtons()
    {
        getPresenter().header().rightButton2().setVisibility(View.GONE);

        mapToggleButton = getPresenter().header().rightButton2();
        mapToggleButton.setVisibility(View.VISIBLE);
        mapToggleButton.setImageResource(R.drawable.cc_map_pin);
        // Each tap logs a MAP_TOGGLE analytics event, then either blocks with an offline dialog or
        // swaps the current tab's stack between list and map.
        mapToggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.MAP_TOGGLE.name());

                // Offline, the toggle does nothing except show a one-button dialog whose close
                // button only dismisses it.
                if (!isOnline())
                {
                    showConfirmDialog(
                            getTextManager().getStringById(R.string.general_offline_msg),
                            new View.OnClickListener()
                            {
                                @Override
                                public final void onClick(View v)
                                {
                                    dialog.dismiss();

                                }
                            },
                            null,
                            getTextManager().getStringById(R.string.general_close_btn)
                    );
                    dialog.setTitle(getTextManager().getStringById(R.string.general_offline_mode_title));
                    return;
                }

                // Reads which fragment is on top: map on top switches to the list, anything else
                // switches to the map.
                boolean isMapSelected = tabManager.getCurrentTab() == null ? false : tabManager.getCurrentTab().getCurrentFragment() instanceof FragmentTelematicsEquipmentMap;
                if (isMapSelected)
                {
                    showEquipmentList();
                }
                else
                {
                    showMap();
                }

                //update the UI
                isMapSelected = tabManager.getCurrentTab() == null ? false : tabManager.getCurrentTab().getCurrentFragment() instanceof FragmentTelematicsEquipmentMap;
                if (isMapSelected)
                {
                    mapToggleButton.setImageResource(R.drawable.cc_icon_grid);
                }
                else
                {
                    mapToggleButton.setImageResource(R.drawable.cc_map_pin);
                }
            }
        });

        // If the header has no first right button, setup ends here and the add-equipment listener
        // is never attached.
        userButton = getPresenter().header().rightButton1();
        if (userButton == null)
        {
            return;
        }

        userButton.setVisibility(View.VISIBLE);
        userButton.setImageResource(R.drawable.cc_add);
        userButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        userButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CatUserModel user = (CatUserModel) getUserManager().getUserData();
                // Adding equipment is allowed only when AppUtils.checkIfValid returns null for
                // user.viewing; otherwise the access-limited dialog is shown, and while offline
                // the feature-not-available message is shown instead.
                if (AppUtils.checkIfValid(user.viewing) == null)
                {
                    if (isOnline())
                    {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.ADD_EQUIP_BUTTON_CLICK.name());
                        startActivity(new Intent(CatCoreLinkActivity.this, AddUnvalidatedEquipmentActivity.class));
                    }
                    else
                    {
                        showFeatureNotAvailableOffline(null);
                    }
                }
                else
                {
                    showAccessLimitedDialog();
                }

            }
        });
    }

    /**
     * Online, the FAQ is fetched again and stored in preferences so it matches the new language; a
     * failure is ignored and the stored list stays. In every case the change is then passed to the
     * current fragment if it listens for language events.
     */
    @Override
    public void onLanguageChanged()
    {
        if (isOnline())
        {
            getApiFacade().getFaq(new IApiTask.Callback<List<CatFaqModel>>()
            {
                @Override
                public final void onSuccess(List<CatFaqModel> faq)
                {
                    if (getUserPreferences() != null)
                    {
                        getUserPreferences().setFaqList(faq);
                    }
                }

                @Override
                public final void onFailure(Object errorMessage)
                {
                }
            });
        }
        if (!(tabManager == null || tabManager.getCurrentTab() == null))
        {
            BaseFragment current = tabManager.getCurrentTab().getCurrentFragment();
            if (current instanceof ITextManager.LanguageListener)
            {
                ((ITextManager.LanguageListener)current).onLanguageChanged();
            }
        }
    }

    /**
     * Refreshes the drawer text first, then passes the sync to the current fragment if it is a
     * language listener.
     */
    @Override
    public void onLanguageSynced()
    {
        navDrawer.refreshViews();
        if (!(tabManager == null || tabManager.getCurrentTab() == null))
        {
            BaseFragment current = tabManager.getCurrentTab().getCurrentFragment();
            if (current instanceof ITextManager.LanguageListener)
            {
                ((ITextManager.LanguageListener)current).onLanguageSynced();
            }
        }
    }

    /**
     * Replace current stack with map fragment
     */
    public void showMap()
    {
        // A single map fragment is kept, so toggling back and forth reuses the same instance and
        // its state.
        if (mapFragment == null)
        {
            mapFragment = FragmentTelematicsEquipmentMap.newInstance();
        }
        replaceFragmentOnStack(mapFragment);

        trackEvent(AnalyticsEvent.FLEET_MAP_SCREEN.name());
    }

    public void showEquipmentList()
    {
        // Reuses the captured or previously created list fragment rather than making a new one on
        // each toggle.
        if (equipmentFragment == null)
        {
            equipmentFragment = FragmentEquipment.newInstance();
        }
        replaceFragmentOnStack(equipmentFragment);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Lets the drawer sync its state after the activity's own post-create step.
        navDrawer.onPostCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        navDrawer.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The drawer gets the menu item first; the base class handles it only if the drawer does
        // not.
        return (navDrawer.onOptionsItemSelected(item) || super.onOptionsItemSelected(item));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered before the login check so the registration always pairs with the unregister
        // in onStop.
        registerReceiver(notificationReceiver, new IntentFilter("notification_filter"));

        // A user who is not logged in is sent to the login screen, and this activity finishes
        // without running anything else in onStart.
        if (!CoreLinkApplication.isUserLoggedIn)
        {
            startActivity(new Intent(this, B2CLoginActivity.class));
            finish();
            return;
        }

        // The dealer picker for non-employees comes first; only when it is not needed is the
        // updated-terms dialog considered, and closing that dialog continues the chain through
        // processStartUpDialogs.
        if (getUserPreferences().shouldShowDealerPicker() && !B2cLoginManager.getInstance().isCurrentUserAnEmployee())
        {
            openDealerPickerActivity();
        }
        else if (updatedTermsAndConditionAvailable())
        {
            setUpdatedTermsAndConditionDialogCurrentlyShown(true);
            setCoreLinkActivityDialogsShown(true);
            showTermAndConditionsUpdateDialog(() -> {
                setUpdatedTermsAndConditionDialogCurrentlyShown(false);
                processStartUpDialogs();
            });
        }

        getSSComponent().secureStart().getBackgroundObserver();
        // Marks the app as not backgrounded again each time this activity starts.
        SSBackgroundingObserver.setIsBackgrounded(false);

        pl161BgScan();
    }

    /**
     * Posts to the main looper so callers on any thread can use it; it does nothing once the
     * activity is finishing or destroyed, and otherwise re-runs the current fragment's onResume
     * and refreshes the demo-mode banner.
     */
    public void resumeInDemoMode()
    {
        if (!(isFinishing() || isDestroyed()))
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (tabManager.getCurrentTab() != null)
                    {
                        tabManager.getCurrentTab().getCurrentFragment().onResume();
                    }
                    updateBanner((TextView)findViewById(R.id.action_bar_demo_mode_banner));
                }
            });
        }
    }

    @Override
    public void updateListStatus()
    {
        // Only when the equipment list is on top of the current tab is its adapter told that the
        // data changed; any other fragment is left alone.
        super.updateListStatus();
        if (tabManager == null || tabManager.getCurrentTab() == null
            || tabManager.getCurrentTab().getCurrentFragment() == null)
        {
            return;
        }

        if (tabManager.getCurrentTab().getCurrentFragment() instanceof FragmentEquipment)
        {
            FragmentEquipment fragment = (FragmentEquipment)tabManager.getCurrentTab().getCurrentFragment();
            if (fragment != null)
            {
                fragment.getFragmentEquipmentViewHolder().adapter.notifyDataSetChanged();
            }

            AppLogger.log("updateListStatus");
        }
    }

    @Override
    public void onStop()
    {
        // Pairs with the registration at the start of onStart.
        unregisterReceiver(notificationReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        //remove lifecycle observer
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        // The tabs are built only once, before super.onResume, so the base class and fragments
        // already see them on the first resume.
        if (tabManager == null)
        {
            tabManager = getPresenter().header().tabs();
            tabManager.setTabResource(R.layout.tab_layout_icon);

            Bundle bundle = new Bundle();
            putTabIcons(bundle);
            // The initial unread count goes to every tab through the shared bundle alongside the
            // icon ids.
            bundle.putInt("noticeCount", getNoticeCount());

            equipmentTabId = tabManager.addTab(Tab.EQUIPMENT.name(), IconTabEquipment.class, bundle);

            // Only show the Devices, Help and Notifications tabs if the user is not a dealer
            if (getUserManager() != null && getUserManager().getUserData() != null
                && !((CatUserModel) getUserManager().getUserData()).isDealer())
            {
                tabManager.addTab(Tab.DEVICES.name(), IconTabActivate.class, bundle);
                tabManager.addTab(Tab.HELP.name(), IconTabHelp.class, bundle);
                tabManager.addTab(Tab.NOTIFICATIONS.name(), IconTabNotifications.class, bundle);
            }
            tabManager.showTabs();
            tabManager.enableTab(equipmentTabId);
        }

        super.onResume();

        // A non-zero "screen_id" extra comes from a notification tap and starts a deep link, but
        // only when AppUtils.checkIfValid returns null for user.viewing (or there is no user) and
        // BiometricHelper reports the app as accessible.
        screenId = getIntent().getIntExtra("screen_id", 0);
        if (screenId != 0)
        {
            CatUserModel user = getUserManager() != null ? (CatUserModel) getUserManager().getUserData() : null;

            if ((user == null || AppUtils.checkIfValid(user.viewing) == null)
                && BiometricHelper.isAppAccessible(CoreLinkApplication.getCoreLinkApplication()))
            {
                // Screen id 6 opens the notifications tab and 7 opens the help tab; any other id
                // is handled as an equipment notice, identified by serial and make, with the fault
                // level defaulting to 4 when the extra is missing.
                if (screenId == 6)
                {
                    tabManager.setCurrentTab("TAB_" + Tab.NOTIFICATIONS.name());
                }
                else if (screenId == 7)
                {
                    tabManager.setCurrentTab("TAB_" + Tab.HELP.name());
                }
                else
                {
                    final String serial = getIntent().getStringExtra("serial");
                    final String make = getIntent().getStringExtra("make");
                    final int faultCodeLevel = getIntent().getIntExtra("fault_code_level", 4);

                    String inputKey = ModuleUtils.generateUniqueAssetKey(serial, make);

                    // Navigation happens only when the serial and make, through the key from
                    // ModuleUtils.generateUniqueAssetKey, match an asset held by the asset
                    // manager.
                    if (getAssetManager().getAssetForUniqueAssetKey(inputKey) != null)
                    {
                        CatAssetModel asset = getAssetManager().getAssetForUniqueAssetKey(inputKey);
                        // Both outcomes navigate the same way, so a failed sync still opens the
                        // target screen with the data already held; only the progress dialog's
                        // dismissal starts the navigation.
                        SyncCallback syncCallback = new SyncCallback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                // Copies the field first, because the dismissal callback runs
                                // later and resets the field to 0 after starting the intent.
                                final int screenId = CatCoreLinkActivity.this.screenId;
                                hideProgressDialog(new ProgressDialogListener()
                                {
                                    @Override
                                    public void onProgressDialogDismissed()
                                    {

                                        CatNotificationResult result = new CatNotificationResult();
                                        result.screen_id = screenId;
                                        result.serial_number = serial;
                                        result.makeType = make;
                                        result.faultCodeLevel = faultCodeLevel;

                                        //to prevent getIntent from being reused
                                        getIntent().removeExtra("screen_id");
                                        getIntent().removeExtra("serial");
                                        getIntent().removeExtra("make");
                                        getIntent().removeExtra("fault_code_level");
                                        getIntent().removeExtra("notification");
                                        CatNotificationIntentManager navLink = new CatNotificationIntentManager(CatCoreLinkActivity.this, screenId, result);

                                        Intent navIntent = navLink.getIntent();

                                        startActivity(navIntent);
                                        CatCoreLinkActivity.this.screenId = 0;
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Object errorMessage)
                            {
                                final int screenId =
                                    CatCoreLinkActivity.this.screenId;
                                hideProgressDialog(new ProgressDialogListener()
                                {
                                    @Override
                                    public void onProgressDialogDismissed()
                                    {

                                        CatNotificationResult result = new CatNotificationResult();
                                        result.screen_id = screenId;
                                        result.serial_number = serial;
                                        result.makeType = make;
                                        result.faultCodeLevel = faultCodeLevel;

                                        //to prevent getIntent from being reused
                                        getIntent().removeExtra("screen_id");
                                        getIntent().removeExtra("serial");
                                        getIntent().removeExtra("make");
                                        getIntent().removeExtra("fault_code_level");
                                        getIntent().removeExtra("notification");
                                        CatNotificationIntentManager navLink = new CatNotificationIntentManager(CatCoreLinkActivity.this, screenId, result);

                                        Intent navIntent = navLink.getIntent();

                                        startActivity(navIntent);
                                        CatCoreLinkActivity.this.screenId = 0;
                                    }
                                });

                            }
                        };

                        // An asset already marked isLatest navigates at once; a stale asset shows
                        // a progress dialog and is synced first, and the callback continues in
                        // both cases.
                        if (asset == null || asset.isLatest)
                        {
                            syncCallback.onSuccess();
                        }
                        else
                        {
                            showProgressDialog("", null);
                            getAssetManager().syncAssetDataForUniqueAssetKey(asset.getUniqueAssetKey(), syncCallback, "");
                        }
                    }
                }
            }
        }

        //restore map from the saved instance state
        if (restoreMapSelected)
        {
            boolean isMapSelected = tabManager.getCurrentTab() == null ? false : tabManager.getCurrentTab().getCurrentFragment() instanceof FragmentTelematicsEquipmentMap;
            if (!isMapSelected)
            {
                // Clicking the toggle rather than calling showMap also runs the offline check and
                // the icon update.
                mapToggleButton.callOnClick();
            }
        }

        // Without user preferences the notification refresh below is skipped.
        if(getUserPreferences()==null){
            return;
        }

        if (isOnline())
        {
            // Recounts from the notifications stored in preferences instead of fetching; a fresh
            // fetch happens only through the broadcast receiver.
            updateNotifications(getUserPreferences().getNotifications());
        }
    }

    @Override
    public void onBackPressed()
    {
        // The header spinner is created again before back handling on every back press.
        getPresenter().header().createSpinner(this);

        // An open drawer takes the back press and closes before any fragment or activity handling.
        if (navDrawer.onBackPressed())
        {
            return;
        }

        // At the tab root the activity handles back through super and then starts the home screen
        // as a new task, which sends the app to the background.
        if (getTabBackStackCount() == 0)
        {
            super.onBackPressed();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
        else
        {
            // Otherwise the whole tab stack pops to its top fragment, and for the headerTabId tab
            // the tab-change handling runs again so its header button state is restored.
            backToTopFragment();
            String currentTabId = tabManager.getCurrentTabId();
            if ((currentTabId != null) && (currentTabId.equals(headerTabId)))
            {
                tabManager.onTabChanged(currentTabId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results on to the tab manager so the fragments in the tabs can handle them.
        tabManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);

        // Fragments attached before the first onResume are not passed to the tab manager and are
        // not captured.
        if (tabManager != null)
        {
            tabManager.onAttachFragment(fragment);
            if (fragment instanceof FragmentEquipment)
            {
                equipmentFragment = (FragmentEquipment) fragment;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1112 is forwarded, and only once the map fragment has been created.
        if (requestCode == 1112 && mapFragment != null)
        {
            // pass permission results on to the map fragment
            mapFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Remember whether the map was shown
        boolean isMapSelected = tabManager.getCurrentTab() == null ? false : tabManager.getCurrentTab().getCurrentFragment() instanceof FragmentTelematicsEquipmentMap;
        outState.putBoolean("STATE_IS_MAP_SELECTED", isMapSelected);
        super.onSaveInstanceState(outState);
    }

    /*
     *  Convenience function for replacing current tab stack with a single fragment
     */
    public void replaceFragmentOnStack(BaseFragment fragment)
    {
        // The null Pair is passed straight through to the current tab's replaceFragment.
        replaceFragmentOnStack(fragment, null);
    }

    public void replaceFragmentOnStack(BaseFragment fragment, Pair<View, String> view)
    {
        if (tabManager.getCurrentTab() != null)
        {
            // The fragment's class name is used as its tag; nothing happens when there is no
            // current tab.
            tabManager.getCurrentTab().replaceFragment(fragment, fragment.getClass().getName(), view);
        }
    }

    /**
     * Exit current fragment.
     */
    public void exitCurrentFragment()
    {
        // Expects a current tab to exist.
        tabManager.getCurrentTab().popFragment();
    }

    /**
     * Get back stack depth.
     *
     * @return number of fragments on the stack
     */
    public int getTabBackStackCount()
    {
        if (tabManager.getCurrentTab() == null)
        {
            return 0;
        }

        // Counts the back-stack entries in the current tab's child fragment manager; 0 means the
        // tab is at its root, which onBackPressed treats as a signal to leave the app.
        return tabManager.getCurrentTab().getChildFragmentManager().getBackStackEntryCount();
    }

    /*
     *  Pops the current tab stack back to its top fragment
     */
    public void backToTopFragment()
    {
        // Expects a current tab to exist.
        tabManager.getCurrentTab().popFragmentToTop();
    }

    /**
     * Sets header title
     *
     * @param headerTitle - The header title
     */
    @Override
    public void setFragmentTitle(String headerTitle, boolean isRootFragmentOnTab)
    {
        ActivityToolbar header = getPresenter().header();

        // The title changes only when AppUtils.checkIfValid returns null for user.viewing; the
        // header type below is set either way.
        if (getUserManager() != null && AppUtils.checkIfValid(((CatUserModel) getUserManager().getUserData()).viewing) == null)
        {
            header.setTitle(headerTitle);
        }

        // A root fragment gets the full header with tabs; deeper fragments get the small header
        // with a back button.
        header.setHeaderType((isRootFragmentOnTab) ? ActivityToolbar.HeaderType.FULL_NAV_TABS : ActivityToolbar.HeaderType.MIN_BACK);
    }

    public void updateNotifications(List<ITimestampedResource> notifs)
    {
        // A list that is passed in is counted directly. With null, the notifications for the
        // filtered fault-code levels are fetched, filtered and stored in preferences before being
        // counted, and a fetch failure leaves the count unchanged.
        if (notifs != null)
        {
            setNewNotificationsCount(notifs);
            setNotificationCount();
        }
        else
        {
            getApiFacade().getNotifications(FilterManager.getInstance().getFilteredFaultCodeLevels(), new IApiTask.Callback<List<ITimestampedResource>>()
            {
                @Override
                public void onSuccess(List<ITimestampedResource> data)
                {
                    data = filterNotificationsForEquipment(data);
                    getUserPreferences().setNotifications(data);
                    setNewNotificationsCount(data);
                    setNotificationCount();
                }

                @Override
                public void onFailure(Object errorMessage)
                {
                }
            });
        }
    }

    /**
     * Counts the unread notifications and stores the result in the user preferences
     *
     * @param data
     * @return notification count
     */
    public int setNewNotificationsCount(List<ITimestampedResource> data)
    {
        // The list is filtered again here, so callers can pass raw stored lists and still count
        // only recent notices for subscribed equipment.
        if (data == null)
        {
            return 0;
        }

        int newNoticeCount = 0;
        List<ITimestampedResource> pullNots = this.filterNotificationsForEquipment(data);
        // Counts items whose isRead is false; each item must be a CatNotificationResult or the
        // cast throws ClassCastException. For example, 5 notices with 3 kept by the filter and 1
        // of those read gives 2.
        for (ITimestampedResource notBase : pullNots)
        {
            CatNotificationResult not = (CatNotificationResult)notBase;
            if (!not.isRead)
            {
                newNoticeCount++;
            }
        }

        // Saves the unread total for the current user id, then persists the user data.
        String userId = getUserPreferences().getUserId();
        getUserPreferences().setNoticationNumber(userId, newNoticeCount);

        getUserManager().storeUserData();

        // Refresh the visible equipment fragment when there are unread notifications
        if (newNoticeCount != 0 && equipmentFragment != null && equipmentFragment.isVisible())
        {
            equipmentFragment.onResume();
        }

        return newNoticeCount;
    }

    /**
     * Keeps a notice only when it falls inside the seven-day window and its serial_number matches
     * the serial of an asset whose subscription_level is above 0; it returns an empty list when
     * there is no data or no equipment list.
     */
    private List<ITimestampedResource> filterNotificationsForEquipment(List<ITimestampedResource> data)
    {
       List<ITimestampedResource> results = new ArrayList<>();
       if (data == null || data.isEmpty())
       {
           return results;
       }

       List<CatAssetModel> data_EQ = getUserManager().getEquipmentList();
       List<String> sn_EQ = new ArrayList<String>();
       if (data_EQ == null)
       {
           return results;
       }

       // Assets without a serial number or with subscription level 0 or lower add no serial, so
       // their notices are dropped.
       for (CatAssetModel asset : data_EQ)
       {
           if (asset.serialNumber != null && asset.subscription_level > 0)
           {
               sn_EQ.add(asset.serialNumber);
           }
       }

       List<ITimestampedResource> notifs = getNotificationsInDateRange(data);

       for (ITimestampedResource item : notifs)
       {
           if (sn_EQ.contains(((CatNotificationResult)item).serial_number))
           {
               results.add(item);
           }
       }

       return results;
    }

    protected List<ITimestampedResource> getNotificationsInDateRange(List<ITimestampedResource> data)
    {
        //Get the current date minus 6 days so we count 7 days at a time
        LocalDateTime date = DateTime.now().toLocalDate().minusDays(DAYS_IN_WEEK_LESS_ONE).toLocalDateTime(LocalTime.MIDNIGHT);

        List<ITimestampedResource> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
        {
            ITimestampedResource notification = data.get(i);

            // Converts the notice time to a local date-time in the device's default zone so it is
            // compared on the same local calendar as the cutoff.
            LocalDateTime localNotifDate = new LocalDateTime(notification.getDate(), DateTimeZone.getDefault());

            // isAfter is strict, so a notice stamped exactly at the cutoff midnight is left out.
            if (localNotifDate.isAfter(date))
            {
                result.add(notification);
            }
        }
        return result;
    }

    /**
     * When we have seen the notifications set the count of current to zero
     */
    public void onHasSeenNotifications()
    {
        // Copying the current new count into the seen count makes getNoticeCount return 0 until
        // more notices arrive; the badge is then refreshed.
        if (getUserPreferences() != null)
        {
            String userId = getUserPreferences().getUserId();
            int count = getUserPreferences().getNoticationNumber(userId);
            getUserPreferences().setSeenNoticationNumber(userId, count);
        }

        setNotificationCount();
    }

    /**
     * Sets the notification count in the view holder
     */
    public void setNotificationCount()
    {
        // The count is always recomputed from stored preferences rather than taken from a caller.
        setNotificationCount(getNoticeCount());
    }

    /**
     * Use to set the notification count in the view holder
     *
     * @param count
     */
    public void setNotificationCount(int count)
    {
        // Delegates to the view holder, so it must run after initViewHolder has set the field.
        viewHolder.setNotificationCount(count);
    }

    /**
     * Gets the notice count by getting the number of notices for the current user and comparing it to the number of seen notices
     * <p>
     * If the userId is null, then returns 0
     *
     * @return 0 if the user has no prior notices
     */
    private int getNoticeCount()
    {
        // Returns new minus seen for the current user. For example, new 5 and seen 3 gives 2; new
        // 2 and seen 3, which can happen after older notices leave the window and the new count
        // drops, gives 0 rather than a negative badge.
        int count = 0;

        String userId = (getUserPreferences() != null) ? getUserPreferences().getUserId() : null;

        // When AppUtils.checkIfValid returns null for the user id, the count is 0.
        String validUserId = AppUtils.checkIfValid(userId);
        if (validUserId == null)
        {
            return count;
        }

        int newCount = getUserPreferences().getNoticationNumber(userId);
        int seenCount = getUserPreferences().getSeenNoticationNumber(userId);

        if (seenCount <= newCount)
        {
            count = newCount - seenCount;
        }

        return count;

    }

    /**
     * Only this activity's start-up flow writes the terms-dialog flag in the code shown.
     */
    public void setUpdatedTermsAndConditionDialogCurrentlyShown(boolean value)
    {
        updatedTermsDialogShown = value;
    }

    /**
     * Other code reads this to know whether a start-up dialog from this activity is currently
     * showing.
     */
    public boolean isCoreLinkActivityDialogsShown()
    {
        return dialogsShown;
    }

    public void setCoreLinkActivityDialogsShown(boolean value)
    {
        dialogsShown = value;
    }

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as registerForActivityResult requires. Whatever the
     * picker returns, the updated-terms dialog follows if one is available, and its close callback
     * continues the chain.
     */
    private final ActivityResultLauncher<Intent> dealerPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (updatedTermsAndConditionAvailable())
                {
                    setUpdatedTermsAndConditionDialogCurrentlyShown(true);
                    setCoreLinkActivityDialogsShown(true);
                    showTermAndConditionsUpdateDialog(() -> {
                        setUpdatedTermsAndConditionDialogCurrentlyShown(false);
                        processStartUpDialogs();
                    });
                }
            });

    public void openDealerPickerActivity()
    {
        // Launching through the registered launcher sends the picker's result back to the callback
        // above.
        dealerPickerLauncher.launch(new Intent(this, GuestSetLocationActivity.class));
    }

    // Shows the start-up dialogs one at a time, in order of priority
    @Override
    protected void processStartUpDialogs()
    {
        // Priority 1 is the dealer picker for non-employees; the chain picks up again in the
        // launcher callback when the picker returns.
        if (getUserPreferences().shouldShowDealerPicker() && !B2cLoginManager.getInstance().isCurrentUserAnEmployee())
        {
            openDealerPickerActivity();
            return;
        }
        else
        {
            // Priority 2 is updated terms; closing that dialog calls this method again, and the
            // next call moves on to the opt-in check.
            if (updatedTermsAndConditionAvailable())
            {
                setUpdatedTermsAndConditionDialogCurrentlyShown(true);
                setCoreLinkActivityDialogsShown(true);
                showTermAndConditionsUpdateDialog(() -> {
                    setUpdatedTermsAndConditionDialogCurrentlyShown(false);
                    processStartUpDialogs();
                });
                return;
            }
        }

        CatUserModel user = (CatUserModel) getUserManager().getUserData();
        // Priority 3 is the marketing opt-in. It shows only for a non-demo user whose session
        // count for cwsid is exactly 4 and whose openid_profile country and c values are both
        // outside this list.
        List<String> noMarketingCountries = Arrays.asList(new String[]{"RU", "KZ"});
        boolean showOptInDialog = (user != null && !user.demo_mode_enabled)
            && (getUserPreferences().getSessionCount(user.cwsid) == 4) && !noMarketingCountries.contains(user.openid_profile.country)
            && !noMarketingCountries.contains(user.openid_profile.c);

        if (showOptInDialog)
        {
            // keep FragmentEquipment from launching its own dialogs while this one is shown
            if (tabManager != null)
            {
                // Tells the equipment fragment on top to hold back its own dialogs so they do not
                // stack on top of the opt-in dialog.
                BaseTabFragment tab = tabManager.getCurrentTab();
                if (tab != null && tab.getActivity() != null && tab.isAdded()
                    && tab.getCurrentFragment() instanceof FragmentEquipment)
                {
                    ((FragmentEquipment)tab.getCurrentFragment()).suppressFragmentEquipmentDialogs();
                }
            }

            setCoreLinkActivityDialogsShown(true);

            // Yes posts true and No posts false to the opt-in API, each with click and result
            // analytics events; either choice made while offline is only logged and not sent.
            showConfirmDialog(
                    getTextManager().getStringById(R.string.marketing_opt_in_msg_1) + "\n\n" +
                    getTextManager().getStringById(R.string.marketing_opt_in_msg_2),
                    new View.OnClickListener()
                    {
                        @Override
                        public final void onClick(View v)
                        {
                            dialog.dismiss();

                            getSdkFacade().trackEvent(AnalyticsEvent.MARKETING_OPT_IN_YES_CLICK.toString());
                            if (isOnline())
                            {
                                getApiFacade().postOptInPreference(true, new IApiTask.Callback<PostMarketingOptInTask.OptInResponse>()
                                {
                                    @Override
                                    public final void onSuccess(PostMarketingOptInTask.OptInResponse optInResponse)
                                    {
                                        getSdkFacade().trackEvent(AnalyticsEvent.MARKETING_OPT_IN_SUCCESS.toString());
                                    }

                                    @Override
                                    public final void onFailure(Object errorMessage)
                                    {
                                        getSdkFacade().trackEvent(AnalyticsEvent.MARKETING_OPT_IN_FAILED.toString());
                                    }
                                });
                            }
                        }
                    },
                    new View.OnClickListener()
                    {
                        @Override
                        public final void onClick(View v)
                        {
                            dialog.dismiss();

                            getSdkFacade().trackEvent(AnalyticsEvent.MARKETING_OPT_IN_NO_CLICK.toString());
                            if (isOnline())
                            {
                                getApiFacade().postOptInPreference(false, new IApiTask.Callback<PostMarketingOptInTask.OptInResponse>()
                                {
                                    @Override
                                    public final void onSuccess(PostMarketingOptInTask.OptInResponse optInResponse)
                                    {
                                        getSdkFacade().trackEvent(AnalyticsEvent.MARKETING_OPT_IN_SUCCESS.toString());
                                    }

                                    @Override
                                    public final void onFailure(Object errorMessage)
                                    {
                                        getSdkFacade().trackEvent(AnalyticsEvent.MARKETING_OPT_IN_FAILED.toString());
                                    }
                                });
                            }
                        }
                    },
                    getTextManager().getStringById(R.string.general_yes_lbl_captialized));
            // Dismissing the dialog, by either button or otherwise, runs the start-up chain again.
            dialog.setOnDismissListener(dialog -> processStartUpDialogs());
            dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_no_lbl_capitalized));
            dialog.setTitle(getTextManager().getStringById(R.string.marketing_opt_in_title));
            dialog.setTitleImage(R.drawable.cc_setting_enter);
        }
        else
        {
            // No marketing dialog: let FragmentEquipment show its dialogs again
            setCoreLinkActivityDialogsShown(false);

            if (tabManager != null && tabManager.getCurrentTab() != null
                    && tabManager.getCurrentTab().getCurrentFragment() instanceof FragmentEquipment)
            {
                ((FragmentEquipment)tabManager.getCurrentTab().getCurrentFragment()).reEnableFragmentEquipmentDialogs();
            }
        }
    }

    @Override
    public void hideTermsAndConditionsDialog()
    {

    }
}
