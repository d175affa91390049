/*
 * Shows one page, passed as the "url" extra, in a WebView that is built in code and added to a
 * FrameLayout, with JavaScript on and caching off. Cookies, cache and history are cleared both
 * before the first load and during onDestroy, so a visit does not inherit state from an earlier
 * instance. Links whose scheme is not http or https are handed to another app through ACTION_VIEW,
 * and the screen then closes. Back steps through the WebView's history before finishing. The
 * analytics screen id comes from comparing the same extra against several configured link strings.
 */
package com.cat.corelink.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cat.corelink.R;

import o.BaseViewHolder;
import androidx.core.content.ContextCompat;
import analytics.AnalyticsEnums;

public class WebViewActivity extends BaseActivity {

    /**
     * Declares no bound views of its own; it only wraps layout_status_holder for the base class.
     */
    public final class ViewHolder extends BaseViewHolder<Object> {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected FrameLayout container;
    WebView webView;
    String url;

    /**
     * The "url" key written here must match the key that onCreate and getScreenId read back.
     */
    public static void start(Context cxt, String url) {
        Intent intent = new Intent(cxt, WebViewActivity.class);
        intent.putExtra("url", url);
        cxt.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getWebViewLayout());

        container = (FrameLayout) findViewById(R.id.container);
        // Creating the WebView in code, rather than inflating it, lets onDestroy detach it from
        // the container and destroy it.
        webView = new WebView(this);
        container.addView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Clearing before any load means history, cached pages and cookies left by a previous
        // instance cannot affect this page.
        webView.clearHistory();
        webView.clearCache(true);
        clearCookies();

        url = getIntent().getStringExtra("url");

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself. For another scheme,
                // such as "mailto:a@b", an ACTION_VIEW intent opens it elsewhere, this activity
                // finishes and true stops the WebView from loading it.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // Non-HTTP schemes (tel:, mailto:, ...) are handed to another app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    WebViewActivity.this.finish();
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the error description is shown as a toast; the screen stays open.
                Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        if (url != null) webView.loadUrl(url);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // The extra is compared by exact string equality against each configured link in turn, and
        // the first match wins. Any other value falls through to CWS_LOGIN_SCREEN.
        String link = getIntent().getStringExtra("url");
        if (link.equals(getTextManager().getStringById(R.string.eula_link))) {
            return AnalyticsEnums.ScreenName.EULA_SCREEN;
        }
        if (link.equals(getTextManager().getStringById(R.string.privacy_link))) {
            return AnalyticsEnums.ScreenName.PRIVACY_POLICY_SCREEN;
        }
        if (link.equals(getTextManager().getStringById(R.string.osla_link))) {
            return AnalyticsEnums.ScreenName.OPEN_SOURCE_SCREEN;
        }
        if (link.equals(getTextManager().getStringById(R.string.activate_learn_more_link))) {
            return AnalyticsEnums.ScreenName.ACTIVATE_SCREEN;
        }
        return AnalyticsEnums.ScreenName.CWS_LOGIN_SCREEN;
    }

    @Override
    public void onBackPressed() {
        // webView is null after onDestroy, so this then just finishes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached first, its state is wiped, about:blank replaces the current
        // page, and only then is it paused and destroyed. Nulling the field makes onBackPressed
        // skip it afterwards. pauseTimers acts on every WebView in the process, not only this one.
        if (webView != null) {
            container.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            clearCookies();
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    protected void clearCookies() {
        // From API 22, removeAllCookies runs asynchronously without a callback and flush persists
        // the result. Older versions wrap the deprecated removal calls in a CookieSyncManager
        // session and sync to write them to storage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {

            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    protected BaseViewHolder<Object> initViewHolder() {
        View view = findViewById(R.id.layout_status_holder);
        return new ViewHolder(view);
    }

    @Override
    protected void initWindowFeatures() {
        // On API 21 and later, the status bar is painted black and the navigation bar takes
        // colorPrimary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.BLACK);
            // navigation bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }

        }

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * A subclass may return another layout, but it still needs the container, back_button and
     * layout_status_holder ids that this class looks up.
     */
    protected int getWebViewLayout() {
        return R.layout.status_webview;
    }
}
