/*
 * Opens the PCC screen through BaseActivity.moveToPCC, passing a Bundle whose url and flags depend
 * on which API call succeeds. moveToPCC checks connectivity, shows a progress dialog and asks for
 * a cart deep link, and a usable link opens that page. Otherwise, moveToPCCPartsForm requests
 * parts XML and sends it to the quick cart URL. If that second call also fails, the PCC home page
 * for the asset serial number opens with pcc_pm set. Every route that gets past the connectivity
 * check ends in one moveToPCC call with a freshly built Bundle.
 */
package o;

import android.os.Bundle;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.pm.pcc.PMGenerateDeepLinkResponse;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCXMLResponse;

public final class PccNavigator {
    public static void moveToPCCHomePage(BaseActivity baseActivity, String str, NavigationOrigin navigationOrigin) {
        // Defaults pcc_pm to false; the fallbacks below call the four-argument form with true.
        moveToPCCHomePage(baseActivity, str, navigationOrigin, false);
    }

    public static void moveToPCCHomePage(BaseActivity baseActivity, String str, NavigationOrigin navigationOrigin, boolean pccPm) {
        Bundle bundle = new Bundle();
        // The cast requires the facade's constants to be CatAppApiConstants; any other type throws
        // ClassCastException here.
        bundle.putString("url", ((CatAppApiConstants) baseActivity.getApiFacade().getApiConstants()).getPCCSerialNumberURL());
        bundle.putString("serial_number", str);
        bundle.putBoolean("pcc_pm", pccPm);
        // putSerializable only accepts NavigationOrigin because it is Serializable, and it is
        // stored under the navigationOrigin key on every route.
        bundle.putSerializable("navigationOrigin", navigationOrigin);
        baseActivity.moveToPCC(bundle);
    }

    public static void moveToPCCDeepLinkList(BaseActivity baseActivity, PMGenerateDeepLinkResponse pMGenerateDeepLinkResponse, NavigationOrigin navigationOrigin) {
        Bundle bundle = new Bundle();
        // Uses the response's redirect URL as given; moveToPCC only calls this method after
        // checking that the URL is not null.
        bundle.putString("url", pMGenerateDeepLinkResponse.redirectUrl);
        bundle.putBoolean("pcc_pm", true);
        // Only this route sets pcc_pm_deep_link; the home and parts routes leave it out of the
        // Bundle.
        bundle.putBoolean("pcc_pm_deep_link", true);
        bundle.putSerializable("navigationOrigin", navigationOrigin);
        baseActivity.moveToPCC(bundle);
    }

    // Without a cart link the parts go to the store's parts list page as a posted form (dealer code and
    // the parts XML); the PCC home page is left when no parts XML can be generated either.
    private static void moveToPCCPartsForm(final BaseActivity baseActivity, final PMGeneratePCCRequest pMGeneratePCCRequest, final NavigationOrigin navigationOrigin) {
        baseActivity.getApiFacade().postPMGeneratePCCXML(pMGeneratePCCRequest, new IApiTask.Callback<PMGeneratePCCXMLResponse>() {
            @Override
            public final void onSuccess(PMGeneratePCCXMLResponse pMGeneratePCCXMLResponse) {
                // A null response, a false success flag or a null xml each fall back to the home
                // page for the same serial number, with pcc_pm set to true.
                if (pMGeneratePCCXMLResponse == null || !pMGeneratePCCXMLResponse.success || pMGeneratePCCXMLResponse.xml == null) {
                    PccNavigator.moveToPCCHomePage(baseActivity, pMGeneratePCCRequest.getAssetSerialNumber(), navigationOrigin, true);
                    return;
                }
                Bundle bundle = new Bundle();
                // The quick cart URL, together with the dealer code and part_store_xml, makes up
                // the data sent to the parts list page.
                bundle.putString("url", ((CatAppApiConstants) baseActivity.getApiFacade().getApiConstants()).getPCCQuickCartUrl());
                bundle.putString("serial_number", pMGeneratePCCRequest.getAssetSerialNumber());
                bundle.putBoolean("pcc_pm", true);
                bundle.putString("dealer_code", pMGeneratePCCRequest.getDealerCode());
                bundle.putString("part_store_xml", pMGeneratePCCXMLResponse.xml);
                bundle.putSerializable("navigationOrigin", navigationOrigin);
                baseActivity.moveToPCC(bundle);
            }

            @Override
            public final void onFailure(Object obj) {
                // No progress dialog is shown around this second request, so a failure navigates
                // straight away.
                PccNavigator.moveToPCCHomePage(baseActivity, pMGeneratePCCRequest.getAssetSerialNumber(), navigationOrigin, true);
            }
        });
    }

    // Falls back to the store's parts list page when no deep link can be generated.
    public static void moveToPCC(final BaseActivity baseActivity, final PMGeneratePCCRequest pMGeneratePCCRequest, final NavigationOrigin navigationOrigin) {
        // When offline, only the no-internet dialog appears, and no progress dialog or request
        // starts.
        if (!baseActivity.isOnline()) {
            baseActivity.showNoInternetDialog();
            return;
        }
        // Each callback below hides this dialog before choosing a destination.
        baseActivity.showProgressDialog();
        baseActivity.getApiFacade().postPMGeneratePCCCartLink(pMGeneratePCCRequest, new IApiTask.Callback<PMGenerateDeepLinkResponse>() {
            @Override
            public final void onSuccess(PMGenerateDeepLinkResponse pMGenerateDeepLinkResponse) {
                // Navigation runs in the dismissal listener, so the next screen opens only after
                // the dialog has closed.
                baseActivity.hideProgressDialog(new ProgressDialogListener() {
                    @Override
                    public final void onProgressDialogDismissed() {
                        // A null response, a response code other than the string "200", or a
                        // missing redirect URL all fall back to the parts list page.
                        if (pMGenerateDeepLinkResponse == null || !"200".equals(pMGenerateDeepLinkResponse.responseCode) || pMGenerateDeepLinkResponse.redirectUrl == null) {
                            AppLogger.log("postPMGeneratePCCCartLink", "postPMGeneratePCCCartLink has error");
                            PccNavigator.moveToPCCPartsForm(baseActivity, pMGeneratePCCRequest, navigationOrigin);
                            return;
                        }
                        PccNavigator.moveToPCCDeepLinkList(baseActivity, pMGenerateDeepLinkResponse, navigationOrigin);
                    }
                });
            }

            @Override
            public final void onFailure(Object obj) {
                // An API failure takes the same parts list page fallback.
                baseActivity.hideProgressDialog(new ProgressDialogListener() {
                    @Override
                    public final void onProgressDialogDismissed() {
                        AppLogger.log("postPMGeneratePCCCartLink", "postPMGeneratePCCCartLink has Api error");
                        PccNavigator.moveToPCCPartsForm(baseActivity, pMGeneratePCCRequest, navigationOrigin);
                    }
                });
            }
        });
    }
}
