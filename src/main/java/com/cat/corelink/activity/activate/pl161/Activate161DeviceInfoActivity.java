/*
 * Shows a scanned or typed PL161 work tool, verifies it with the API and then uses Bluetooth to
 * confirm that the device is transmitting before it opens the form screen. onCreate reads the
 * dealer and customer JSON from the intent. setWorkTool stamps the dealer code and dcn onto each
 * work tool that comes back under request 166. verifyDevice runs the chain: a local mode check,
 * the API call, a PL161 scan whose callbacks share the mScanEnded flag, and finally
 * moveTo161FormActivity, whose result under request 173 either resets the fields or closes this
 * screen. Verification failures lead to error dialogs or a toast, and several of these dialogs
 * offer a retry that calls verifyDevice again.
 */
package com.cat.corelink.activity.activate.pl161;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.android.volley.ServerError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl161.viewholder.Activate161DeviceInfoActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatGenericResponse;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.Gson;

import java.util.List;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ConfirmDialog;
import com.google.gson.reflect.TypeToken;
import o.AppLogger;
import o.AppUtils;
import o.BleDelegate;
import common.FlipToWakeDialog;

/**
 * Activity responsible for showing scanned device info and verifying it.
 */

public class Activate161DeviceInfoActivity extends BaseActivity {

    /**
     * The view holder
     */
    private Activate161DeviceInfoActivityViewHolder mViewHolder;
    /**
     * Navigation Data
     */
    PL161DataModel mWorkTool;
    /**
     * Customer chosen earlier; setWorkTool copies its dcn onto each work tool. Null when
     * AppUtils.checkIfValid rejects the "customer" extra.
     */
    PL161GetDCNsTask.PL161DealerCustomerModel mDealerCustomer;
    /**
     * Dealer model parsed from the "dealer" extra and exposed through getDCModel. Stays null when
     * the extra is rejected.
     */
    private PL161GetDCNsTask.PL161DCNsModel mDCNSModel;
    /**
     * Dealer code from the "dealer_code" extra, copied onto each work tool by setWorkTool.
     */
    private String mDealerCode;
    /**
     * Re-entry guard for verifyDevice. It is true from just before the API call until onSuccess or
     * onFailure runs, so retry taps in that window are ignored.
     */
    boolean mSubmitting = false;
    /**
     * Shared by the scan callbacks and the scanning dialog. Once it is true, SCAN_OFF states and
     * onScanFail no longer open dialogs. verifyDevice resets it to false just before each scan
     * starts.
     */
    boolean mScanEnded;
    /**
     * Kept so that showFlipToWakeDialog can dismiss an instance that is still showing before it
     * builds a new one.
     */
    private FlipToWakeDialog mFlipToWakeDialog;

    /**
     * Read by verifyDevice to drop calls made while a verification request is in flight.
     */
    public boolean isSubmitting() {
        return mSubmitting;
    }

    /**
     * verifyDevice sets it to true, and both API callbacks set it back to false.
     */
    public void setSubmitting(boolean submitting) {
        mSubmitting = submitting;
    }

    /**
     * Reads the navigation extras, sets up the header and binds the view holder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl161_deviceinfo_layout);

        // The dealer and customer extras are parsed from JSON only when AppUtils.checkIfValid
        // accepts them. Otherwise mDCNSModel and mDealerCustomer stay null.
        mDealerCode = getIntent().getStringExtra("dealer_code");
        // The "dealer" extra is JSON for a PL161DCNsModel. The anonymous TypeToken subclass
        // carries the full type to the Gson-based parser.
        String dealerModel = getIntent().getStringExtra("dealer");
        if (AppUtils.checkIfValid(dealerModel) != null) {
            GenericParser parser = new GsonParser();
            parser.parse(dealerModel, new TypeToken<PL161GetDCNsTask.PL161DCNsModel>() {
            }.getType());
            mDCNSModel = (PL161GetDCNsTask.PL161DCNsModel) parser.getResult();
        }

        // The "customer" extra follows the same pattern. Its parsed model supplies the dcn that
        // setWorkTool copies.
        String customerModel = getIntent().getStringExtra("customer");
        if (AppUtils.checkIfValid(customerModel) != null) {
            GenericParser parser = new GsonParser();
            parser.parse(customerModel, new TypeToken<PL161GetDCNsTask.PL161DealerCustomerModel>() {
            }.getType());
            mDealerCustomer = (PL161GetDCNsTask.PL161DealerCustomerModel) parser.getResult();
        }

        // Sets the header title and aligns it to the text start.
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_select_lbl));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        // Binds the work tool held at this point. A parsed work tool arrives later through
        // onActivityResult and is pushed to the view with updateDeviceInfo.
        mViewHolder.bindData(mWorkTool);
    }

    public PL161DataModel getWorkTool() {
        return mWorkTool;
    }

    /**
     * The work tool, scanned or typed, gets the dealer code and dcn from this screen's intent.
     */
    public void setWorkTool(PL161DataModel workTool) {
        mWorkTool = workTool;
        mWorkTool.dealer_code = mDealerCode;
        // Dereferences mDealerCustomer, so a work tool can only be set after onCreate has parsed
        // the "customer" extra. The fields are written into the object that is passed in.
        mWorkTool.dcn = mDealerCustomer.dcn;
    }

    /**
     * Returns the dealer model parsed in onCreate, or null when the "dealer" extra was not
     * accepted.
     */
    public PL161GetDCNsTask.PL161DCNsModel getDCModel() {
        return mDCNSModel;
    }

    /**
     * Initializing the View Holder
     */
    @Override
    public BaseViewHolder<Object> initViewHolder() {
        // Looks up the root view in the content view. The view holder created here is kept in
        // mViewHolder, which onCreate and onActivityResult use.
        View rootView = findViewById(R.id.corelinkActivityDeviceInfoRoot);
        mViewHolder = new Activate161DeviceInfoActivityViewHolder(rootView);
        return mViewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // Identifies this screen to the base activity as ACTIVATE_161_DEVICE_INFO_SCREEN.
        return AnalyticsEnums.ScreenName.ACTIVATE_161_DEVICE_INFO_SCREEN;
    }

    /**
     * Handles results from two child screens: a work tool picked under request 166, and the form
     * screen under request 173.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK leave this screen unchanged. For example, a child closed
        // with back and no setResult returns RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            // Request code 166 returns a work tool as JSON. The parsed model replaces mWorkTool
            // (setWorkTool stamps the dealer code and dcn from this screen's intent on it).
            if (requestCode == 166) {
                // Without an intent the current work tool stays in place.
                if (data != null) {
                    String strWorkTool = data.getStringExtra("workTool");
                    GenericParser parser = new GsonParser();
                    parser.parse(strWorkTool, new TypeToken<PL161DataModel>() {
                    }.getType());
                    setWorkTool((PL161DataModel) parser.getResult());
                    mViewHolder.updateDeviceInfo(mWorkTool);
                }
            } else if (requestCode == 173) {
                // Request code 173 is the one that moveTo161FormActivity uses, so this branch
                // handles the form screen's answer. If "resetFields" is true, this screen's inputs
                // are cleared. Anything else sends "resetToDeviceScreen" back to this screen's
                // caller and closes this screen.
                if (data != null) {
                    if (data.getBooleanExtra("resetFields", false)) {
                        if (mViewHolder != null) {
                            mViewHolder.resetFields();
                        }
                    } else {
                        // Passes the reset request one level up: the caller receives RESULT_OK
                        // with "resetToDeviceScreen" set.
                        Intent intent = new Intent();
                        intent.putExtra("resetToDeviceScreen", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void showBluetoothRequired() {
        // A dialog that is already showing is kept, so the Bluetooth notice never replaces it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        showGeneralConfirmDialog(getTextManager().getStringById(R.string.secure_start_ble_disabled_title),
                getTextManager().getStringById(R.string.activate_161_ble_disabled_msg),
                getTextManager().getStringById(R.string.general_ok_btn));
    }

    /**
     * Runs the verification chain for the current work tool. It first checks locally for a
     * temporary mode read from the mac text, then calls verifyPL161Device, then runs a PL161 scan.
     * Only when the scan sees the same mac does moveTo161FormActivity open the form. Retry buttons
     * in the error dialogs and the flip-to-wake dialog call this method again, and the
     * isSubmitting guard drops calls while an API request is pending.
     */
    public void verifyDevice() {
        if (isSubmitting()) return;
        final PL161DataModel mode = getWorkTool();
        final String macAddress = mode.mac;
        // The mode letter is the character just before the last space in the mac text. For "00:11
        // T X" the last space is at index 7, so substring(6, 7) gives "T" and the temp-mode dialog
        // appears without an API call. With no space (index -1), or with a space only at index 0,
        // displayedMode stays "" and verification continues.
        int mode2Index = macAddress.lastIndexOf(" ");
        String displayedMode = "";
        if (mode2Index > 0) {
            displayedMode = macAddress.substring(mode2Index - 1, mode2Index);
        }
        // The comparison comes after toUpperCase, so a lower-case "t" also counts.
        if (displayedMode.toUpperCase().equals("T")) {
            showTempModeError();
            return;
        }
        // The progress dialog and the submitting flag are both set before the request, and both
        // API callbacks clear the flag.
        showProgressDialog();
        setSubmitting(true);
        //Make a call to the API
        getApiFacade().verifyPL161Device(mode, new IApiTask.Callback<CatGenericResponse>() {
            @Override
            public void onSuccess(final CatGenericResponse response) {
                // The flag is cleared before the progress dialog is hidden, so a retry from any
                // dialog opened below is accepted.
                setSubmitting(false);
                // All follow-up UI runs in the callback given to hideProgressDialog, after the
                // progress dialog has been handled.
                hideProgressDialog(() -> {
                    if (response != null) {
                        // When success is false, the else branch maps response.message to an error
                        // dialog, or shows a toast when there is no message.
                        if (response.success) {
                            //Device verified, scan for its transmission
                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SCANNING_FOR_DEVICE.name());
                            // The scanning dialog has an empty message. Its button dismisses it
                            // and sets mScanEnded, so later SCAN_OFF and onScanFail callbacks stop
                            // opening dialogs. The button does not call stopScan.
                            showGeneralConfirmDialog(getTextManager().getStringById(R.string.verify_pl161_scanning_title), "",
                                    getTextManager().getStringById(R.string.verify_pl161_scanning_button),
                                    view -> {
                                        dialog.dismiss();
                                        mScanEnded = true;
                                    }, false);
                            // These calls act on the dialog that showGeneralConfirmDialog has just
                            // set up, so they must come after it.
                            dialog.setTitleImage(R.drawable.ic_zhn161_title);
                            dialog.setCancelable(false);
                            // Reset after the dialog is built and before the scan starts, so the
                            // callbacks of this scan still act when an earlier scan left the flag
                            // true.
                            mScanEnded = false;
                            AppLogger.log("PL161_SCAN", "startPL161Scan");
                            CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().startPL161Scan(new BleDelegate.ScanListener() {
                                @Override
                                public void onScanStateChange(String state) {
                                    AppLogger.log("PL161_SCAN", "onScanStateChange state ===" + state);
                                    // Reacts only to the first SCAN_OFF of this scan. Setting
                                    // mScanEnded at once stops repeated SCAN_OFF states from
                                    // stacking "not transmitting" dialogs.
                                    if (state.contains("SCAN_OFF") && !mScanEnded) {
                                        //Scan just got off, then show a confirmation dialog
                                        mScanEnded = true;
                                        // Dialog work is posted to the main looper, so it runs on
                                        // the UI thread whichever thread delivers the callback.
                                        Handler mainHandler = new Handler(getMainLooper());
                                        mainHandler.post(() -> {
                                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_NOT_TRANSMITTING_ERROR.name());
                                            // The dialog has three buttons: retry runs
                                            // verifyDevice again, back only dismisses, and help
                                            // dismisses and opens the flip-to-wake steps.
                                            showConfirmDialogWithExtras(getTextManager().getStringById(R.string.verify_pl161_not_transmitting_title),
                                                    getTextManager().getStringById(R.string.verify_pl161_not_transmitting_msg),
                                                    view -> verifyDevice(),
                                                    view -> {
                                                        //Back
                                                        if (dialog != null)
                                                            dialog.dismiss();
                                                    },
                                                    view -> {
                                                        //need help, show flip to wake steps
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        showFlipToWakeDialog();
                                                    },
                                                    getTextManager().getStringById(R.string.general_retry_lbl),
                                                    getTextManager().getStringById(R.string.general_back_lbl),
                                                    getTextManager().getStringById(R.string.activate_wake_up_steps_button));
                                            // This runs after the dialog call so that
                                            // dialog is never null afterwards. If the
                                            // dialog is not showing, it is replaced with a fresh
                                            // instance, and later dismiss and setter calls still
                                            // have an object to act on.
                                            if (dialog == null || !dialog.isShowing()) {
                                                dialog = new ConfirmDialog(Activate161DeviceInfoActivity.this);
                                            }
                                        });
                                    }
                                }

                                // Results whose mac differs from the work tool's are ignored. This
                                // callback does not read mScanEnded, so a match still goes ahead
                                // after the user has closed the scanning dialog.
                                @Override
                                public void onScanComplete(PL161DataModel zhn161) {
                                    //We found the device, stop scanning and do stuff
                                    if (zhn161 != null && mWorkTool.mac.equals(zhn161.mac)) {
                                        // Set before stopScan, so SCAN_OFF or failure callbacks
                                        // that arrive after the match open no dialogs.
                                        mScanEnded = true;
                                        CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().stopScan();
                                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_DEVICE_DETECTED.name());
                                        Handler mainHandler = new Handler(getMainLooper());
                                        // Both runnables go to the same main-thread handler, so
                                        // the "detected" dialog is shown before the delayed check
                                        // runs.
                                        mainHandler.post(() -> {
                                            showGeneralConfirmDialogWithOnlyTitle(getTextManager().getStringById(R.string.verify_pl161_detected_title));
                                            dialog.setCancelable(false);
                                        });
                                        // After 2000 ms, if the dialog field still holds a showing
                                        // dialog, it is dismissed and the form opens. If nothing
                                        // is showing by then, the form is not opened.
                                        mainHandler.postDelayed(() -> {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                                moveTo161FormActivity();
                                            }
                                        }, 2000);
                                    }
                                }

                                @Override
                                public void onScanFail(PL161DataModel zhn161, String error) {
                                    //We could not find the device, ask if they want to try again
                                    AppLogger.log("PL161_SCAN", "onScanFail ===" + error);
                                    // Failures are ignored once the scan has ended through the
                                    // user's button, SCAN_OFF, a match or an earlier TEMP failure.
                                    if (mScanEnded) {
                                        return;
                                    }

                                    Handler mainHandler = new Handler(getMainLooper());
                                    // Failure text containing "TEMP" stops the scan, marks it
                                    // ended and shows the same temp-mode dialog that verifyDevice
                                    // shows for a "T" mode letter.
                                    if (error.contains("TEMP")) {
                                        CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().stopScan();
                                        mScanEnded = true;
                                        mainHandler.post(() -> showTempModeError());
                                    } else if (zhn161 != null && zhn161.mac.equals(mWorkTool.mac)) {
                                        CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().stopScan();
                                        //Scan just got off, then show a confirmation dialog for scan again or go back
                                        mainHandler.post(() -> {
                                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_NOT_TRANSMITTING_ERROR.name());
                                            showConfirmDialogWithExtras(getTextManager().getStringById(R.string.verify_pl161_not_transmitting_title),
                                                    getTextManager().getStringById(R.string.verify_pl161_not_transmitting_msg),
                                                    view -> verifyDevice(),
                                                    view -> {
                                                        //Back
                                                        if (dialog != null)
                                                            dialog.dismiss();
                                                    },
                                                    view -> {
                                                        //need help, show flip to wake steps
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        showFlipToWakeDialog();
                                                    },
                                                    getTextManager().getStringById(R.string.general_retry_lbl),
                                                    getTextManager().getStringById(R.string.general_back_lbl),
                                                    getTextManager().getStringById(R.string.activate_wake_up_steps_button));
                                            // Uses the same fallback as the SCAN_OFF branch:
                                            // dialog is left non-null, and becomes a new unshown
                                            // ConfirmDialog when nothing is showing.
                                            if (dialog == null || !dialog.isShowing()) {
                                                dialog = new ConfirmDialog(Activate161DeviceInfoActivity.this);
                                            }
                                        });
                                    }
                                }

                                // In this flow, connection events are only written to the log.
                                @Override
                                public void onConnecting(String deviceName) {
                                    AppLogger.log("PL161_SCAN", "onConnecting ===" + deviceName);
                                }

                                @Override
                                public void onConnected(String deviceName) {
                                    AppLogger.log("PL161_SCAN", "onConnected ===" + deviceName);
                                }

                                @Override
                                public void onDisconnected() {
                                    AppLogger.log("PL161_SCAN", "onDisconnected");
                                }

                                @Override
                                public void onConnectionError(String error) {
                                    AppLogger.log("PL161_SCAN", "onConnectionError ===" + error);
                                }

                                // The asset-list scan callbacks and refreshViews belong to the
                                // listener interface but do no work in this flow.
                                @Override
                                public void onScanComplete(boolean hasCachedAssets, List<CatAssetModel> assetList) {
                                    //Not used
                                }

                                @Override
                                public void onScanFail(String error) {
                                    //Not Used
                                }

                                @Override
                                public void refreshViews() {
                                    //Not Used
                                }

                            });
                        } else {
                            //We have a message from the WS, display the message
                            if (response != null && response.message != null) {
                                // The message decides both the title and the body, through
                                // getErrorTitle and getErrorMessage.
                                showVerifyErrorDialog(response.message);
                            } else {
                                showErrorToast();
                            }
                        }
                    } else {
                        //Clear the dialog stack
                        getPresenter().dialogController().clearCurrentDialog();
                        // An empty message matches none of the known codes, so getErrorTitle and
                        // getErrorMessage fall through to the general title and message.
                        showVerifyErrorDialog("");
                    }
                });
            }

            @Override
            public void onFailure(Object error) {
                // Cleared first, so a retry stays possible whatever happens below.
                setSubmitting(false);

                //Clear the dialog stack
                getPresenter().dialogController().clearCurrentDialog();
                // The error is read as a ServerError, and its raw response body is parsed as JSON.
                // Any exception from the cast, a missing network response or bad JSON lands in the
                // catch and shows the general error dialog. A null error shows nothing once the
                // dialog stack has been cleared.
                try {
                    String responseBody = null;
                    if (error != null) {
                        responseBody = new String(((ServerError) error).networkResponse.data);
                    }
                    if (responseBody != null) {
                        Gson gson = new Gson();
                        CatGenericResponse wsResponse = gson.fromJson(responseBody, CatGenericResponse.class);
                        // A parsed body without a message gives a toast instead of a dialog.
                        if (wsResponse != null && wsResponse.message != null) {
                            showVerifyErrorDialog(wsResponse.message);
                        } else {
                            showErrorToast();
                        }
                    }
                } catch (Exception e) {
                    showVerifyErrorDialog("");
                }
            }
        });
    }

    /**
     * The title comes from a case-insensitive substring test. For example,
     * "Device_Already_Has_Sub: x" gets the subscription-in-place title, while every other message,
     * including "", gets the general title.
     */
    private String getErrorTitle(String message) {
        if (message.toLowerCase().contains("device_already_has_sub")) {
            return getTextManager().getStringById(R.string.verify_pl161_sub_in_place_title);
        }
        return getTextManager().getStringById(R.string.verify_pl161_sub_error_title);
    }

    /**
     * The checks run in order and the first match wins; each branch also sends one analytics call.
     * The already_assigned and not_z99_cw1 branch returns the same general message and event as
     * the final else. The serial_not_found branch reports through trackScreen, while the others
     * use trackEvent.
     */
    private String getErrorMessage(String message) {
        if (message.toLowerCase().contains("serial_not_found")) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SN_ERROR.name());
            // The two strings are joined with a blank line between them.
            return getTextManager().getStringById(R.string.verify_pl161_sn_error_msg) + "\n\n" + getTextManager().getStringById(R.string.verify_pl161_sn_error_msg2);
        } else if (message.toLowerCase().contains("mac_validation_failed")) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_MAC_ERROR.name());
            return getTextManager().getStringById(R.string.verify_pl161_mac_error_msg) + "\n\n" + getTextManager().getStringById(R.string.verify_pl161_mac_error_msg2);
        } else if (message.toLowerCase().contains("device_already_has_sub")) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SUB_ALREADY_IN_PLACE_ERROR.name());
            return getTextManager().getStringById(R.string.verify_pl161_sub_in_place_msg);
        } else if (message.toLowerCase().contains("already_assigned") || message.toLowerCase().contains("not_z99_cw1")) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SUB_ERROR.name());
            return getTextManager().getStringById(R.string.verify_pl161_general_error_msg);
        } else {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SUB_ERROR.name());
            return getTextManager().getStringById(R.string.verify_pl161_general_error_msg);
        }
    }

    /**
     * Serializes the current work tool to JSON under "workTool" and starts the form for a result
     * with request code 173, which onActivityResult handles.
     */
    public void moveTo161FormActivity() {
        Gson gson = new Gson();
        String strDVR = gson.toJson(getWorkTool());
        Intent formActivity = new Intent(Activate161DeviceInfoActivity.this, Activate161FormActivity.class);
        formActivity.putExtra("workTool", strDVR);
        startActivityForResult(formActivity, 173);
    }

    /**
     * Builds the service-request dialog from the mapped title and message, the work tool, "pl161"
     * and the PL161ContactDealer type passed as its ordinal.
     */
    private void showVerifyErrorDialog(String message) {
        showNegativeRequestServiceDialog(getErrorTitle(message),
                getErrorMessage(message)
                , null, getWorkTool(), null, "pl161",
                false, CatSubmitServiceRequestTask.SRType.PL161ContactDealer.ordinal(), null);
        // The button titles are changed after showNegativeRequestServiceDialog, because that call
        // is what sets up dialog. Reversing the order would relabel the previous dialog.
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_contact_dealer_button));
    }


    /**
     * Tracks the temp-mode event and offers retry, close or the flip-to-wake steps. It is called
     * by verifyDevice and by the TEMP branch of onScanFail.
     */
    final void showTempModeError() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_TEMP_MODE_ERROR.name());
        showConfirmDialogWithExtras(getTextManager().getStringById(R.string.verify_pl161_flip_to_wake_error_title),
                getTextManager().getStringById(R.string.verify_pl161_flip_to_wake_error_msg),
                view -> verifyDevice(),
                view -> {
                    //Close
                    if (dialog != null)
                        dialog.dismiss();
                },
                view -> {
                    //need help, show flip to wake steps
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showFlipToWakeDialog();
                },
                getTextManager().getStringById(R.string.general_retry_lbl),
                getTextManager().getStringById(R.string.general_close_btn),
                getTextManager().getStringById(R.string.activate_wake_up_steps_button));
        // As in the scan callbacks, this leaves dialog non-null after the dialog call. If
        // nothing is showing, it becomes a new unshown instance.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ConfirmDialog(this);
        }
    }

    /**
     * Keeps at most one flip-to-wake dialog by dismissing a showing one first. The title is built
     * from three strings, with two blank lines before the third.
     */
    public void showFlipToWakeDialog() {
        if (mFlipToWakeDialog != null && mFlipToWakeDialog.isShowing()) {
            mFlipToWakeDialog.dismiss();
        }

        mFlipToWakeDialog = new FlipToWakeDialog(this);
        mFlipToWakeDialog.setMainTitle(getTextManager().getStringById(R.string.activate_161_flip_to_wake_title1) + "\n" +
                getTextManager().getStringById(R.string.activate_161_flip_to_wake_title2) + "\n" + "\n" + "\n" +
                getTextManager().getStringById(R.string.activate_161_flip_to_wake_title3));
        mFlipToWakeDialog.setMsgOne(getTextManager().getStringById(R.string.activate_161_flip_to_wake_msg_1));
        mFlipToWakeDialog.setMsgTwo(getTextManager().getStringById(R.string.activate_161_flip_to_wake_msg_2));
        mFlipToWakeDialog.setInstructionOne(getTextManager().getStringById(R.string.activate_161_flip_to_wake_step_1));
        mFlipToWakeDialog.setInstructionTwo(getTextManager().getStringById(R.string.activate_161_flip_to_wake_step_2));
        mFlipToWakeDialog.setInstructionThree(getTextManager().getStringById(R.string.activate_161_flip_to_wake_step_3));
        mFlipToWakeDialog.setImageLabel(getTextManager().getStringById(R.string.activate_161_label_side_lbl));
        mFlipToWakeDialog.setOkTitleButton(getTextManager().getStringById(R.string.activate_161_retry_scan_button));
        // The retry button closes this dialog and starts verifyDevice again. The submitting guard
        // ignores that call if a request is still pending.
        mFlipToWakeDialog.setOkButtonClick(view -> {
            mFlipToWakeDialog.dismiss();
            verifyDevice();
        });
        mFlipToWakeDialog.show();
    }
}
