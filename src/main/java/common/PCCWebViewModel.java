package common;

import android.app.Application;
import android.net.Uri;

import com.cat.corelink.http.CatAppApiConstants;

import java.util.HashMap;
import java.util.Map;

import o.AppUtils;

/**
 * What the parts store page is opened with: its URL, the asset's serial number, dealer code and
 * parts list, and whether it was opened for a maintenance parts order.
 */
public class PCCWebViewModel extends BaseViewModel<PCCWebNavigator> {
    private String url;
    private String assetSerialNumber;
    private String assetDealerCode;
    private String assetPartsXml;
    private boolean requestPCCForPm;
    private boolean requestPCCDeepLinkForPm;

    public PCCWebViewModel(Application application) {
        super(application);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAssetSerialNumber(String assetSerialNumber) {
        this.assetSerialNumber = assetSerialNumber;
    }

    public String getAssetDealerCode() {
        return assetDealerCode;
    }

    public void setAssetDealerCode(String assetDealerCode) {
        this.assetDealerCode = assetDealerCode;
    }

    public String getAssetPartsXml() {
        return assetPartsXml;
    }

    public void setAssetPartsXml(String assetPartsXml) {
        this.assetPartsXml = assetPartsXml;
    }

    /**
     * The return button of the page: asks the screen to leave the store.
     */
    public void onReturnToCatApp() {
        getNavigator().returnToCatApp();
    }

    public boolean isRequestPCCForPm() {
        return requestPCCForPm;
    }

    public void setRequestPCCForPm(boolean requestPCCForPm) {
        this.requestPCCForPm = requestPCCForPm;
    }

    public boolean isRequestPCCDeepLinkForPm() {
        return requestPCCDeepLinkForPm;
    }

    public void setRequestPCCDeepLinkForPm(boolean requestPCCDeepLinkForPm) {
        this.requestPCCDeepLinkForPm = requestPCCDeepLinkForPm;
    }

    /**
     * True for the store's parts-list integration page of a maintenance order; that page is posted
     * the dealer code and parts list.
     */
    public boolean isPCCPmURL(String pageUrl) {
        return requestPCCForPm && !requestPCCDeepLinkForPm && assetPartsXml != null
                && pageUrl.startsWith(((CatAppApiConstants) getApiFacade().getApiConstants()).getPCCQuickCartUrl());
    }

    public String getB2CAccessToken() {
        return getUser() != null && getUser().getAccessToken() != null ? getUser().getAccessToken() : "";
    }

    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("access_token", getB2CAccessToken());
        return header;
    }

    /**
     * The store page of the asset's serial number in the store's language.
     */
    public String getURLForPCC() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (assetSerialNumber != null) {
            builder.appendQueryParameter("serialNumber", assetSerialNumber);
        }
        builder.appendQueryParameter("langId", AppUtils.getPCCLangID());
        return builder.build().toString();
    }
}
