/*
 * Supplies the URLs, identifiers and query option names the app uses for its external services.
 * Getters that wrap a base in host let the corelink.server property replace that base while
 * keeping the suffix. The others return fixed text that the property never changes.
 */
package com.cat.corelink.http;

import android.net.Uri;

import com.cat.corelink.textmanager.ITextManager;

import java.util.Locale;

import o.TextTranslationManager;

public class CatAppApiConstants extends BaseApiConstants {
    public String getCountryUrl() {
        // With the property set to some server S this yields S/countries; unset, it yields the
        // static host plus /countries.
        return host("https://static.vendor.example/app-static") + "/countries";
    }

    public String getLanguageUrl() {
        return host("https://static.vendor.example/app-static") + "/supported_langs.json?raw=true";
    }

    public String getCloudinaryBaseUrl() {
        return host("https://api.cloudinary.com") + "/v1_1";
    }

    public String getCloudinaryUploadSuffix() {
        // A relative suffix with no leading slash, unlike the other values here.
        return "image/upload";
    }

    public String getGoogleAnalyticsTrackingId() {
        return "YOUR_GA_TRACKING_ID";
    }

    public String getEDUrl() {
        return host("https://data.vendor.example/ed/rest") + "/equipmentInfo";
    }

    public String getFAQUrl() {
        return host("https://static.vendor.example/app-static") + "/faqv2";
    }

    public String getGuestUrl() {
        return host("https://app.vendor.example");
    }

    public String getFMTInspectURL() {
        // A format string: a serial number takes the place of %s.
        return "catinspect://fleetAsset?serialNumber=%s";
    }

    public String getFMTInspectPlayStoreURL() {
        return "https://play.google.com/store/apps/details?id=com.cat.desd.mobile.inspect";
    }

    public String getZeplinURL() {
        return "https://portal.dealer.example/";
    }

    public String getWeatherStackURL() {
        return host("https://api.weatherstack.com") + "/current";
    }

    /**
     * Not passed through host, so this redirect stays fixed even when the server property is set;
     * getMCCRegistrationURL embeds it.
     */
    public String getMCCRedirectURI() {
        return "https://app.vendor.example";
    }

    private String getMCCUrl() {
        return "https://account.vendor.example/";
    }

    public String getCATAppShareUrl() {
        return "https://app.vendor.example/download";
    }

    public String getCWSIDLoginUrl() {
        // Built on getBaseUrl, so it follows both the server property and any subclass that
        // overrides getBaseUrl.
        return getBaseUrl() + "/oauth";
    }

    public String getPCCBaseUrl() {
        return host("https://store.vendor.example") + "/webapp";
    }

    public String getPCCSerialNumberURL() {
        return host("https://store.vendor.example") + "/webapp/wcs/stores/servlet/deepLinkSnum";
    }

    public String getPCCQuickCartUrl() {
        return host("https://store.vendor.example") + "/webapp/wcs/stores/servlet/CATSISIntegration";
    }

    public String getMCCRegistrationOptionsExternalCreation() {
        return "catExternalAccountCreationDealerSelection=true";
    }

    private String getMCCRegistrationRedirectUriOption() {
        return "catExternalAccountCreationDealerSelectionRedirectURL";
    }

    private String getMCCRegistrationCreationSrc() {
        return "catExternalAccountCreationSource";
    }

    private String getMCCRegistrationCatLocaleOption() {
        return "catLocale";
    }

    private String getMPCCUrl() {
        return "https://shop.vendor.example/";
    }

    /**
     * Joins the parts without percent-encoding, so the redirect URI goes with its colon and
     * slashes unescaped. The locale is the default locale's toString, such as en_US.
     */
    public String getMCCRegistrationURL() {
        return (getMCCUrl() +
                "?" + getMCCRegistrationOptionsExternalCreation() +
                "&" + getMCCRegistrationRedirectUriOption() + "=" + getMCCRedirectURI() +
                "&" + getMCCRegistrationCatLocaleOption() + "=" + Locale.getDefault().toString() +
                "&" + getMCCRegistrationCreationSrc() + "=YOUR_APP_SOURCE" );
    }

    /**
     * Appends one language segment to the firmware base: the device language's short name when
     * that language is supported, otherwise the default language's, giving /firmware/<short name>.
     */
    public String getFirmwareUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(host(" https://static.vendor.example/app-static") + "/firmware");

        if (ITextManager.Language.isSupported(TextTranslationManager.getInstance().getDeviceLanguageCode().getShortName())) {
            builder.appendEncodedPath(
                    TextTranslationManager.getInstance()
                                       .getDeviceLanguageCode()
                                       .getShortName());
        } else {
            builder.appendEncodedPath(ITextManager.Language.DEFAULT.getShortName());
        }

        return builder.toString();
    }
}
