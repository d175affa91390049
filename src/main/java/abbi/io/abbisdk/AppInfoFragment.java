/*
 * Builds a diagnostics screen of label/value rows about the app, device, user and session, and
 * turns row clicks into log, sync and navigation actions. onCreate builds a white vertical root
 * layout, fills the row list from shared singletons, adds a ListView to the root and then attaches
 * a PowerModeListAdapter that reports clicks back through the listener callbacks. The logs row
 * depends on a stored "debug_from_pm" flag, which the track and send callbacks set to true and
 * false before closing the host activity. onCreateView returns the root built during onCreate.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import com.cat.corelink.R;

public class AppInfoFragment extends Fragment implements PowerModeListAdapter.PowerModeListener {

    /**
     * Set in onAttach and then replaced with the host activity in onCreate; the root layout, list
     * view and adapter are all built from it.
     */
    public Context context;
    public LinearLayout rootLayout;
    public ListView listView;
    /**
     * Rows in display order, each pairing a label with its value; the adapter reads this same
     * list, so rows must be added before setupList runs.
     */
    public ArrayList<Pair<String, String>> infoItems = new ArrayList<>();

    /**
     * Must run before populateInfo, because addListView only attaches the list to the root when
     * rootLayout is already set.
     */
    public final void createRootLayout() {
        rootLayout = new LinearLayout(this.context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Some rows appear only when their condition holds (logging on, hybrid app, environment other
     * than "PRODUCTION", non-empty app user id). If any getter throws, the remaining rows are
     * skipped and addListView is never reached, so listView stays null and setupList attaches
     * nothing.
     */
    public final void populateInfo(){
        try {
            UserData instance = UserData.getInstance();
            this.infoItems.add(new Pair("App name", instance.getAppName()));
            this.infoItems.add(new Pair("App version", instance.getAppVersion()));
            this.infoItems.add(new Pair("SDK version",instance.getSdkVersion()));
            if(Logger2.isEnabled()){
                this.infoItems.add(new Pair("Logs Enabled", "True"));
            }
            if(SdkSettings.isHybrid()){
                this.infoItems.add(new Pair("App Type Hybrid", "True"));
            }
            if(!ApiClient.getEnvironment().equals("PRODUCTION")){
                this.infoItems.add(new Pair("Environment", ApiClient.getEnvironment()));
            }
            this.infoItems.add(new Pair("OS version", "Android "+instance.getOsVersion()));
            this.infoItems.add(new Pair("Device type", instance.getDeviceModel()));
            String networkType = instance.getNetworkType();
            // Only the exact value "3G" is relabelled as "Cellular"; any other network type is
            // shown as returned.
            if(networkType.equals("3G")){
                networkType = "Cellular";
            }
            this.infoItems.add(new Pair("Network", networkType));
            this.infoItems.add(new Pair("Timezone", instance.getTimezone()));
            if(!TextUtils.isEmpty(instance.getAppUserId())){
                this.infoItems.add(new Pair("App User ID", instance.getAppUserId()));
            }
            this.infoItems.add(new Pair("WalkMe ID", instance.getUserId()));
            this.infoItems.add(new Pair("Session ID", instance.getSessionId()));
            this.infoItems.add(new Pair("Locale", instance.getLocale()));
            this.infoItems.add(new Pair("Content Language", instance.getLanguage()));

            this.infoItems.add(new Pair("App key", SdkSettings.getAppKey()));
            this.infoItems.add(new Pair("Number of sessions", instance.getSessionCount()));
            // These two rows carry empty values and serve as the attributes entry and a divider
            // row for the adapter.
            this.infoItems.add(new Pair("User Attributes", ""));
            this.infoItems.add(new Pair("separator", ""));
            // A stored value of "true" means log tracking is active, so the row offers sending; a
            // missing or other value offers starting. onTrackLogsClicked and onSendLogsClicked
            // write this flag.
            String valueFromPm = PromoManager.getInstance().getStorageValue("debug_from_pm");
            if(valueFromPm != null && Boolean.parseBoolean(valueFromPm)){
                this.infoItems.add(new Pair("WalkMe Logs",  "Send tracked logs to WalkMe Support"));
            } else {
                this.infoItems.add(new Pair("WalkMe Logs",  "Start Tracking SDK Logs"));
            }
            this.infoItems.add(new Pair("Sync app", "Sync app version assets"));
            this.addListView();
        } catch (Exception e){
            Logger2.error(e.getLocalizedMessage());
        }
    }


    /**
     * Passes this fragment as the listener, so row clicks come back to the four callbacks below;
     * when populateInfo failed early, listView is null and no adapter is set.
     */
    public final void setupList(){
        PowerModeListAdapter adapter = new PowerModeListAdapter(this.context, this.infoItems,this);
        if(this.listView != null) {
            this.listView.setAdapter(adapter);
            this.listView.setDivider(new ColorDrawable(Color.parseColor(SdkTheme.colorLight)));
            listView.setDividerHeight(2);
        }
    }

    public final void addListView(){
        this.listView = new ListView(this.context);
        if(this.rootLayout != null){
            this.rootLayout.addView(this.listView);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The order createRootLayout, populateInfo (which adds the list view), setupList is required:
     * each step needs the view created by the one before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.context = getActivity();
            this.createRootLayout();
            this.populateInfo();
            this.setupList();
            if(getActivity() instanceof WMPromotionsActivity) {
                ((WMPromotionsActivity) this.getActivity()).setToolbarTitle("App Info");
            }
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Returns the root built in onCreate; if that construction threw before the root existed, an
     * empty View is shown instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootLayout != null) {
            return this.rootLayout;
        }
        return new View(this.getContext());
    }

    /**
     * Sets the toolbar title again each time this fragment resumes, including when it comes back
     * from the back stack after onHeaderClicked.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.getActivity() instanceof WMPromotionsActivity) {
                ((WMPromotionsActivity) this.getActivity()).setToolbarTitle("App Info");
            }
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Sets the tracking flag back to false before broadcasting, so the next build of this screen
     * offers "Start Tracking SDK Logs" again, then closes the host activity.
     */
    @Override
    public void onSendLogsClicked() {
        PromoManager.getInstance().saveStorageValue("debug_from_pm", Boolean.toString(false));
        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.KEY_SEND_LOGS", null);
        Activity activity = this.getActivity();
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * Swaps the power mode container's content for a LogSupportFragment with fade animations;
     * addToBackStack lets Back return to this fragment.
     */
    @Override
    public void onHeaderClicked() {
        try {
            if(getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.animator.fade_in, android.R.animator.fade_out);
                transaction.replace(R.id.abbi_walk_power_mode_main_activity_layout, new LogSupportFragment(), "").addToBackStack(null).commit();
            }
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Stores the tracking flag as true, flushes pending logs and sets SDK flag 1739, then closes
     * the host activity; the next build of this screen shows the send option.
     */
    @Override
    public void onTrackLogsClicked() {
        PromoManager.getInstance().saveStorageValue("debug_from_pm", Boolean.toString(true));
        Logger2.flush();
        ABBI.setFlag(1739);
        Activity activity = this.getActivity();
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * Broadcasts the sync request under "walkme.sdk.KEY_SYNC_APP" and closes the host activity;
     * the sync itself runs in whichever listener handles that key.
     */
    @Override
    public void onSyncClicked() {
        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.KEY_SYNC_APP", null);
        Activity activity = this.getActivity();
        if(activity != null){
            activity.finish();
        }
    }
}
