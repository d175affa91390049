/*
 * Reads a PL161 work tool model from the launching intent's JSON extra, shows it through the form
 * view holder, and on activatePL161 sends it to the API facade. The submitting flag blocks a
 * second request while one is pending; both callbacks clear it, and the failure paths re-enable
 * the confirm button. Success opens a completion dialog whose two buttons both finish the activity
 * with RESULT_OK and a "resetFields" extra telling the caller whether to clear its inputs. Error
 * text from the server goes through getErrorMessage, which logs an analytics event and swaps in
 * localized text.
 */
package com.cat.corelink.activity.activate.pl161;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.ServerError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl161.viewholder.Activate161FormActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGenericResponse;
import com.cat.corelink.model.cat.PL161AddTaskResponse;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.Gson;

import o.MessageDialog;
import com.google.gson.reflect.TypeToken;
import analytics.AnalyticsEnums;
import o.AppUtils;
import o.BaseViewHolder;

public class Activate161FormActivity extends BaseActivity {
  /**
   * Assigned in initViewHolder; onCreate calls bindData on it, so it must already be set by then.
   */
  private Activate161FormActivityViewHolder viewHolder;
  private PL161DataModel workTool;
  /**
   * Re-entry guard for activatePL161, set before the request starts and cleared in both callbacks.
   */
  private boolean submitting;
  /**
   * Kept so that a later success dialog can dismiss one that is still showing.
   */
  public MessageDialog activationDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_activate161_form);
    // If the extra is missing or fails AppUtils.checkIfValid, workTool stays null. That null then
    // reaches bindData and every later getWorkTool() caller.
    String workToolString = getIntent().getStringExtra("workTool");
    if (AppUtils.checkIfValid(workToolString) != null) {
      GenericParser<PL161DataModel> parser = new GsonParser<>();
      // The anonymous TypeToken subclass carries the full generic type to Gson.
      parser.parse(workToolString, new TypeToken<PL161DataModel>() {
      }.getType());
      workTool = parser.getResult();
    }
    getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_select_lbl));
    getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    viewHolder.bindData(workTool);
  }

  public PL161DataModel getWorkTool() {
    return workTool;
  }

  @Override public BaseViewHolder<Object> initViewHolder() {
    View v = findViewById(R.id.root_view);
    viewHolder = new Activate161FormActivityViewHolder(v);
    return viewHolder;
  }

  @Override public AnalyticsEnums.ScreenName getScreenId() {
    return AnalyticsEnums.ScreenName.ACTIVATE_161_FORM_SCREEN;
  }

  /**
   * Returns at once while a request is pending, so repeated taps on confirm send only one
   * activation.
   */
  public void activatePL161() {
    if (isSubmitting()) {
      return;
    }
    setSubmitting(true);
    showProgressDialog();
    getApiFacade()
        .addPL161Device(getWorkTool(), new IApiTask.Callback<PL161AddTaskResponse>() {
          @Override public void onSuccess(PL161AddTaskResponse result) {
            setSubmitting(false);
            // The result handling runs inside the callback given to hideProgressDialog.
            hideProgressDialog(() -> {
              if (result != null) {
                // On success the confirm button is left as it is, because both buttons in the
                // success dialog finish the activity.
                if (result.success) {
                  CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SUCCESS.name());
                  // fallback decides which model and serial the dialog shows; see
                  // showActivationSuccessDialog.
                  showActivationSuccessDialog(result.fallback);
                } else {
                  viewHolder.confirm.setEnabled(true);
                  if (result != null && result.message != null) {
                    showErrorDialog(result.message);
                  } else {
                    showErrorToast();
                  }
                }
              } else {
                // A null result counts as an unknown failure: the button is re-enabled, a toast is
                // shown and the unknown-failure event is logged.
                viewHolder.confirm.setEnabled(true);
                showErrorToast();
                CoreLinkApplication.getCoreLinkApplication()
                    .getSdkFacade()
                    .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_UNKNOWN.name());
              }
            });
          }

          @Override public void onFailure(Object failure) {
            setSubmitting(false);
            // Re-enabled before the progress dialog hides, so the user can retry after any
            // failure.
            viewHolder.confirm.setEnabled(true);
            hideProgressDialog(() -> {
              try {
                // The cast assumes a ServerError with a network response. Any other failure type,
                // or a missing response, throws into the catch. There the empty message matches no
                // marker in getErrorMessage and becomes the general error text.
                String errorRes = (failure == null) ? null
                    : new String(((ServerError) failure).networkResponse.data);
                if (errorRes != null) {
                  // The error body is read as a CatGenericResponse only to get its message field.
                  CatGenericResponse result = new Gson().fromJson(errorRes, CatGenericResponse.class);
                  if (result != null && result.message != null) {
                    showErrorDialog(result.message);
                  } else {
                    showErrorToast();
                  }
                }
              } catch (Exception e) {
                showErrorDialog("");
              }
            });
          }
        });
  }

  /**
   * Error dialog with Close and Contact dealer buttons. It passes the work tool and the
   * PL161ContactDealer request type along. The button titles are set afterwards on dialog,
   * which showNegativeRequestServiceDialog must have assigned.
   */
  private void showErrorDialog(String result) {
    // getErrorMessage lowercases its argument, so result must not be null; both callers check this
    // first.
    showNegativeRequestServiceDialog(getTextManager().getStringById(R.string.activate_error_title),
        getErrorMessage(result), null, getWorkTool(), null, "pl161", false,
        CatSubmitServiceRequestTask.SRType.PL161ContactDealer.ordinal(), null);
    dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_close_btn));
    dialog.setCancelTitleButton(
        getTextManager().getStringById(R.string.general_contact_dealer_button));
  }

  /**
   * Tests the lowercased server message against known markers in order. The first match wins, logs
   * its own analytics event and replaces the text. For example, "Error: DC_DCN_MISMATCH" matches
   * the fourth check and yields the two mismatch strings joined by a blank line.
   * create_ownership_failed gives the same text but logs a different event. Anything unmatched,
   * including "", logs the unknown-failure event and gets the general message.
   */
  private String getErrorMessage(String message) {
    if (message.toLowerCase().contains("work_tool_already_has_sub")) {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_ALREADY_ACTIVE_SUB.name());
      message = getTextManager().getStringById(R.string.activate_161_activate_error_has_sub_msg);
    } else if (message.toLowerCase().contains("dealer_code and dealer_customer_number are none")) {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(
              AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_DC_AND_DCN_ARE_NULL_PARAMS.name());
      message = getTextManager().getStringById(R.string.activate_161_activate_error_general_msg);
    } else if (message.toLowerCase().contains("create_ownership_failed")) {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(
              AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_ED_RECORD_FAILED.name());
      message =
          getTextManager().getStringById(R.string.activate_161_activate_error_ed_mismatch_msg) + "\n\n"
              + getTextManager().getStringById(R.string.activate_161_activate_error_ed_mismatch_msg_2);
    } else if (message.toLowerCase().contains("dc_dcn_mismatch")) {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(
              AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_ED_RECORD_MISMATCH.name());
      message =
          getTextManager().getStringById(R.string.activate_161_activate_error_ed_mismatch_msg) + "\n\n"
              + getTextManager().getStringById(R.string.activate_161_activate_error_ed_mismatch_msg_2);
    } else if (message.toLowerCase().contains("update_ownership_failed")) {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_UPDATE_ED_RECORD.name());
      message = getTextManager().getStringById(R.string.activate_161_activate_error_general_msg);
    } else if (message.toLowerCase().contains("asset_structure_failed")) {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(
              AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_ASSIGN_TO_ASSET.name());
      message = getTextManager().getStringById(R.string.activate_161_activate_error_general_msg);
    } else {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_UNKNOWN.name());
      message = getTextManager().getStringById(R.string.activate_161_activate_error_general_msg);
    }
    return message;
  }

  /**
   * Needs a non-null workTool. With fallback true the model shows as "Z99" and the S/N line uses
   * deviceSerial. Otherwise it uses the work tool's model and workToolSerial. The ID line always
   * shows deviceSerial.
   */
  public void showActivationSuccessDialog(boolean fallback) {
    if (activationDialog != null && activationDialog.isShowing()) {
      activationDialog.dismiss();
    }
    activationDialog = new MessageDialog(this);
    activationDialog.setMainTitle(
        getTextManager().getStringById(R.string.activation_complete_msg_sans_notif));
    activationDialog.setModel(fallback ? "Z99" : getWorkTool().model);
    activationDialog.setAssetSerialNumber(
        "S/N: " + (fallback ? getWorkTool().deviceSerial : getWorkTool().workToolSerial));
    activationDialog.setDeviceSerial("ID: " + getWorkTool().deviceSerial);
    activationDialog.setSubscriptionTitle(
        getTextManager().getStringById(R.string.activate_pl161_success_locator_title));
    activationDialog.setSubscriptionValue(
        getTextManager().getStringById(R.string.general_free_subs_lbl));
    activationDialog.setOkTitleButton(getTextManager().getStringById(R.string.general_done_btn));
    activationDialog.setCancelTitleButton(
        getTextManager().getStringById(R.string.activate_more_btn));
    // Done returns resetFields=false, so the caller keeps its entered fields.
    activationDialog.setOkButtonClick(view -> {
      activationDialog.dismiss();
      Intent resultIntent = new Intent();
      resultIntent.putExtra("resetFields", false);
      setResult(Activity.RESULT_OK, resultIntent);
      finish();
    });
    // "Activate more" logs an event and returns resetFields=true so the caller can clear its
    // fields for another device.
    activationDialog.setCancelButtonClick(view -> {
      CoreLinkApplication.getCoreLinkApplication()
          .getSdkFacade()
          .trackEvent(
              AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SUBSCRIBE_MORE_CLICK.name());
      activationDialog.dismiss();
      Intent resultIntent = new Intent();
      resultIntent.putExtra("resetFields", true);
      setResult(Activity.RESULT_OK, resultIntent);
      finish();
    });
    activationDialog.show();
  }

  public boolean isSubmitting() {
    return submitting;
  }

  public void setSubmitting(boolean submitting) {
    this.submitting = submitting;
  }
}
