/*
 * Turns app-level calls into queued HTTP tasks. Most public methods wrap a task bound to the
 * application's current activity, pass it to getBuilderForRequest, set priority and caching, and
 * call queueRequest. Token refresh is coordinated here: refresh() sets isRefreshing, and while it
 * is set addRequest parks every builder whose task is not a B2CLoginTask in mRefreshList. A
 * successful refresh clears the flag and resubmits the parked builders in arrival order.
 * ConnectedApiTaskBuilder supplies a generic CatApiTask that reads its endpoint, URL, priority and
 * JSON body from the builder's own fields. A few methods skip the builder and either answer at
 * once or upload directly.
 */
package com.cat.corelink.http;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.b2clogin.B2CApiRefreshTokenException;
import com.cat.corelink.http.task.CustomerMigrationStatusTask;
import com.cat.corelink.http.task.GeocodingTask;
import com.cat.corelink.http.task.GetSupportedLanguagesTask;
import com.cat.corelink.http.task.ReverseGeocodingTask;
import com.cat.corelink.http.task.builder.IApiTaskBuilder;
import com.cat.corelink.http.task.catapi.CATAddUnvalidatedAssetTask;
import com.cat.corelink.http.task.catapi.CATHelpRequest;
import com.cat.corelink.http.task.catapi.CatAddPL161DeviceTask;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.catapi.CatAssetManagementStructuresTask;
import com.cat.corelink.http.task.catapi.CatCheckDeviceConnectionTask;
import com.cat.corelink.http.task.catapi.CatCheckMinimumVersionTask;
import com.cat.corelink.http.task.catapi.CatDCVAccountsTask;
import com.cat.corelink.http.task.catapi.CatDCVAddTask;
import com.cat.corelink.http.task.catapi.CatDCVCustomerSearchTask;
import com.cat.corelink.http.task.catapi.CatDCVResetTask;
import com.cat.corelink.http.task.catapi.CatDCVSwitchTask;
import com.cat.corelink.http.task.catapi.CatDspSubscriptionTask;
import com.cat.corelink.http.task.catapi.CatEdTask;
import com.cat.corelink.http.task.catapi.CatFaqTask;
import com.cat.corelink.http.task.catapi.CatFetchKeyTask;
import com.cat.corelink.http.task.catapi.CatGuestContactSupportRequestTask;
import com.cat.corelink.http.task.catapi.CatGuestCreateAccountTask;
import com.cat.corelink.http.task.catapi.CatGuestDealerTask;
import com.cat.corelink.http.task.catapi.CatGuestSubmitCreateAccountTask;
import com.cat.corelink.http.task.catapi.CatGuestSubmitServiceRequestTask;
import com.cat.corelink.http.task.catapi.CatHardwareRequestTask;
import com.cat.corelink.http.task.catapi.CatManualAssetIDUpdateTask;
import com.cat.corelink.http.task.catapi.CatManualAssetLocationUpdateTask;
import com.cat.corelink.http.task.catapi.CatManualAssetSMRUpdateTask;
import com.cat.corelink.http.task.catapi.CatNotificationsTask;
import com.cat.corelink.http.task.catapi.CatReset161ActivationTask;
import com.cat.corelink.http.task.catapi.CatResetActivationTask;
import com.cat.corelink.http.task.catapi.CatSCVSearchAccountsTask;
import com.cat.corelink.http.task.catapi.CatStatusCheckTask;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.catapi.CatSubmitSubscriptionRequestTask;
import com.cat.corelink.http.task.catapi.CatTelematicsAssetsTask;
import com.cat.corelink.http.task.catapi.CatTelematicsEngineStartStopsTask;
import com.cat.corelink.http.task.catapi.CatTelematicsFaultCodesTask;
import com.cat.corelink.http.task.catapi.CatUpdateAssetImageTask;
import com.cat.corelink.http.task.catapi.CatUpdateAssetStructuresTask;
import com.cat.corelink.http.task.catapi.CatUpdateAssetTask;
import com.cat.corelink.http.task.catapi.CatUpdateDealerTask;
import com.cat.corelink.http.task.catapi.CatUpdatePL161DeviceTask;
import com.cat.corelink.http.task.catapi.CatUpdateTermsAndConditionRequest;
import com.cat.corelink.http.task.catapi.CatUserNotifPrefencesTask;
import com.cat.corelink.http.task.catapi.CatUserTask;
import com.cat.corelink.http.task.catapi.CheckUCIDTask;
import com.cat.corelink.http.task.catapi.CloudinaryUploadPhotoTask;
import com.cat.corelink.http.task.catapi.CorelinkRegisterDeviceTask;
import com.cat.corelink.http.task.catapi.GetFavoriteEquipmentTask;
import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.http.task.catapi.GetTranslationsTask;
import com.cat.corelink.http.task.catapi.PostFavoriteEquipmentTask;
import com.cat.corelink.http.task.catapi.PostMarketingOptInTask;
import com.cat.corelink.http.task.catapi.UpdateCatUserLanguageTask;
import com.cat.corelink.http.task.catapi.WeatherstackTask;
import com.cat.corelink.http.task.catapi.login.B2CLoginTask;
import com.cat.corelink.http.task.catapi.login.CatNativeLoginTask;
import com.cat.corelink.http.task.catapi.login.CheckStatusForVIPAccessTask;
import com.cat.corelink.http.task.catapi.login.LoginCredentialsTask;
import com.cat.corelink.http.task.catapi.login.UpdatePasswordTask;
import com.cat.corelink.http.task.catapi.needhelp.CatCountryTask;
import com.cat.corelink.http.task.catapi.needhelp.ForgotPasswordTask;
import com.cat.corelink.http.task.catapi.needhelp.ForgotUsernameTask;
import com.cat.corelink.http.task.catapi.needhelp.SetNewPasswordTask;
import com.cat.corelink.http.task.catapi.needhelp.VIPChallengeRequestTask;
import com.cat.corelink.http.task.catapi.needhelp.VIPChallengeValidateTask;
import com.cat.corelink.http.task.catapi.pl161.PL161AddDeviceTask;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.cat.corelink.http.task.catapi.pl161.PL161VerifyDeviceTask;
import com.cat.corelink.http.task.catapi.pm.CatPMGetAssetEnrollmentTask;
import com.cat.corelink.http.task.catapi.pm.CatPMGetAssetIntervalsTask;
import com.cat.corelink.http.task.catapi.pm.CatPMGetAssetOccurrenceChecklistTask;
import com.cat.corelink.http.task.catapi.pm.CatPMGetAssetOccurrenceRationalizationTask;
import com.cat.corelink.http.task.catapi.pm.CatPMGetAssetOccurrencesTask;
import com.cat.corelink.http.task.catapi.pm.CatPMGetAssetsTask;
import com.cat.corelink.http.task.catapi.pm.CatPMGetReportsSum;
import com.cat.corelink.http.task.catapi.pm.CatPMGetThresholdTask;
import com.cat.corelink.http.task.catapi.pm.CatPMSetAssetEnrollmentTask;
import com.cat.corelink.http.task.catapi.pm.CatPMSetAssetOccurrenceRationalizationTask;
import com.cat.corelink.http.task.catapi.pm.CatPMSetAssetOccurrenceTask;
import com.cat.corelink.http.task.catapi.pm.pcc.PCCGenericPartsTask;
import com.cat.corelink.http.task.catapi.pm.pcc.PMGeneratePCCCartLinkTask;
import com.cat.corelink.http.task.catapi.pm.pcc.PMGeneratePCCXMLTask;
import com.cat.corelink.http.task.catapi.sos.SOSTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatGuestServiceRequest;
import com.cat.corelink.model.cat.CatGuestUserModel;
import com.cat.corelink.model.cat.CatHelpRequest;
import com.cat.corelink.model.cat.CatNotifPreferences;
import com.cat.corelink.model.cat.CatServiceRequest;
import com.cat.corelink.model.cat.CatSubscriptionServiceRequest;
import com.cat.corelink.model.cat.CreateAccountModel;
import com.cat.corelink.model.cat.CustomerMigrationStatusResponse;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.cat.FavoriteEquipment;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.cat.UnvalidatedAsset;
import com.cat.corelink.model.cat2.PMOccurrenceRequest;
import com.cat.corelink.model.cat2.PMRationalizationRequest;
import com.cat.corelink.model.cat2.PMReportsSumResponse;
import com.cat.corelink.model.cat.pm.pcc.PCCGenericPartsResponse;
import com.cat.corelink.model.cat.pm.pcc.PMGenerateDeepLinkResponse;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCXMLResponse;
import com.cat.corelink.model.internal.PhotoModel;
import com.cat.corelink.model.login.B2CLoginResponse;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.LoginResponse;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.ThresholdConstants;

import o.CoreLinkView;
import o.AppLogger;
import com.google.gson.GsonBuilder;
import o.B2cLoginManager;
import o.AppPreferences;
import o.AppUtils;
import o.TextTranslationManager;

public class CoreLinkApiFacade extends ApiFacade {

    /**
     * Log tag used by refresh() and by its token callbacks.
     */
    public static final String TAG = "CoreLinkApiFacade";

    /**
     * True from the start of refresh() until B2cLoginManager reports success or error. While it is
     * true, addRequest holds back everything except B2C login.
     */
    private boolean isRefreshing;

    /**
     * Holds builders that addRequest parked during a refresh, in the order they arrived. Only
     * queueDelayedRequests empties it, and it resubmits every entry before clearing.
     */
    private List<ApiTaskBuilder> mRefreshList = new ArrayList<>();

    /**
     * Builder for requests that are described only by builder state. The task it creates reads
     * path segments, query parameters, URL, priority and body from this builder each time it is
     * asked, not from values fixed when the task was made.
     */
    protected class ConnectedApiTaskBuilder<T> extends ApiTaskBuilder<T> {

        private String mContentType;
        private String mSubKey;

        /**
         * The subscriptions key goes to the superclass constructor and is also kept in mSubKey.
         */
        protected ConnectedApiTaskBuilder(String contentType, String subcriptionsKey) {
            super(subcriptionsKey);
            mContentType = contentType;
            mSubKey = subcriptionsKey;
        }

        /**
         * Each call builds a new anonymous CatApiTask tied to whichever activity is current at
         * that moment. The activity is therefore resolved when the builder is turned into a task,
         * not when the builder was created.
         */
        @Override
        protected IApiTask<T> getApiTask() throws ClassNotFoundException {
            return new CatApiTask<T>(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity()) {

                // Rebuilds the relative endpoint from mBaseEndpoint and mParams on every call,
                // then undoes some escapes. Example: segments v1 and assets with ids set to [1,2]
                // give v1/assets?ids=%5B1%2C2%5D, which is returned as v1/assets?ids=[1,2].
                @Override
                public String getEndpoint() {
                    // A new Uri.Builder is created on each call and stored back on the builder.
                    // Without this, repeated calls would stack segments and parameters onto those
                    // from an earlier call.
                    ConnectedApiTaskBuilder.this.mUriBuilder = new Uri.Builder();
                    for (String path : ConnectedApiTaskBuilder.this.mBaseEndpoint) {
                        // An empty Uri.Builder renders as an empty string. The first segment is
                        // therefore set as the path verbatim, and each later one is appended after
                        // a slash.
                        if (ConnectedApiTaskBuilder.this.mUriBuilder.toString().equals("")) {
                            ConnectedApiTaskBuilder.this.mUriBuilder.encodedPath(path);
                        } else {
                            ConnectedApiTaskBuilder.this.mUriBuilder.appendEncodedPath(path);
                        }
                    }

                    // Values go through String.valueOf, so a null value is sent as the text null
                    // and numbers or booleans are sent in their usual string forms. Query order
                    // follows the map's iteration order.
                    for (Map.Entry<String, Object> entry : ConnectedApiTaskBuilder.this.mParams.entrySet()) {
                        ConnectedApiTaskBuilder.this.mUriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }

                    // Uri.Builder has already percent-encoded the query values, so the replacement
                    // below works on the encoded text.
                    return fixedEncodeURI(ConnectedApiTaskBuilder.this.mUriBuilder.build().toString());
                }

                // Decodes only square brackets and commas, and does so across the whole string,
                // path included. All other escapes stay as Uri.Builder produced them; for example
                // %2C becomes a comma, but %20 stays %20.
                private String fixedEncodeURI(String sourceStr) {
                    String encodedStr = sourceStr;
                    encodedStr = encodedStr.replace("%5B", "[");
                    encodedStr = encodedStr.replace("%5D", "]");

                    encodedStr = encodedStr.replace("%2C", ",");
                    return encodedStr;

                }

                // An explicit URL set on the builder takes precedence; if none is set, the task
                // falls back to CatApiTask's own URL.
                @Override
                public String getUrl() {
                    return ConnectedApiTaskBuilder.this.mUrl == null ? super.getUrl() : ConnectedApiTaskBuilder.this.mUrl;
                }

                // Reports null here and in getContentType below, whatever key or content type was
                // given to the builder's constructor.
                @Override
                public String getSubscriptionsKey() {
                    return null;
                }

                @Override
                public String getContentType() {
                    return null;
                }

                // A priority set on the builder takes precedence; if none is set, the task uses
                // CatApiTask's default priority.
                @Override
                public Request.Priority getPriority() {
                    return ConnectedApiTaskBuilder.this.mPriority == null ? super.getPriority() : ConnectedApiTaskBuilder.this.mPriority;
                }

                // The body is the builder's mRequestBody serialized by a default Gson instance. A
                // null body becomes the text null, and a Map body becomes a JSON object of its
                // entries.
                @Override
                public String fillRequestBody() {
                    return mapToJson();
                }

                private String mapToJson() {
                    return new GsonBuilder().create().toJson(ConnectedApiTaskBuilder.this.mRequestBody);
                }

                // Empty, so this task adds nothing to a parameter map handed to it. The body comes
                // only from the no-argument fillRequestBody above.
                @Override
                public void fillRequestBody(Map<String, Object> params) {

                }
            };
        }
    }

    /**
     * The view is passed to ApiFacade unchanged. The tasks built below take the application's
     * current activity instead of this view.
     */
    public CoreLinkApiFacade(CoreLinkView activity) {
        super(activity);
    }

    @Override
    protected void addRequest(ApiTaskBuilder request) {
        // The test looks at the task the builder holds, so every other task is parked during a
        // refresh, including CatNativeLoginTask. Outside a refresh, every builder goes straight to
        // ApiFacade.
        boolean isLoginRequest = (request.mRequest instanceof B2CLoginTask);
        if (isRefreshing && !isLoginRequest) {
            //queue up these requests to start after the token refreshes
            mRefreshList.add(request);
        } else {
            //add the request immediately
            super.addRequest(request);
        }
    }

    /**
     * Runs only after isRefreshing has been set back to false. That is what makes each addRequest
     * call below reach ApiFacade instead of adding the builder back into the list being iterated.
     * Example: with three builders held, all three are submitted in their original order and the
     * list is then emptied.
     */
    private void queueDelayedRequests() {
        //if we queued up any requests due to the refreshing process, release them now.
        if (mRefreshList.size() > 0) {
            // The list is declared with ApiTaskBuilder, so the cast back from IApiTaskBuilder
            // holds for every entry.
            for (IApiTaskBuilder builder : mRefreshList) {
                addRequest((ApiTaskBuilder) builder);
            }

            // The list is cleared after the loop, not entry by entry, so the iteration over it
            // stays valid.
            mRefreshList.clear();
        }
    }

    /**
     * If a refresh is already running, the call only logs, and the callback passed in is never
     * invoked. That caller learns the outcome only through isRefreshing() or through the first
     * caller's callback.
     */
    public void refresh(final IApiTask.Callback<CatCredentials> callback) {
        AppLogger.log(TAG , "isRefreshing: " + isRefreshing);
        AppLogger.log(TAG , "refreshList size: " + mRefreshList.size());
        if (!isRefreshing) {
            // Set before the token call starts, so every request that arrives while it runs is
            // held by addRequest.
            isRefreshing = true;
            //get new token here
            AppLogger.log(TAG, "refreshing token");
            B2cLoginManager.getInstance().refreshToken(new B2cLoginManager.TokenCallback() {
                @Override
                public void onSuccess(CatCredentials credentials, boolean shouldAttemptWebLogin) {

                    isRefreshing = false;
                    AppLogger.log(TAG, "--- : Token refresh Success ");
                    callback.onSuccess(credentials);
                    queueDelayedRequests();

                }

                @Override
                public void onError(Exception exception) {
                    // The failure path leaves mRefreshList untouched, so held builders are sent
                    // only after a later refresh succeeds. The caller is told of the failure
                    // before any logout starts.
                    isRefreshing = false;
                    callback.onFailure(exception);
                    AppLogger.log("CatApiTask :: token refresh onError :: " + exception);
                    AppLogger.log(TAG, "--- : Token refresh onFailure & Logout User " + exception );
                    // Logout runs only when the current activity is a BaseActivity and an
                    // exception was supplied. A B2CApiRefreshTokenException leads to logOut(true,
                    // false); any other exception leads to the no-argument logOut().
                    if(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity() instanceof BaseActivity){
                        if(exception != null){
                            if(exception instanceof B2CApiRefreshTokenException){
                                ((BaseActivity)(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity())).logOut(true,false);
                            }else{
                                ((BaseActivity)(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity())).logOut();
                            }
                        }
                    }
                }

                @Override
                public void onCancelled() {
                    //won't ever get here.
                    AppLogger.log(TAG, "token refresh cancelled. should never happen here.");
                }
            });
        }
    }

    /**
     * Lets callers check whether requests are currently being held for a token refresh.
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void login(String username, String password, IApiTask.Callback<LoginResponse> callback) {
        // Sent at HIGH priority and never cached. A CatNativeLoginTask is not exempt from the
        // refresh hold in addRequest.
        getBuilderForRequest(new CatNativeLoginTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), username, password, callback))
                .priority(Request.Priority.HIGH)
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Exchanges an SSO cookie for CatCredentials. Like login, it goes out at HIGH priority with
     * caching off.
     */
    public void fetchCredentialsWithSSOCookie(String cookie, IApiTask.Callback<CatCredentials> callback) {
        getBuilderForRequest(new LoginCredentialsTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), cookie , callback))
                .priority(Request.Priority.HIGH)
                .shouldCache(false)
                .queueRequest();
    }


    public void getSOSAlerts(String serialNumber, IApiTask.Callback callback) {
        // Uncached lookup; the serial number is passed to SOSTask unchanged.
        getBuilderForRequest(new SOSTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), serialNumber, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * No priority or caching is set here, so the builder's defaults apply.
     */
    public void checkUCID(final IApiTask.Callback<CheckUCIDTask.CheckUCIDResponse> callback){
        getBuilderForRequest(new CheckUCIDTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(),callback ))
                .queueRequest();
    }

    /**
     * Its task is the only kind that addRequest lets through during a refresh, so this call is
     * sent even while isRefreshing is true. The refresh flag goes to the task unchanged.
     */
    public void b2cLogin(String accessToken, String idToken, boolean refresh, IApiTask.Callback<B2CLoginResponse> callback) {
        getBuilderForRequest(new B2CLoginTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), accessToken, idToken, refresh, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Answers at once with a null response on the calling thread. No task is built and nothing is
     * queued, so callers must accept a null OmsResponse.
     */
    public void getOms(IApiTask.Callback<GetOmsTask.OmsResponse> callback) {
        callback.onSuccess(null);
    }

    /**
     * Like getOms, this completes synchronously with a null result and sends nothing.
     */
    public void postOms(IApiTask.Callback<String> callback) {
        callback.onSuccess(null);
    }

    public void getTranslation(String translationCode, IApiTask.Callback callback){
        // HIGH priority, with the builder's default caching.
        getBuilderForRequest(new GetTranslationsTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), translationCode, callback))
                .priority(Request.Priority.HIGH)
                .queueRequest();
    }

    @Override
    public void minimumVersion(IApiTask.Callback callback) {
        getBuilderForRequest(new CatCheckMinimumVersionTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), callback))
                .queueRequest();
    }

    /**
     * Fetches the supported languages with the builder's default priority and caching.
     */
    public void langSupport(IApiTask.Callback callback) {
        getBuilderForRequest(new GetSupportedLanguagesTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), callback))
                .queueRequest();
    }

    /**
     * This method and every PM call down to getPMReportsSum turn caching off. This one lists PM
     * assets for the given ucid.
     */
    public void getPMAssets(String ucid, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMGetAssetsTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), ucid, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * The task receives the enum constant's name() string, so renaming a ThresholdKind constant
     * changes the value that is sent.
     */
    public void getPMThreshold(ThresholdConstants.ThresholdKind appType, String occurrenceId, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMGetThresholdTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), appType.name(), occurrenceId, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Reads make and serialNumber from the asset, so a null asset throws before anything is
     * queued. The retry flag is passed to the task as given.
     */
    public void getPMAssetEnrollment(CatAssetModel asset, boolean retry, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMGetAssetEnrollmentTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), asset.make, asset.serialNumber, retry, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Takes only the asset's make and serial number, like the enrollment lookup above.
     */
    public void getPMAssetIntervals(CatAssetModel asset, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMGetAssetIntervalsTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), asset.make, asset.serialNumber, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Passes the asset's make and serial number together with the occurrence id.
     */
    public void getPMAssetOccurrences(CatAssetModel asset, String occurrenceId, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMGetAssetOccurrencesTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), asset.make, asset.serialNumber, occurrenceId, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * The occurrence id and the request object go to the task as given.
     */
    public void postPMAssetOccurrences(String occurrenceId, PMOccurrenceRequest request, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMSetAssetOccurrenceTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), occurrenceId, request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * This call and the two that follow take the same PMGeneratePCCRequest type and differ only in
     * the task and the response type they produce.
     */
    public void postPMGeneratePCCXML(final PMGeneratePCCRequest request, IApiTask.Callback<PMGeneratePCCXMLResponse> callback) {
        getBuilderForRequest(new PMGeneratePCCXMLTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(),
                request,
                callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Produces a PMGenerateDeepLinkResponse from the same request shape used for the XML call.
     */
    public void postPMGeneratePCCCartLink(final PMGeneratePCCRequest request, IApiTask.Callback<PMGenerateDeepLinkResponse> callback) {
        getBuilderForRequest(new PMGeneratePCCCartLinkTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(),
                request,
                callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Produces a PCCGenericPartsResponse from the same request shape.
     */
    public void postIdentifyGenericParts(final PMGeneratePCCRequest request, IApiTask.Callback<PCCGenericPartsResponse> callback) {
        getBuilderForRequest(new PCCGenericPartsTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(),
                request,
                callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Looks up the checklist for one occurrence by its id.
     */
    public void getPMAssetOccurrenceChecklist(String occurrenceId, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMGetAssetOccurrenceChecklistTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), occurrenceId, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Reads the rationalization for one occurrence; postPMAssetOccurrenceRationalization writes
     * it.
     */
    public void getPMAssetOccurrenceRationalization(String occurrenceId, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMGetAssetOccurrenceRationalizationTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), occurrenceId, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * The id travels inside the PMRationalizationRequest rather than as a separate argument.
     */
    public void postPMAssetOccurrenceRationalization(PMRationalizationRequest request, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMSetAssetOccurrenceRationalizationTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * The whole asset model, not just its make and serial number, goes to the task along with the
     * chosen interval id.
     */
    public void postPMAssetEnrollment(CatAssetModel model,String intervalId, IApiTask.Callback callback) {
        getBuilderForRequest(new CatPMSetAssetEnrollmentTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), model,intervalId, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Report totals for one ucid, typed as PMReportsSumResponse.
     */
    public void getPMReportsSum(String ucid, IApiTask.Callback<PMReportsSumResponse> callback) {
        getBuilderForRequest(new CatPMGetReportsSum(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), ucid, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void registerDevice(final String token) {
        // Returns with no effect when there is no current activity, because the preferences are
        // read from it.
        if (CoreLinkApplication.getCoreLinkApplication().getCurrentActivity() == null) {
            return;
        }

        final AppPreferences prefs = CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity().getUserPreferences();

        // When checkIfValid returns null for the token, both flags are cleared, so the device
        // counts as unregistered, and no request is sent.
        if (AppUtils.checkIfValid(token) == null) {
            prefs.setIsDeviceRegistered(false);
            prefs.setFCMTokenUpgraded(false);
        } else {
            // A request goes out only while the FCM-upgrade flag is false. After one registration
            // succeeds, later calls with a valid token send nothing until something clears that
            // flag.
            if(!prefs.isFCMTokenUpgrade()) {
                // The final true argument sets this apart from unregisterDevice, which builds the
                // same task type with false.
                getBuilderForRequest(new CorelinkRegisterDeviceTask(CoreLinkApplication.getCoreLinkApplication()
                        .getCurrentActivity(), token, new IApiTask.Callback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // Success stores the token as the device id, which unregisterDevice later
                        // reads back.
                        prefs.setIsDeviceRegistered(true);
                        prefs.setFCMTokenUpgraded(true);
                        prefs.setDeviceId(token);
                    }

                    @Override
                    public void onFailure(Object error) {
                        // Failure clears both flags, so the next call with a valid token sends the
                        // registration again.
                        prefs.setIsDeviceRegistered(false);
                        prefs.setFCMTokenUpgraded(false);
                    }
                }, true))
                        .queueRequest();
            }
        }
    }

    /**
     * Uses the token stored by a successful registerDevice. With no current activity, or with an
     * invalid stored token, it returns without invoking the callback.
     */
    public void unregisterDevice(IApiTask.Callback<Object> callback) {
        if (CoreLinkApplication.getCoreLinkApplication().getCurrentActivity() == null) {
            return;
        }

        final String token = CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity().getUserPreferences().getDeviceId();
        if (AppUtils.checkIfValid(token) == null) {
            return;
        } else {
            // Sent at IMMEDIATE priority with the builder's default caching.
            getBuilderForRequest(new CorelinkRegisterDeviceTask(CoreLinkApplication.getCoreLinkApplication()
                    .getCurrentActivity(), token, callback, false))
                    .priority(Request.Priority.IMMEDIATE)
                    .queueRequest();
        }
    }

    public void getEDDeviceData(String make, String serialNumber, IApiTask.Callback callback) {
        // Sent at IMMEDIATE priority and uncached.
        getBuilderForRequest(new CatEdTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), make, serialNumber, callback))
                .shouldCache(false)
                .priority(Request.Priority.IMMEDIATE)
                .queueRequest();
    }

    public void getWeatherForLocation(final double lattitude, final double longitude, IApiTask.Callback callback) {
        // Latitude and longitude pass to WeatherstackTask unchanged.
        getBuilderForRequest(new WeatherstackTask(CoreLinkApplication.getCoreLinkApplication()
                .getCurrentActivity(), lattitude, longitude, callback))
                .queueRequest();
    }

    public void getAesKey(String token, final IApiTask.Callback callback) {
        // The token argument goes to CatFetchKeyTask; priority and caching are left at the
        // defaults.
        getBuilderForRequest(new CatFetchKeyTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), token, callback))
                .queueRequest();
    }

    public void getCatUser(int page, final IApiTask.Callback callback) {
        // The page number is forwarded as given, with caching off.
        getBuilderForRequest(new CatUserTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), page, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updateCatUserLanguage(String isoLangCode, IApiTask.Callback callback) {
        // Sends the ISO language code to the task, uncached.
        getBuilderForRequest(new UpdateCatUserLanguageTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), isoLangCode, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void requestHardware(CatAssetModel request, String address,
                                final IApiTask.Callback callback) {
        // The asset and the address string go to the hardware task together, uncached.
        getBuilderForRequest(new CatHardwareRequestTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, address, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void resetAssetActivation(CatAssetModel request, final IApiTask.Callback callback) {
        // Asset activation reset, uncached.
        getBuilderForRequest(new CatResetActivationTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void reset161Activation(PL161DataModel request, final IApiTask.Callback callback) {
        // Same as resetAssetActivation, but takes a PL161DataModel and uses the 161 task.
        getBuilderForRequest(new CatReset161ActivationTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void checkDeviceConnection(CatAssetModel request,
                                      final IApiTask.Callback callback) {
        // Uncached connection check for the given asset.
        getBuilderForRequest(new CatCheckDeviceConnectionTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void check161DeviceConnection(CatAssetModel request, final IApiTask.Callback callback) {
        // Builds the same task type, with the same kind of arguments, as checkDeviceConnection.
        getBuilderForRequest(new CatCheckDeviceConnectionTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updateAssetSubscription(CatAssetModel request,
                                      final IApiTask.Callback callback) {
        // The asset model is the whole request, sent uncached.
        getBuilderForRequest(new CatDspSubscriptionTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updateAssetSelfInstall(CatAssetModel request,
                                  final IApiTask.Callback callback) {
        // Sends the asset through CatUpdateAssetTask, uncached.
        getBuilderForRequest(new CatUpdateAssetTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void verifyPL161Device(PL161DataModel request, final IApiTask.Callback callback) {
        // The PL161 calls from here through updateLocatorDevice all turn caching off.
        getBuilderForRequest(new PL161VerifyDeviceTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void addPL161Device(PL161DataModel request, final IApiTask.Callback callback) {
        // Adds a PL161 device from the data model.
        getBuilderForRequest(new PL161AddDeviceTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void getPL161DCNs(IApiTask.Callback callback) {
        // Takes no input beyond the callback.
        getBuilderForRequest(new PL161GetDCNsTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updatePL161Install(PL161DataModel request, IApiTask.Callback callback) {
        // Despite its name, this method uses CatAddPL161DeviceTask.
        getBuilderForRequest(new CatAddPL161DeviceTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updateLocatorDevice(PL161DataModel request, IApiTask.Callback callback) {
        // Uses CatUpdatePL161DeviceTask with the same PL161DataModel input.
        getBuilderForRequest(new CatUpdatePL161DeviceTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updateAssetEquipmentImage(final CatAssetModel asset, final IApiTask.Callback callback) {
        // Uncached; the asset model carries the image data the task reads.
        getBuilderForRequest(new CatUpdateAssetImageTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), asset, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updateAssetStructure(CatAssetModel asset, IApiTask.Callback callback) {
        // Sends the asset's structure through CatUpdateAssetStructuresTask, uncached.
        getBuilderForRequest(new CatUpdateAssetStructuresTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), asset, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void updateCatNotifPreferences(CatNotifPreferences notifPreferences, final IApiTask.Callback callback) {
        // Sends the notification preferences object to the task unchanged, uncached.
        getBuilderForRequest(new CatUserNotifPrefencesTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), notifPreferences, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void getCVAccounts(IApiTask.Callback callback) {
        // The CV account calls from here through searchSCVAccounts set neither priority nor
        // caching, so the builder defaults apply.
        getBuilderForRequest(new CatDCVAccountsTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), callback))
                .queueRequest();
    }

    public void postCVSwitch(String ucid, String accountId, IApiTask.Callback callback) {
        // Argument order to the task is ucid, then accountId.
        getBuilderForRequest(new CatDCVSwitchTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(),
                ucid,
                accountId,
                callback))
                .queueRequest();
    }

    public void postCVReset(IApiTask.Callback callback) {
        // Takes no input beyond the callback.
        getBuilderForRequest(new CatDCVResetTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), callback))
                .queueRequest();
    }

    public void addCVAccount(String dealerCode, String ucid, IApiTask.Callback callback) {
        // Argument order to the task is dealerCode, then ucid.
        getBuilderForRequest(new CatDCVAddTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), dealerCode, ucid, callback))
                .queueRequest();
    }

    public void searchDCVAccounts(String query, String dealerCode, IApiTask.Callback callback) {
        // Argument order to the task is query, then dealerCode.
        getBuilderForRequest(new CatDCVCustomerSearchTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), query, dealerCode, callback))
                .queueRequest();
    }

    public void searchSCVAccounts(String query, IApiTask.Callback callback) {
        // Searches by query alone, with no dealer code.
        getBuilderForRequest(new CatSCVSearchAccountsTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), query, callback))
                .queueRequest();
    }

    /**
     * The task constructor takes the callback before the fault code levels.
     */
    public void getNotifications(String faultCodeLevels, IApiTask.Callback callback) {
        getBuilderForRequest(new CatNotificationsTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), callback, faultCodeLevels))
                .queueRequest();
    }

    public void getFaq(IApiTask.Callback callback) {
        // The FAQ list, the country list and the help request below use default priority and
        // caching.
        getBuilderForRequest(new CatFaqTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), callback))
                .queueRequest();
    }

    public void getCountryList(IApiTask.Callback callback) {
        getBuilderForRequest(new CatCountryTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), callback))
                .queueRequest();
    }

    public void submitHelpRequest(CatHelpRequest request, IApiTask.Callback callback) {
        // The task class CATHelpRequest differs only in letter case from the model type
        // CatHelpRequest that it receives.
        getBuilderForRequest(new CATHelpRequest(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), request, callback))
                .queueRequest();
    }

    public void updateLatestTermsAndCondition(IApiTask.Callback callback) {
        // Takes no input beyond the callback.
        getBuilderForRequest(new CatUpdateTermsAndConditionRequest(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), callback))
                .queueRequest();
    }

    public void submitServiceRequest(CatServiceRequest request, CatAssetModel asset,
                                     IApiTask.Callback callback) {
        // The asset goes to the task alongside the service request.
        getBuilderForRequest(new CatSubmitServiceRequestTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), request, asset, callback))
                .queueRequest();
    }

    public void submitSubscriptionServiceRequest(CatSubscriptionServiceRequest request, CatAssetModel asset,
                                                 IApiTask.Callback callback) {
        // Same shape as submitServiceRequest, but with a subscription request and its own task.
        getBuilderForRequest(new CatSubmitSubscriptionRequestTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), request, asset, callback))
                .queueRequest();
    }

    public void addUnvalidatedAsset(UnvalidatedAsset asset, IApiTask.Callback callback) {
        // Sends the unvalidated asset as given.
        getBuilderForRequest(new CATAddUnvalidatedAssetTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), asset, callback))
                .queueRequest();
    }

    public void manualUpdateAssetSMR(CatAssetModel asset, IApiTask.Callback callback) {
        // Sends the asset for a manual SMR update, with default priority and caching.
        getBuilderForRequest(new CatManualAssetSMRUpdateTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), asset, callback))
                .queueRequest();
    }

    public void manualUpdateAssetLocation(CatAssetModel asset, IApiTask.Callback callback ){
        // Sends the asset for a manual location update.
        getBuilderForRequest(new CatManualAssetLocationUpdateTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), asset, callback))
                .queueRequest();
    }

    public void manualUpdateAssetID(CatAssetModel asset, String value, IApiTask.Callback callback) {
        // The task takes the new value before the asset, the reverse of this method's parameter
        // order.
        getBuilderForRequest(new CatManualAssetIDUpdateTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), value, asset, callback))
                .queueRequest();
    }

    public void guestDealerListRequest(LatLng latLng, IApiTask.Callback callback){
        // Guest dealer lookup around the given point.
        getBuilderForRequest(new CatGuestDealerTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), latLng, callback))
                .queueRequest();
    }

    public void submitGuestCreateAccountRequest(CatGuestUserModel request, IApiTask.Callback callback){
        // Takes a CatGuestUserModel, while guestCreateAccountRequest below takes a
        // CreateAccountModel.
        getBuilderForRequest(new CatGuestSubmitCreateAccountTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), request, callback))
                .queueRequest();
    }

    public void guestCreateAccountRequest(CreateAccountModel request, IApiTask.Callback callback){
        // Sends the CreateAccountModel through CatGuestCreateAccountTask.
        getBuilderForRequest(new CatGuestCreateAccountTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), request, callback))
                .queueRequest();
    }
    public void updateDealerRequest(CreateAccountModel request, IApiTask.Callback callback){
        // Takes the same CreateAccountModel type as guestCreateAccountRequest, sent through a
        // different task.
        getBuilderForRequest(new CatUpdateDealerTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), request, callback))
                .queueRequest();
    }


    public void submitGuestServiceRequest(CatGuestServiceRequest request, IApiTask.Callback callback){
        // Guest service requests and guest support contacts below share the CatGuestServiceRequest
        // type.
        getBuilderForRequest(new CatGuestSubmitServiceRequestTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), request, callback))
                .queueRequest();
    }

    public void submitGuestContactSupportRequest(CatGuestServiceRequest request, IApiTask.Callback callback){
        // Same input type as submitGuestServiceRequest, sent through a different task.
        getBuilderForRequest(new CatGuestContactSupportRequestTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), request, callback))
                .queueRequest();
    }

    public void getTMStatus(String serialNumber, IApiTask.Callback callback) {
        // Status check keyed by serial number, with default caching.
        getBuilderForRequest(new CatStatusCheckTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), serialNumber, callback))
                .queueRequest();
    }

    public void getAMAssetStructure(String assetId, IApiTask.Callback callback){
        // Asset structure lookup by asset id, uncached.
        getBuilderForRequest(new CatAssetManagementStructuresTask(CoreLinkApplication
                .getCoreLinkApplication()
                .getCurrentActivity(), assetId, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * The serial number is the task's id, sent as a path segment and as the serialNumber query
     * value.
     */
    public void getTMAssets(String serialNumber, String make, String assetKey, boolean latest, IApiTask.Callback callback) {
        // The make, the asset key and the latest flag go to the task as given, with caching off.
        getBuilderForRequest(new CatTelematicsAssetsTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), serialNumber, make, assetKey, latest, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void getTMEngineStartStops(String id, boolean latest, IApiTask.Callback callback) {
        // Unlike the neighbouring telematics calls, this one does not call shouldCache, so the
        // builder default applies.
        getBuilderForRequest(new CatTelematicsEngineStartStopsTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), id, latest, callback))
                .queueRequest();
    }

    public void getTMFaultCodes(String serialNumber, String make, boolean latest, Set<FaultCodeLevel> levels, IApiTask.Callback callback) {
        // The set of fault code levels goes to the task as given, with caching off.
        getBuilderForRequest(new CatTelematicsFaultCodesTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), serialNumber, make, latest, levels, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void postPhoto(String folder, PhotoModel photo, int index, IApiTask.Callback<String> callback) {
        // Not built through getBuilderForRequest; upload() is called on the task directly, and the
        // callback receives a String.
        new CloudinaryUploadPhotoTask(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity(),
                        folder,
                        photo,
                        index,
                        callback)
                .upload();
    }

    public void postOptInPreference(boolean status, IApiTask.Callback<PostMarketingOptInTask.OptInResponse> callback) {
        // The opt-in flag goes to the task, whose response type is its OptInResponse.
        getBuilderForRequest(new PostMarketingOptInTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), status, callback))
                .queueRequest();
    }

    public void getForgetUsername(String email, IApiTask.Callback callback) {
        // The account recovery and password calls from here through postUpdatePassword all turn
        // caching off.
        getBuilderForRequest(new ForgotUsernameTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), email, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void getForgetPassword(String username, IApiTask.Callback callback) {
        // Takes only the username.
        getBuilderForRequest(new ForgotPasswordTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), username, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void postVIPChallenge(String loginId, String challengeType, IApiTask.Callback callback) {
        // Both the login id and the challenge type go to the request task.
        getBuilderForRequest(new VIPChallengeRequestTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), loginId, challengeType, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void postValidateVIPChallenge(String loginId, String challengeValidationType, String codeOrAnswer, IApiTask.Callback callback) {
        // Sends the login id, the validation type and the user's code or answer, in that order.
        getBuilderForRequest(new VIPChallengeValidateTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), loginId, challengeValidationType, codeOrAnswer, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void getCheckStatusForVIPChallenge(String loginId, IApiTask.Callback callback) {
        // Status lookup by login id alone.
        getBuilderForRequest(new CheckStatusForVIPAccessTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), loginId, callback))
                .shouldCache(false)
                .queueRequest();

    }

    public void postSetNewPassword(String loginId, String password, IApiTask.Callback callback) {
        // Sends the login id and the new password.
        getBuilderForRequest(new SetNewPasswordTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), loginId, password, callback))
                .shouldCache(false)
                .queueRequest();
    }

    public void postUpdatePassword(String loginId, String currentPassword, String newPassword, IApiTask.Callback callback) {
        // Argument order to the task is login id, current password, then new password.
        getBuilderForRequest(new UpdatePasswordTask(CoreLinkApplication
                .getCoreLinkApplication().getCurrentActivity(), loginId, currentPassword, newPassword, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Caching is turned on here, unlike in most calls in this class. The short name of the device
     * language goes to the task as its last argument.
     */
    public void geocode(String address, LatLng relevantLocation, IApiTask.Callback callback) {
        CoreLinkView currentActivity = CoreLinkApplication.getCoreLinkApplication().getCurrentActivity();
        getBuilderForRequest(new GeocodingTask(currentActivity, address, relevantLocation, callback, TextTranslationManager.getInstance().getDeviceLanguageCode().getShortName() ))
                .shouldCache(true)
                .queueRequest();
    }

    /**
     * Mirrors geocode: cached, and passed the device language's short name.
     */
    public void reverseGeocode(LatLng location, IApiTask.Callback callback) {
        CoreLinkView currentActivity = CoreLinkApplication.getCoreLinkApplication().getCurrentActivity();
        getBuilderForRequest(new ReverseGeocodingTask(currentActivity, location, callback, TextTranslationManager.getInstance().getDeviceLanguageCode().getShortName() ))
                .shouldCache(true)
                .queueRequest();

    }

    /**
     * The response is typed as a list of FavoriteEquipment, uncached.
     */
    public void getFavoriteEquipment(IApiTask.Callback<List<FavoriteEquipment>> callback) {
        getBuilderForRequest(new GetFavoriteEquipmentTask(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity(), callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * The serial number, the make and the favourite flag go to the task; the callback receives a
     * Boolean.
     */
    public void postFavoriteEquipment(String serialNumber, String make, boolean isMarkedFavorite, IApiTask.Callback<Boolean> callback) {
        getBuilderForRequest(new PostFavoriteEquipmentTask(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity(), serialNumber, make, isMarkedFavorite, callback))
                .shouldCache(false)
                .queueRequest();
    }

    /**
     * Uncached fetch typed as CustomerMigrationStatusResponse.
     */
    public void getCustomerMigrationStatus(IApiTask.Callback<CustomerMigrationStatusResponse> callback) {
        getBuilderForRequest(new CustomerMigrationStatusTask(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity(), callback))
                .shouldCache(false)
                .queueRequest();
    }
}
