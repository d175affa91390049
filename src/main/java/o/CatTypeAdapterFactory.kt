/*
 * Routes a requested type to a builder chosen for its class. create takes the raw class out of the
 * type token and tests it against a fixed chain of app model classes, identity-library classes and
 * other classes. On the first match it calls that branch's builder with the Gson instance and the
 * two objects held in the companion. Most branches need the raw class to equal one class exactly,
 * while a few accept any subtype through isAssignableFrom, so branch order matters only where such
 * a test could also catch a class listed lower down. The companion pair is the only shared state,
 * and any class not listed yields null.
 */
package o

import com.cat.corelink.http.task.catapi.CatCheckMinimumVersionTask
import com.cat.corelink.http.task.catapi.CatEdTask
import com.cat.corelink.http.task.catapi.CatGuestCreateAccountTask
import com.cat.corelink.http.task.catapi.CatSCVSearchAccountsTask
import com.cat.corelink.http.task.catapi.GetOmsTask
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask
import com.cat.corelink.model.Address
import com.cat.corelink.model.cat.AddressInfo
import com.cat.corelink.model.cat.CVAccountModel
import com.cat.corelink.model.cat.CatAddUnvalidatedAssetResponse
import com.cat.corelink.model.cat.CatAssetModel
import com.cat.corelink.model.cat.CatFaqModel
import com.cat.corelink.model.cat.CatFaultCodesResponse
import com.cat.corelink.model.cat.CatGenericResponse
import com.cat.corelink.model.cat.CatUnvalidatedEquipmentResponse
import com.cat.corelink.model.cat.ContactInfo
import com.cat.corelink.model.cat.DCNDataModel
import com.cat.corelink.model.cat.DealerModel
import com.cat.corelink.model.cat.FaultCodeCountModel
import com.cat.corelink.model.cat.FaultCodes
import com.cat.corelink.model.cat.FuelLevelModel
import com.cat.corelink.model.cat.PL161AddTaskResponse
import com.cat.corelink.model.cat.PL161DataModel
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse
import com.cat.corelink.model.cat.needhelp.ForgotPasswordResponse
import com.cat.corelink.model.cat.needhelp.VIPChallengeResponse
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse
import com.cat.corelink.model.cat2.PMAssetIntervalModel
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse
import com.cat.corelink.model.cat2.PMAssetResponse
import com.cat.corelink.model.cat2.PMDataModel
import com.cat.corelink.model.cat2.PMDueDetailModel
import com.cat.corelink.model.cat2.PMDueParameterModel
import com.cat.corelink.model.cat2.PMPartsModel
import com.cat.corelink.model.cat2.PMSmuDetailModel
import com.cat.corelink.model.cat2.PMUtilizationModel
import com.cat.corelink.model.cat.sos.SOSAlertResponseModel
import com.cat.corelink.model.cat.sos.SOSDataResponseModel
import com.cat.corelink.model.cat.sos.SOSModel
import com.cat.corelink.model.login.CatCredentials
import com.cat.corelink.model.login.LoginResponse
import com.cat.corelink.notifications.CatNotificationResult
import com.google.gson.Gson
import com.microsoft.identity.client.Logger
import com.microsoft.identity.client.PublicClientApplicationConfiguration
import com.microsoft.identity.client.claims.ClaimsRequest
import com.microsoft.identity.client.claims.RequestedClaim
import com.microsoft.identity.client.claims.RequestedClaimAdditionalInformation
import com.microsoft.identity.client.configuration.AccountMode
import com.microsoft.identity.client.configuration.HttpConfiguration
import com.microsoft.identity.client.configuration.LoggerConfiguration
import com.microsoft.identity.common.adal.internal.ADALUserInfo
import com.microsoft.identity.common.adal.internal.JWSBuilder
import com.microsoft.identity.common.adal.internal.tokensharing.SSOStateSerializer
import com.microsoft.identity.common.internal.authorities.AccountsInOneOrganization
import com.microsoft.identity.common.internal.authorities.ActiveDirectoryFederationServicesAuthority
import com.microsoft.identity.common.internal.authorities.AllAccounts
import com.microsoft.identity.common.internal.authorities.AnyOrganizationalAccount
import com.microsoft.identity.common.internal.authorities.AnyPersonalAccount
import com.microsoft.identity.common.internal.authorities.AzureActiveDirectoryAuthority
import com.microsoft.identity.common.internal.authorities.AzureActiveDirectoryB2CAuthority
import com.microsoft.identity.common.internal.authorities.Environment
import com.microsoft.identity.common.internal.authorities.UnknownAudience
import com.microsoft.identity.common.internal.authorities.UnknownAuthority
import com.microsoft.identity.common.internal.authscheme.BearerAuthenticationSchemeInternal
import com.microsoft.identity.common.internal.authscheme.PopAuthenticationSchemeInternal
import com.microsoft.identity.common.internal.broker.BrokerRequest
import com.microsoft.identity.common.internal.broker.BrokerResult
import com.microsoft.identity.common.internal.cache.ADALTokenCacheItem
import com.microsoft.identity.common.internal.eststelemetry.CurrentRequestTelemetry
import com.microsoft.identity.common.internal.eststelemetry.FailedRequest
import com.microsoft.identity.common.internal.eststelemetry.LastRequestTelemetry
import com.microsoft.identity.common.internal.platform.DeviceKeyManager
import com.microsoft.identity.common.internal.platform.DevicePopManager
import com.microsoft.identity.common.internal.providers.microsoft.azureactivedirectory.AzureActiveDirectoryCloud
import com.microsoft.identity.common.internal.providers.microsoft.azureactivedirectory.AzureActiveDirectorySlice
import com.microsoft.identity.common.internal.providers.oauth2.OpenIdProviderConfiguration
import com.microsoft.identity.common.internal.request.SdkType
import com.microsoft.identity.common.internal.result.GenerateShrResult
import com.microsoft.identity.common.internal.telemetry.TelemetryConfiguration
import com.microsoft.identity.common.internal.ui.AuthorizationAgent
import com.microsoft.identity.common.internal.ui.browser.BrowserDescriptor

/**
 * Holds no instance state, so one instance can serve any number of create calls. Everything it
 * passes to the builders comes from the create arguments or from the companion object.
 */
public class CatTypeAdapterFactory : rememberBoxMeasurePolicy {
    /**
     * The suppression covers the final cast. T is erased at runtime, so the cast checks only the
     * outer result type, and the pairing of each class with its builder is the only thing that
     * ties the result to T.
     */
    @Suppress("UNCHECKED_CAST")
    override
     /**
      * Walks the if/else chain from top to bottom and returns the result of the first builder
      * whose test passes. Only the erased raw class is compared, so two parameterizations of the
      * same generic class land in the same branch. Example: a token for DealerModel fails every
      * test above the DealerModel branch, matches there, and returns what onFailure builds.
      */
     fun <T> create(gson: Gson, typeToken: `padding_VpY3zN4$default`<T>?): getConstraints_msEJaDk<T>? {
        // typeToken is nullable in the signature but is asserted non-null here. A null token
        // therefore throws NullPointerException before any branch is tried, so callers must always
        // pass one. The raw class is read once and reused by every comparison below.
        val rawType: Class<*> = typeToken!!.rawType

        // Assignability tests like this one match the named class and all its subclasses or
        // implementations, unlike the == tests, which match one class only. Because the chain
        // stops at the first hit, a subtype of a class tested this way is routed here even if that
        // subtype also has an exact branch further down. Moving an assignability branch can
        // therefore change routing, while moving an exact branch cannot.
        return (if (`lambda$openTorch$15$androidx_camera_core_ImageCapture`::class.java.isAssignableFrom(rawType)) {
             // Receives the Gson instance passed into create plus the two companion objects; every
             // builder in the chain gets these same three arguments.
             getFlashMode(gson, excluder, fieldNamingStrategy)
        } else if (AuthorizationAgent::class.java.isAssignableFrom(rawType)) {
             // Reached for AuthorizationAgent or for any subtype of it, because this branch tests
             // assignability rather than equality.
             `access$getDefaultIncomingSpec$p`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatEdTask.EquipmentOwnerData::class.java) {
             // Nested classes are distinct Class objects, so this branch matches
             // CatEdTask.EquipmentOwnerData only and never the enclosing CatEdTask.
             getCameraEventCallback(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetOccurrenceRationalizationResponse.ShiftAllModel::class.java) {
             // ShiftAllModel has its own branch. The enclosing
             // PMAssetOccurrenceRationalizationResponse and its nested MinValModel, MaxValModel
             // and DeviationModel are each matched separately further down, so any further nested
             // model would need a branch of its own.
             createNoOpCallback(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AccountsInOneOrganization::class.java) {
             // Exact match only. AccountsInOneOrganization, AnyOrganizationalAccount,
             // AnyPersonalAccount, AllAccounts and UnknownAudience each have a separate branch,
             // and a subclass of any of them reaches none of these builders.
             elevation_R_JCAzs(gson, excluder, fieldNamingStrategy)
        } else if (rawType == LoggerConfiguration::class.java) {
             // LoggerConfiguration, HttpConfiguration, TelemetryConfiguration and
             // PublicClientApplicationConfiguration are tested by equality in separate branches,
             // so each configuration class goes to its own builder.
             isShiftPressed(gson, excluder, fieldNamingStrategy)
        } else if (rawType == FaultCodes::class.java) {
             // FaultCodes is matched here, while CatFaultCodesResponse.FaultCodeModel and
             // CatFaultCodesResponse.TimeSeries have their own exact branches lower down. These
             // classes never share a builder.
             onDisconnected(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatGuestCreateAccountTask.CatGuestCreateAccountResponse::class.java) {
             defaultConfig(gson, excluder, fieldNamingStrategy)
        } else if (rawType == setTargetResolution::class.java) {
             setSurfaceOccupancyPriority(gson, excluder, fieldNamingStrategy)
        } else if (rawType == setTargetName::class.java) {
             setCameraFactoryProvider(gson, excluder, fieldNamingStrategy)
        } else if (Logger.LogLevel::class.java.isAssignableFrom(rawType)) {
             // Accepts Logger.LogLevel itself and every subtype, so a raw class taken from a
             // subclass instance still lands on this builder.
             notifySelectionUpdateEnd(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PopAuthenticationSchemeInternal::class.java) {
             // PopAuthenticationSchemeInternal and BearerAuthenticationSchemeInternal are compared
             // by equality in separate branches, so each gets its own builder and neither branch
             // catches the other.
             getOnBackground_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == emptyInstance::class.java) {
             getUseCaseConfig(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatUnvalidatedEquipmentResponse::class.java) {
             // CatUnvalidatedEquipmentResponse and CatAddUnvalidatedAssetResponse are distinct
             // exact matches, so the two responses are built independently.
             onSuccess(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetOccurrenceRationalizationResponse.MinValModel::class.java) {
             removeSessionCaptureCallback(gson, excluder, fieldNamingStrategy)
        } else if (rawType == DealerModel::class.java) {
             onFailure(gson, excluder, fieldNamingStrategy)
        } else if (rawType == ManufacturerSpecificData::class.java) {
             getImageQueueDepth(gson, excluder, fieldNamingStrategy)
        } else if (rawType == onImageClose::class.java) {
             onSuggestedResolutionUpdated(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody::class.java) {
             // Only the nested PMAssetEnrollmentBody matches here. The enclosing
             // PMAssetEnrollmentStateResponse is tested much later and goes to getTorchState
             // instead.
             onOpened(gson, excluder, fieldNamingStrategy)
        } else if (rawType == ADALTokenCacheItem::class.java) {
             // ADALTokenCacheItem and ADALUserInfo have separate exact branches, and a raw class
             // must equal one of them to reach its builder.
             getPrimaryVariant_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == TelemetryConfiguration::class.java) {
             isOpen(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetIntervalModel::class.java) {
             getSensorRotationDegrees(gson, excluder, fieldNamingStrategy)
        } else if (rawType == onOptionMatched::class.java) {
             getImageInfo(gson, excluder, fieldNamingStrategy)
        } else if (rawType == DevicePopManager::class.java) {
             `lightColors_2qZNXz8$default`(gson, excluder, fieldNamingStrategy)
        } else if (Environment::class.java.isAssignableFrom(rawType)) {
             // Accepts Environment and any subtype. Because this test sits high in the chain, any
             // class below that is assignable to Environment would be routed here instead.
             `access$Button$lambda_1`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AddressInfo::class.java) {
             `lambda$onUseCaseUpdated$7$androidx_camera_camera2_internal_Camera2CameraImpl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$createPipeline$3$androidx_camera_core_ImageCapture`::class.java) {
             setTargetRotation(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PL161DataModel::class.java) {
             // PL161DataModel is matched exactly. The PL161GetDCNsTask nested classes have three
             // separate branches further down.
             onCameraControlUpdateSessionConfig(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AnyOrganizationalAccount::class.java) {
             buttonColors_ro_MJ88(gson, excluder, fieldNamingStrategy)
        } else if (rawType == GetOmsTask.OmsResponse.Body::class.java) {
             // Only the nested Body class matches here, and GetOmsTask.OmsResponse itself is
             // tested later with a different builder. Both tests use equality, so their order does
             // not matter.
             createCaptureRequestOption(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMPartsModel::class.java) {
             unpack(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatGenericResponse::class.java) {
             // Matches CatGenericResponse exactly. A subclass of it would pass this test only if
             // the chain compared by assignability, which it does not here.
             onUseCaseUpdated(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getBackpressureStrategy::class.java) {
             onDetached(gson, excluder, fieldNamingStrategy)
        } else if (rawType == FailedRequest::class.java) {
             getSecondary_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatNotificationResult::class.java) {
             // CatNotificationResult and its nested CatNotifText are separate branches, so the
             // outer class and the nested class each get their own builder.
             `lambda$openCaptureSession$0$androidx_camera_camera2_internal_SynchronizedCaptureSessionBaseImpl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getAvailableCamerasLimiter::class.java) {
             getSchedulerHandler(gson, excluder, fieldNamingStrategy)
        } else if (rawType == SSOStateSerializer::class.java) {
             `access$awaitMouseEventDown`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$new$0$androidx_camera_core_ImageAnalysisNonBlockingAnalyzer$CacheAnalyzingImageProxy`::class.java) {
             setDefaultResolution(gson, excluder, fieldNamingStrategy)
        } else if (setDefaultNavigationContentDescription.clearPrivateUserAttributes::class.java.isAssignableFrom(rawType)) {
             // Tests a nested type of setDefaultNavigationContentDescription by assignability. Its
             // sibling nested type getApp is handled the same way further down, and a class
             // assignable to both would stop at this branch first.
             setOnInflateListener(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getMeteringPointsAf::class.java) {
             `lambda$setAnalyzer$1$androidx_camera_core_ImageAnalysis`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == BrokerRequest::class.java) {
             getOnPrimary_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PublicClientApplicationConfiguration::class.java) {
             // PublicClientApplicationConfiguration needs an exact match, so a subclass of it
             // falls through to the remaining tests and, if unlisted, to null.
             nextSelectableId(gson, excluder, fieldNamingStrategy)
        } else if (rawType == setTargetClass::class.java) {
             getAutoCancelDurationInMillis(gson, excluder, fieldNamingStrategy)
        } else if (rawType == ClaimsRequest::class.java) {
             // ClaimsRequest, RequestedClaim and RequestedClaimAdditionalInformation are three
             // separate exact branches, so each class reaches a different builder.
             unsubscribe(gson, excluder, fieldNamingStrategy)
        } else if (setDefaultNavigationContentDescription.getApp::class.java.isAssignableFrom(rawType)) {
             // Second assignability test on a setDefaultNavigationContentDescription nested type.
             // It is reached only by classes that failed the earlier clearPrivateUserAttributes
             // test.
             setLayoutInflater(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetOccurrenceRationalizationResponse.MaxValModel::class.java) {
             onCaptureBufferLost(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getMinZoom::class.java) {
             getAfMode(gson, excluder, fieldNamingStrategy)
        } else if (rawType == Address::class.java) {
             // Address and AddressInfo are different classes tested by equality, so the two are
             // never confused whatever their positions.
             getCameraControlInternal(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatFaqModel::class.java) {
             onUseCaseReset(gson, excluder, fieldNamingStrategy)
        } else if (rawType == DCNDataModel::class.java) {
             release(gson, excluder, fieldNamingStrategy)
        } else if (rawType == HttpConfiguration::class.java) {
             getHandleColor_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == SOSDataResponseModel::class.java) {
             containsOption(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CameraUnavailableException::class.java) {
             // Only the outer CameraUnavailableException matches here by equality. Its nested
             // getApp type is tested much later by assignability and goes to a different builder.
             `lambda$shutdownInternal$11$androidx_camera_core_CameraX`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == BrowserDescriptor::class.java) {
             `access$getDefaultOutgoingSpec$p`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatNotificationResult.CatNotifText::class.java) {
             `lambda$startWithDeferrableSurface$1$androidx_camera_camera2_internal_SynchronizedCaptureSessionBaseImpl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == BrokerResult::class.java) {
             getSecondaryVariant_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == setUseCaseConfigFactoryProvider::class.java) {
             setDeviceSurfaceManagerProvider(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getCameraFactoryProvider::class.java) {
             getDeviceSurfaceManagerProvider(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AnyPersonalAccount::class.java) {
             elevation(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AzureActiveDirectoryCloud::class.java) {
             // AzureActiveDirectoryCloud and AzureActiveDirectorySlice are each routed by exact
             // equality to their own builder.
             `getLambda_1$material_release`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetOccurrenceModel::class.java) {
             getCameraQuirks(gson, excluder, fieldNamingStrategy)
        } else if (rawType == LastRequestTelemetry::class.java) {
             getLocalColors(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatSCVSearchAccountsTask.AccountsResponse::class.java) {
             `Camera2Config$DefaultProvider`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == RequestedClaim::class.java) {
             hasSelection(gson, excluder, fieldNamingStrategy)
        } else if (AccountMode::class.java.isAssignableFrom(rawType)) {
             // Accepts AccountMode and any subtype, like the other assignability branches. It is
             // checked before every branch below it.
             getBackgroundColor_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$createPipeline$0$androidx_camera_core_ImageAnalysis`::class.java) {
             setMaxResolution(gson, excluder, fieldNamingStrategy)
        } else if (rawType == RequestedClaimAdditionalInformation::class.java) {
             notifySelectionUpdateSelectAll(gson, excluder, fieldNamingStrategy)
        } else if (rawType == ActiveDirectoryFederationServicesAuthority::class.java) {
             getTextButtonContentPadding(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatFaultCodesResponse.FaultCodeModel::class.java) {
             onUseCaseInactive(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$getCloseFuture$0$androidx_camera_core_ProcessingImageReader`::class.java) {
             setViewPortCropRect(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetOccurrenceRationalizationResponse::class.java) {
             addSource(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getMeteringPointsAwb::class.java) {
             getUseCaseConfigBuilder(gson, excluder, fieldNamingStrategy)
        } else if (rawType == FaultCodeCountModel::class.java) {
             onCameraAvailable(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AllAccounts::class.java) {
             textButtonColors_RGew2ao(gson, excluder, fieldNamingStrategy)
        } else if (rawType == FuelLevelModel::class.java) {
             onCameraControlCaptureRequests(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatCheckMinimumVersionTask.VersionResponse::class.java) {
             onBind(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetOccurrenceRationalizationResponse.DeviationModel::class.java) {
             getImplementationType(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatCredentials::class.java) {
             // CatCredentials and LoginResponse each need an exact match and map to different
             // builders.
             `lambda$executeMeteringAction$4$androidx_camera_camera2_internal_FocusMeteringControl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$analyzeImage$1$androidx_camera_core_ImageAnalysisAbstractAnalyzer`::class.java) {
             setBackpressureStrategy(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AzureActiveDirectoryAuthority::class.java) {
             // Exact equality means AzureActiveDirectoryB2CAuthority,
             // ActiveDirectoryFederationServicesAuthority and UnknownAuthority never fall into
             // this branch, even if they extend AzureActiveDirectoryAuthority; each has its own
             // branch.
             TextButton(gson, excluder, fieldNamingStrategy)
        } else if (rawType == SOSAlertResponseModel::class.java) {
             `lambda$release$1$androidx_camera_camera2_internal_CaptureSession`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == LoginResponse::class.java) {
             getCaptureOptionUnpacker(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetOccurrenceChecklistResponse::class.java) {
             getLensFacing(gson, excluder, fieldNamingStrategy)
        } else if (rawType == JWSBuilder.JwsHeader::class.java) {
             // JWSBuilder.JwsHeader and JWSBuilder.Claims are separate nested classes with
             // separate builders.
             mouseSelectionDetector(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CurrentRequestTelemetry::class.java) {
             getPrimary_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == ForgotPasswordResponse::class.java) {
             addSessionCaptureCallback(gson, excluder, fieldNamingStrategy)
        } else if (rawType == BearerAuthenticationSchemeInternal::class.java) {
             getOnError_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == SOSModel::class.java) {
             `lambda$startFocusAndMetering$1$androidx_camera_camera2_internal_FocusMeteringControl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == DeviceKeyManager::class.java) {
             contentColorFor_ek8zF_U(gson, excluder, fieldNamingStrategy)
        } else if (rawType == GetOmsTask.OmsResponse::class.java) {
             // Matches the outer OmsResponse only. Its nested Body was routed much earlier.
             getCameraXConfig(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AzureActiveDirectoryB2CAuthority::class.java) {
             getBackground_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$createPipeline$0$androidx_camera_core_Preview`::class.java) {
             setSurfaceProvider(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetResponse::class.java) {
             getZoomState(gson, excluder, fieldNamingStrategy)
        } else if (rawType == JWSBuilder.Claims::class.java) {
             getLocalTextSelectionColors(gson, excluder, fieldNamingStrategy)
        } else if (rawType == AzureActiveDirectorySlice::class.java) {
             `getLambda_3$material_release`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMDueParameterModel::class.java) {
             onCaptureSequenceCompleted(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PL161GetDCNsTask.PL161DCNsResponse::class.java) {
             // PL161DCNsResponse, PL161DCNsModel and PL161DealerCustomerModel are three exact
             // branches, so each nested class of PL161GetDCNsTask reaches its own builder.
             getDeviceStateCallback(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatFaultCodesResponse.TimeSeries::class.java) {
             `lambda$release$3$androidx_camera_camera2_internal_Camera2CameraImpl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getMeteringPointsAe::class.java) {
             onAttached(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$analyzeImage$0$androidx_camera_core_ImageAnalysisAbstractAnalyzer`::class.java) {
             setTargetAspectRatio(gson, excluder, fieldNamingStrategy)
        } else if (rawType == VIPChallengeResponse::class.java) {
             // VIPChallengeResponse, ForgotPasswordResponse and CatNeedHelpResponse are tested
             // separately by equality, so each response goes to a different builder.
             getCameraId(gson, excluder, fieldNamingStrategy)
        } else if (rawType == isAutoCancelEnabled::class.java) {
             analyze(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getActivityIndex::class.java) {
             getHistorySize(gson, excluder, fieldNamingStrategy)
        } else if (rawType == hasProfile::class.java) {
             resetZoom(gson, excluder, fieldNamingStrategy)
        } else if (rawType == ADALUserInfo::class.java) {
             contentColor(gson, excluder, fieldNamingStrategy)
        } else if (rawType == setTitleMarginTop::class.java) {
             setInflatedId(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMUtilizationModel::class.java) {
             transformSurfaceConfig(gson, excluder, fieldNamingStrategy)
        } else if (rawType == getDefaultConfig::class.java) {
             setAnalyzer(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMDueDetailModel::class.java) {
             onCaptureProgressed(gson, excluder, fieldNamingStrategy)
        } else if (rawType == `lambda$shutdownInternal$10$androidx_camera_core_CameraX`::class.java) {
             getUseCaseConfigFactoryProvider(gson, excluder, fieldNamingStrategy)
        } else if (rawType == OpenIdProviderConfiguration::class.java) {
             Saver(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatAssetModel::class.java) {
             onUseCaseActive(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PL161GetDCNsTask.PL161DCNsModel::class.java) {
             getCaptureRequestOptions(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CVAccountModel::class.java) {
             `lambda$onUseCaseReset$8$androidx_camera_camera2_internal_Camera2CameraImpl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatAddUnvalidatedAssetResponse::class.java) {
             `lambda$release$2$androidx_camera_camera2_internal_Camera2CameraImpl`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetEnrollmentStateResponse::class.java) {
             // The outer enrollment response is reached only if its exact class is requested. A
             // request for its nested body never gets this far, because it matched much earlier.
             getTorchState(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMAssetBaseCycleModel::class.java) {
             getCameraCharacteristicsCompat(gson, excluder, fieldNamingStrategy)
        } else if (rawType == GenerateShrResult::class.java) {
             incomingAnimationSpecForInteraction(gson, excluder, fieldNamingStrategy)
        } else if (SdkType::class.java.isAssignableFrom(rawType)) {
             // Accepts SdkType and any subtype. A subtype would only reach here after failing
             // every test above it.
             `getSwipeableState$material_release`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == UnknownAudience::class.java) {
             Button(gson, excluder, fieldNamingStrategy)
        } else if (rawType == ContactInfo::class.java) {
             onCameraUnavailable(gson, excluder, fieldNamingStrategy)
        } else if (CameraUnavailableException.getApp::class.java.isAssignableFrom(rawType)) {
             // Assignability test on the nested getApp type of CameraUnavailableException. It is
             // independent of the earlier exact test on the outer class.
             `lambda$initAndRetryRecursively$8$androidx_camera_core_CameraX`(gson, excluder, fieldNamingStrategy)
        } else if (onHover::class.java.isAssignableFrom(rawType)) {
             // onHover and, a few branches later, isInfoEnabled are tested by assignability.
             // Classes implementing or extending them are routed here as long as no earlier test
             // caught them first.
             onInflate(gson, excluder, fieldNamingStrategy)
        } else if (rawType == isOverflowMenuShowing::class.java) {
             onNestedScroll(gson, excluder, fieldNamingStrategy)
        } else if (rawType == CatNeedHelpResponse::class.java) {
             `lambda$run$0$androidx_camera_camera2_internal_Camera2CameraImpl$StateCallback$ScheduledReopen`(gson, excluder, fieldNamingStrategy)
        } else if (isInfoEnabled::class.java.isAssignableFrom(rawType)) {
             InitializationException(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMSmuDetailModel::class.java) {
             onCaptureStarted(gson, excluder, fieldNamingStrategy)
        } else if (rawType == UnknownAuthority::class.java) {
             getError_0d7_KjU(gson, excluder, fieldNamingStrategy)
        } else if (rawType == onCameraControlReady::class.java) {
             `lambda$preTakePicture$11$androidx_camera_core_ImageCapture`(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PL161GetDCNsTask.PL161DealerCustomerModel::class.java) {
             getCaptureRequestTemplate(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PMDataModel::class.java) {
             onCaptureSequenceAborted(gson, excluder, fieldNamingStrategy)
        } else if (rawType == PL161AddTaskResponse::class.java) {
            // Last entry in the chain. A raw class reaching this test has failed every test above
            // it, so a PL161AddTaskResponse lookup pays for every earlier comparison. Appending a
            // new class here changes no existing routing, whereas inserting an assignability test
            // higher up can.
            onOpenAvailable(gson, excluder, fieldNamingStrategy)
        } else {
            // No match: null is returned for every unlisted class, including subclasses of classes
            // that have only exact branches. The null passes through the cast unchanged because
            // the target type is nullable.
            null
        }) as getConstraints_msEJaDk<T>?
    }

    /**
     * Created once when the class is initialized and shared by all instances and all calls. Every
     * builder receives these same two objects, so any state they hold is shared by all the
     * builders.
     */
    public companion object {
        /**
         * Passed as the second argument to every builder in the chain. As a val it is never
         * replaced after initialization.
         */
        private val excluder: getSelectableId = getSelectableId()
        /**
         * Passed as the third argument to every builder, next to excluder, with the same lifetime
         * and sharing.
         */
        private val fieldNamingStrategy: setLayoutResult = setLayoutResult()
    }
}
