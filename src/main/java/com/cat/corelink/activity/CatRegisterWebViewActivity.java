/*
 * Hosts the registration page in a web view and closes the screen with RESULT_OK once the page
 * navigates to the redirect URI. onCreate clears the toolbar margins, shows a progress dialog and
 * installs two clients. The WebViewClient watches each page start for the redirect URL and, when a
 * Create-Account page finishes, injects a style that hides its gdprSection element and hides the
 * progress dialog. The WebChromeClient accepts every JavaScript dialog without showing it.
 */
package com.cat.corelink.activity;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cat.corelink.R;
import com.cat.corelink.http.CatAppApiConstants;

/**
 * Provides register functionality which shows registration screen from MCC web
 */
public class CatRegisterWebViewActivity extends WebViewActivity {

    /**
     * Layout resource used for this screen's web view.
     */
    @Override
    protected int getWebViewLayout() {
        return R.layout.fragment_webview_registration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View toolbar = findViewById(R.id.tb_header);
        // Margins are reset only when the params carry margins; other param types are left as they
        // are.
        if (toolbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).setMargins(0, 0, 0, 0);
            // Changing the params object in place does not relayout the view by itself, so a
            // layout pass is requested.
            toolbar.requestLayout();
        }
        // The dialog is hidden in onPageFinished, and only after a page whose URL contains
        // Create-Account.
        showProgressDialog("", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Both checks are substring tests on the starting URL. A URL holding the redirect
                // URI and also the external-creation value keeps loading here instead of closing
                // the screen.
                if ((url.contains(((CatAppApiConstants) getApiConstants()).getMCCRedirectURI()))
                        &&
                        !(url.contains(((CatAppApiConstants) getApiConstants()).getMCCRegistrationOptionsExternalCreation()))
                        ) {
                    // The returned Intent carries no extras; the caller gets only the result code.
                    Intent data = new Intent();
                    CatRegisterWebViewActivity.this.setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url.contains("Create-Account")) {
                    String css = "#gdprSection { display : none }";
                    // A javascript: URL runs the script in the loaded page. It appends a style
                    // element to head so the gdprSection element is not displayed.
                    view.loadUrl("javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            // Tell the browser to BEGIN our injected code
                            "style.innerHTML = '" + css + "';" +
                            // Tell the browser to END our injected code
                            "parent.appendChild(style)" +
                            "})()");
                    hideProgressDialog(null);
                }
            }
        });
        // Each handler confirms the result and returns true, so no native dialog appears and every
        // alert, confirm and prompt counts as accepted.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final android.webkit.JsPromptResult result) {
                result.confirm();
                return true;
            }
        };
        webView.setWebChromeClient(wvcc);
        // DOM storage is on for the page scripts. With multiple windows off, requests for a new
        // window stay in this single view.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
    }
}
