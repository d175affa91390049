/*
 * Shows the device's MDID header, an auto-reconnect toggle with the connected machine, and a list
 * of equipment key serial numbers, and keeps them in step with OMS data and Bluetooth scans. The
 * constructor wires the listeners and the list, then calls refreshKeys. refreshKeys either
 * validates OMS data online or reads the cached copy offline, and each path ends in scan() once
 * the progress dialog is hidden. The BleDelegate.Callback methods then rebind or refill the list.
 * ssManager supplies all OMS data and scans, and the static keysReset flag is shared by every
 * instance.
 */
package com.cat.corelink.fragment.vh;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.task.catapi.GetOmsTask.OmsResponse;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.AnalyticsEnums;
import o.AppUtils;
import o.BaseViewHolder;
import o.BleDelegate;
import o.KeysAdapter;
import o.BleServiceProvider;

public class FragmentSSKeysViewHolder extends BaseViewHolder<OmsResponse> implements View.OnClickListener, BleDelegate.Callback {

    @BindView(R.id.help_header)
    public View header;
    @BindView(R.id.header_mdid)
    public TextView headerMdid;
    @BindView(R.id.header_bar_button_option)
    public TextView share;
    @BindView(R.id.list_view_header_title)
    public TextView headerTitle;
    @BindView(R.id.header_background)
    public ImageView headerBg;

    @BindView(R.id.help_ar_module)
    public View arModule;
    @BindView(R.id.help_ar_header)
    public View arHeader;
    @BindView(R.id.help_ar_lbl)
    public TextView autoReconnect;
    @BindView(R.id.help_ar_info)
    public TextView arInfo;
    @BindView(R.id.help_ar_toggle)
    ToggleButton reconnectToggle;

    @BindView(R.id.help_keys_equipment_module)
    public View keysModule;
    @BindView(R.id.help_keys_equipment_header)
    public View keysHeader;
    @BindView(R.id.help_keys_swipe_refresh)
    public SwipeRefreshListView swipeRefreshLayout;

    @BindView(R.id.help_keys_equipment_list)
    public RecyclerView keyListView;

    @BindView(R.id.help_no_keys)
    public View noKeys;
    @BindView(R.id.help_keys_none_equipment_header)
    public TextView noEquipmentHeader;

    /**
     * Set true only when online validation succeeds in refreshKeys.
     */
    public boolean keysLoaded = false;

    /**
     * Obtained once in the constructor; every OMS read and scan start in this class goes through
     * it, except the PL161 scan in refreshKeys.
     */
    BleServiceProvider ssManager;
    KeysAdapter adapter;
    LinearLayoutManager layoutManager;
    public FragmentSSKeysViewHolder(View itemView) {
        super(itemView);
        ssManager = CoreLinkApplication.getCoreLinkApplication()
                .getSSComponent()
                .secureStart();
        // The cast throws ClassCastException unless the holder's context is a BaseActivity; the
        // same cast is repeated throughout the class.
        adapter = new KeysAdapter((BaseActivity) context);
        final BaseActivity activity = ((BaseActivity) context);
        // Created but never attached to any view.
        final View.OnClickListener onRefreshListener = view -> {
            ((BaseActivity)context).dialog.dismiss();
        };
        header.setOnClickListener(this);

        // Falls back to false when there is no context or no user preferences.
        boolean reconnect = (context != null && ((BaseActivity)context).getUserPreferences() != null) ? ((BaseActivity)context).getUserPreferences().getReconnect() : false;
        // The box is checked before the listener is attached, so the initial state neither logs an
        // event nor writes the preference.
        reconnectToggle.setChecked(reconnect);
        reconnectToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Each flip logs SS_AUTO_RECONNECT_TOGGLED with state "ON" or "OFF", stores the
            // choice, then redraws the connected-machine line.
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SS_AUTO_RECONNECT_TOGGLED.name(), new HashMap<String, Object>() {{
                put("state", isChecked ? "ON": "OFF");
            }});
            ((BaseActivity)context).getUserPreferences().setReconnect(isChecked);
            updateArInfo();
        });
        // Pull-to-refresh shows a "please wait" dialog; refreshKeys hides the dialog in each of
        // its outcome callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            BaseActivity activity1 = activity;
            activity1.showProgressDialog(activity1.getTextManager().getStringById(R.string.general_please_wait_msg), null);
            refreshKeys();
        });
        share.setTypeface(AppUtils.getFontAwesome(view.getContext()));

        // The layout manager and adapter are attached before the first refresh, so setAssets
        // always has a list to fill.
        layoutManager = new LinearLayoutManager(itemView.getContext());
        keyListView.setLayoutManager(layoutManager);
        keyListView.setAdapter(adapter);
        if (!keysLoaded) {
            refreshKeys();
        }

    }

    public BleServiceProvider getSecureStart() {
        return ssManager;
    }
    /**
     * Every path stops the pull-to-refresh spinner and calls scan() inside the hideProgressDialog
     * callback, so scanning starts only after the dialog closes. This happens even when validation
     * fails.
     */
    public void refreshKeys() {

        final BaseActivity activity = ((BaseActivity) context);
        if (activity.isOnline()) {
            activity.showProgressDialog("", null);
            ssManager.omsManager().validateOmsData(new IApiTask.Callback<OmsResponse>() {
                @Override
                public void onSuccess(OmsResponse response) {
                    keysLoaded = true;
                    activity.hideProgressDialog(() -> {
                        // bindData calls setAssets again with the bound response's list, so that
                        // list is what the screen finally shows.
                        setAssets(response.body.assetMobileDeviceKeys);
                        swipeRefreshLayout.setRefreshing(false);
                        bindData(response);
                        scan();

                    });
                }

                @Override
                public void onFailure(Object error) {
                    activity.hideProgressDialog(() -> {
                        swipeRefreshLayout.setRefreshing(false);
                        scan();
                    });


                }
            });
        } else {
            activity.hideProgressDialog(() -> {
                swipeRefreshLayout.setRefreshing(false);
                // Offline, no request is made; with no cached response the adapter keeps its
                // current contents.
                OmsResponse response = ssManager.omsManager().getOmsData();
                if (response != null) {
                    setAssets(response.body.assetMobileDeviceKeys);
                }
                scan();
            });

        }
        // Runs right after the OMS request is started, without waiting for its result, and applies
        // to both the online and offline paths.
        if (activity.getUserManager().getPl161ScanningEnabled()) {
            CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().startPL161Scan(null);
        }
    }

    public void scan() {
        // Posting to the main looper means a call from a background callback still starts the scan
        // on the UI thread. This holder is registered as the scan callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ssManager.startScan(FragmentSSKeysViewHolder.this);
            }
        });
    }

    @Override
    public void bindData(OmsResponse data) {
        super.bindData(data);
        if (this.data != null) {
            // For example, a mobileDeviceId of "42" gives "MDID: 42", the exact text the header
            // click shares.
            headerMdid.setText("MDID: " + this.data.body.mobileDeviceId);
            // The key list is cleared only on the first bind in the process.
            if (!keysReset) {
                this.data.body.assetMobileDeviceKeys =  new ArrayList<>();
                keysReset = true;
            }
        }
        headerTitle.setText(getTextManager().getStringById(R.string.keys_help_msg));
        noEquipmentHeader.setText(getTextManager().getStringById(R.string.secure_start_no_keys_title));
        ((TextView)arHeader.findViewById(R.id.list_view_header_title)).setText(getTextManager().getStringById(R.string.keys_connection_pref_header));
        autoReconnect.setText(getTextManager().getStringById(R.string.keys_reconnect_lbl));
        updateArInfo();
        ((TextView)keysHeader.findViewById(R.id.list_view_header_title)).setText(getTextManager().getStringById(R.string.keys_equipment_keys_header));
        if (this.data != null) {
            setAssets(this.data.body.assetMobileDeviceKeys);
        }
        // Stops the refresh spinner on every bind, including rebinds triggered by connection
        // callbacks.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void updateArInfo() {
        // The connected serial comes from the cached OMS data; the whole line is hidden when there
        // is no data or AppUtils.checkIfValid returns null.
        String connectedMachie = getSecureStart().omsManager().getOmsData() == null ? null : getSecureStart().omsManager().getOmsData().connected;
        if (AppUtils.checkIfValid(connectedMachie) != null) {
            CatAssetModel asset = ssManager.omsManager().getStoredOmsMap().get(connectedMachie);
            // Example: a connected serial "ABC1" that is missing from the stored OMS map shows the
            // unknown-model label followed by " S/N: ABC1".
            String model = asset != null ? asset.getFullName() : getTextManager().getStringById(R.string.general_unknown_model_lbl);
            arInfo.setText(model + " S/N: " + getSecureStart().omsManager().getOmsData().connected);
            arInfo.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the line's space in the layout, so the toggle row does not shift.
            arInfo.setVisibility(View.INVISIBLE);
        }
    }

    private static boolean keysReset;

    public void setAssets(List<CatAssetModel> assets) {
        // The list is sorted in place before the serials are taken, so the adapter follows
        // key-status order and the caller's list is reordered too.
        CatAssetModel.sortByKeyStatus(assets);
       List<String> serials = new ArrayList<>();
       if (assets != null && !assets.isEmpty()) {
                   for (CatAssetModel model : assets) {
               serials.add(model.serialNumber);
           }
        }
       adapter.setAssets(serials);
        // A null or empty list shows the no-keys view; GONE removes it from the layout when there
        // are keys.
        noKeys.setVisibility((assets == null || assets.size() == 0) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Only the MDID header is handled. Its text is sent as plain-text ACTION_SEND through a
        // chooser with an empty title, and the share is logged.
        if (v == header) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, headerMdid.getText().toString());

            context.startActivity(Intent.createChooser(share, ""));

            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SS_SHARE_MDID_BUTTON_CLICK.name());
        }
    }

    @Override
    public void onScanStateChange(String scanState) {
        // Only the "SCAN_OFF" state is acted on. The list is then redrawn from the cached OMS
        // keys.
        if (scanState.equals("SCAN_OFF")) {
             OmsResponse response = ssManager.omsManager().getOmsData();
             if (response != null) {
                 response.body.assetMobileDeviceKeys.size();
                 setAssets(response.body.assetMobileDeviceKeys);
             }
        }
    }

    @Override
    public void onScanComplete(boolean success, List<CatAssetModel> assets) {
        // The list is replaced with the scanned assets whether or not success is true.
        setAssets(assets);
    }

    @Override
    public void onScanComplete(PL161DataModel pl161Data) {

    }

    @Override
    public void onScanFail(String reason) {
        final BaseActivity activity = ((BaseActivity)context);
        // The dialog is closed first, then the activity asks for Bluetooth.
        activity.hideProgressDialog(() -> {
            activity.showBluetoothRequired();
        });
    }

    @Override
    public void onScanFail(PL161DataModel device, String reason) {

    }

    @Override
    public void onConnecting(String mac) {

    }

    @Override
    public void onConnected(String mac) {
        // Rebinds with the current OMS data so the header and the connected-machine line reflect
        // the new connection.
        bindData(ssManager.omsManager().getOmsData());
    }

    @Override
    public void onDisconnected() {
        // A disconnect runs a full refresh, which ends in a new scan.
        refreshKeys();
    }

    @Override
    public void onConnectionError(String message) {
        final BaseActivity activity = ((BaseActivity) context);
        // After the dialog closes, rebinds from cached data and restarts scanning.
        activity.hideProgressDialog(() -> {
            bindData(ssManager.omsManager().getOmsData());
            scan();
        });
    }

    @Override
    public void refreshViews() {
        bindData(ssManager.omsManager().getOmsData());
    }

    }
