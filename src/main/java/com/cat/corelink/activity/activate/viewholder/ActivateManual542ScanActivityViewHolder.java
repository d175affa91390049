/*
 * Manual entry screen for a device serial number. Each edit re-checks the text through
 * AppUtils.checkIfValid and switches the submit button between "next" and "scan". Pressing submit
 * with a valid number opens the activity's summary dialog; otherwise it closes the screen.
 * addDeviceToAsset writes the number onto the activity's asset and sends it to the server. On
 * success it stores user data and returns RESULT_OK; on failure it shows a retry / close / contact
 * dealer dialog. The holder works through the activity's asset, API facade and shared dialog
 * field.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.activate.ActivateManual542ScanActivity;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import o.BaseViewHolder;
import o.ConfirmDialog;
import analytics.AnalyticsEnums;
import o.AppUtils;
import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;

/**
 * View holder for the manual 542 device entry screen
 */
public class ActivateManual542ScanActivityViewHolder extends BaseViewHolder<Object>
        implements View.OnFocusChangeListener, TextWatcher
{

	/**
	 * The constructor uses these fields straight after super(itemView), so they must already be
	 * bound by then.
	 */
	@BindView(R.id.manual) public EditText manual;
	@BindView(R.id.header) public View header;
	@BindView(R.id.submit) public TextView submit;
	@BindView(R.id.scan) public View scan;


	/**
	 * Taken from the holder's context, so this holder only works inside
	 * ActivateManual542ScanActivity; any other host fails with a ClassCastException at
	 * construction.
	 */
	final ActivateManual542ScanActivity activity;
	/**
	 * Constructor for viewholder
	 * @param itemView view
	 */
	public ActivateManual542ScanActivityViewHolder(View itemView)
	{
		super(itemView);
		this.activity = (ActivateManual542ScanActivity) context;
		// The button shows "next" or "scan" depending on the same check, so one handler covers
		// both meanings.
		submit.setOnClickListener(v ->
		{
			// A non-null result from AppUtils.checkIfValid counts as a valid number here and in
			// updateSubmitButton, so both places must agree.
			boolean valid = AppUtils.checkIfValid(manual.getText().toString()) != null;
			if(valid)
			{
				CoreLinkApplication.getCoreLinkApplication()
						.getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.MANUAL_ENTER_QR_NEXT_BUTTON_CLICK.name());
				// The raw field text is passed on untrimmed; the activity's dialog decides what
				// happens next.
				activity.showManualScanSummaryDialog(manual.getText().toString());
				return;

			}
			else
			{
				// The button reads "scan" in this state, so finishing closes the manual entry
				// without setting a result here.
				activity.finish();
			}

		});

		// Also finishes without a result, the same as an invalid submit.
		scan.setOnClickListener(v -> activity.finish());
	}

	@Override
	public void bindData(Object data)
	{
		super.bindData(data);
		TextView headerText = header.findViewById(R.id.text);
		headerText.setText(getTextManager().getStringById(R.string.scan_manual_entry_header));
		// Every call to bindData registers this watcher again, so edits after a second bind run
		// updateSubmitButton once per registration.
		manual.addTextChangedListener(this);
		// Sets the starting label and colour before the user has typed anything.
		updateSubmitButton();
	}

	/**
	 * Shows "next" when the entered number is valid, otherwise "scan"
	 */
	private void updateSubmitButton()
	{
		boolean valid = AppUtils.checkIfValid(manual.getText().toString()) != null;
		if(valid)
		{
			submit.setText(getTextManager().getStringById(R.string.general_next_btn));
			submit.setBackgroundColor(ContextCompat.getColor(activity, R.color.pinned_color_003b));
		}
		else
		{
			submit.setText(getTextManager().getStringById(R.string.general_scan_lbl));
			submit.setBackgroundColor(ContextCompat.getColor(activity, R.color.pinned_color_0038));
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Only gaining focus refreshes the button; losing focus changes nothing.
		if(hasFocus)
			updateSubmitButton();
	}

	/**
	 * Add the device number to the asset object and save it
	 * @param device_serial_number device serial number
	 */
	public void addDeviceToAsset(String device_serial_number)
	{
		// The progress dialog is hidden explicitly only on failure; on success the activity
		// finishes instead.
		activity.showProgressDialog("", null);
		final CatAssetModel asset = activity.getAsset();
		// This changes the activity's own asset object, so a later retry or contact dealer sees
		// the number set here.
		asset.device_serial_number = device_serial_number;
		activity.getApiFacade().updateAssetStructure(asset, new IApiTask.Callback<Object>()
		{
			@Override
			public void onSuccess(Object result)
			{
				CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ASSIGN_BOX_TO_ASSET_SUCCESS.name());
				// User data is stored only after the server has accepted the update.
				activity.getUserManager().storeUserData();
				Intent i = new Intent();
				// The caller reads the assigned number back from the "id" extra.
				i.putExtra("id", asset.device_serial_number);
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
			}

			@Override
			public void onFailure(Object failure)
			{
				CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ASSIGN_BOX_TO_ASSET_ERROR.name());
				// The error dialog is built inside the hide callback, so it appears after the
				// progress dialog has gone.
				activity.hideProgressDialog(() ->
				{
						activity.showConfirmDialogWithExtras(getTextManager().getStringById(R.string.activate_device_not_detected_title),
								getTextManager().getStringById(R.string.activate_542_activation_error_msg),
								v -> {
									CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_NOT_DETECTED_RETRY.name());
									if (activity.dialog != null) {
										activity.dialog.dismiss();
									}
									// A retry re-reads the field's current text rather than
									// reusing the first argument, then runs the whole flow again.
									addDeviceToAsset(manual.getText().toString());
								},
								v -> {
									CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_NOT_DETECTED_CLOSE.name());
									dismissDialogAndCancel();
								},
								v -> {
									CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_NOT_DETECTED_CONTACT_DEALER.name());
									// Serialises the activity's asset, which already holds the
									// number set above, so the service request carries it.
									GsonParser gsonParser = CoreLinkApplication.getGsonParser();
									gsonParser.toJson(activity.getAsset(), new TypeToken<CatAssetModel>(){}.getType());
									String json = (String) gsonParser.getResult();
									ServiceRequestDetailActivity.start(
											activity,
											json,
											getTextManager().getStringById(R.string.activate_542_service_request_desc_hint),
											CatSubmitServiceRequestTask.SRType.PL1542ErrorContactDealer);
									// The request screen is started first, then this screen is
									// closed with a cancelled result.
									dismissDialogAndCancel();
								},
								getTextManager().getStringById(R.string.general_retry_lbl),
								getTextManager().getStringById(R.string.general_close_btn),
								getTextManager().getStringById(R.string.general_contact_dealer_button));

						// If the confirm dialog is not showing, activity.dialog gets a fresh
						// ConfirmDialog, so the dismiss calls in the button handlers find a
						// non-null dialog.
						if (activity.dialog == null || !activity.dialog.isShowing()) {
							activity.dialog = new ConfirmDialog(activity);
						}
				});
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s)
	{
		updateSubmitButton();
	}

	private void dismissDialogAndCancel()
	{
		if (activity.dialog != null)
		{
			activity.dialog.dismiss();
		}
		// An empty Intent is sent with RESULT_CANCELED, so the caller gets no "id" extra.
		activity.setResult(Activity.RESULT_CANCELED, new Intent());
		activity.finish();
	}
}
