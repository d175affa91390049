package com.cat.corelink.http;

import com.cat.corelink.http.interfaces.IApiConstants;

/**
 * Base URL shared by every subclass; getCWSIDLoginUrl builds on it.
 */
public abstract class BaseApiConstants implements IApiConstants {

    @Override
    public String getBaseUrl(){
        return host("https://app.vendor.example");
    }

    /**
     * The system property corelink.server (for example http://127.0.0.1:8089), when set, takes the
     * place of the scheme, host and leading path of every server the app calls; without it the
     * given host stays.
     */
    public static String host(String host) {
        return System.getProperty("corelink.server", host);
    }

    /**
     * A link on the app's static content host (the legal pages named in the string resources)
     * follows the same setting; any other link stays as it is.
     */
    public static String link(String url) {
        String content = "https://static.vendor.example/app-static";
        return url.startsWith(content) ? host(content) + url.substring(content.length()) : url;
    }
}
