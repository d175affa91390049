/*
 * Connects OkHttp's cookie handling to the WebView CookieManager so network calls and web views
 * share one cookie store. Cookies from a response are stored under the full request URL. Cookies
 * for a request are read back for that URL and parsed into OkHttp Cookie objects.
 */
package o;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class WebviewCookieJar implements CookieJar {

    private static final String TAG = "com.cat.corelink.pccweb.WebviewCookieHandler";

    private final CookieManager cookieManager;

    public WebviewCookieJar() {
        this.cookieManager = CookieManager.getInstance();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();

        for (Cookie cookie : cookies) {
            // Each cookie's full string, attributes included, is stored separately; the loop logs
            // the URL and cookie name but not the cookie's value.
            cookieManager.setCookie(urlString, cookie.toString());
            AppLogger.log(TAG,"saveFromResponse URL" + urlString);
            AppLogger.log(TAG,"saveFromResponse Cookie" + cookie.name());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookieList;
        String urlString = url.toString();
        String cookies = cookieManager.getCookie(urlString);
        if (cookies != null && !cookies.isEmpty()) {
            // getCookie joins name=value pairs with "; ", so splitting on ';' yields one pair per
            // entry, leading spaces included.
            String[] cookieHeaders = cookies.split(";");
            cookieList = new ArrayList<>(cookieHeaders.length);
            for (String header : cookieHeaders) {
                cookieList.add(Cookie.parse(url, header));
            }
            AppLogger.log( TAG,"URL Load for Request " + urlString);
            AppLogger.log( TAG,"Cookie Load for Request " + cookieHeaders.length);
            return cookieList;
        }
        // When nothing is stored for the URL, whether null or empty, an immutable empty list is
        // returned.
        return Collections.emptyList();
    }
}
