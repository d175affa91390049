/*
 * Hosts a parts web page in a WebView with its own address bar, back, forward, reload and close
 * controls. onCreate copies the launch extras into the shared view model, which holds the URL,
 * asset data, PM flags and headers, then hardens the WebView settings. setWebViewClients installs
 * the clients and loads either the passed URL or one the view model builds. The WebViewClient
 * keeps every navigation inside this view and swaps the view model's PM URLs for an OkHttp form
 * POST, while the chrome client drives the loading flag and the state of the history buttons.
 * Leaving always goes through a confirm dialog, and onDestroy tears the WebView down.
 */
package com.cat.corelink.pccweb;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.transition.Slide;
import androidx.transition.Transition;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.base.BaseMVVMActivity;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.MalformedURLException;
import java.net.URL;

import analytics.AnalyticsEnums;
import o.AppLogger;
import o.ConfirmDialog;
import o.AppUtils;
import common.PCCWebNavigator;
import common.PCCWebViewModel;
import o.WebviewCookieJar;
import o.ExpandedActionViewBinding;
import androidx.transition.TransitionManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionListenerAdapter;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PCCWebViewActivity extends BaseMVVMActivity<ExpandedActionViewBinding, PCCWebViewModel> implements PCCWebNavigator {

    private static final String TAG = PCCWebViewActivity.class.getName();
    private PCCWebViewModel viewModel;
    private ExpandedActionViewBinding binding;
    /**
     * Set while a campaign slide runs; hideCampaign ignores calls until the transition's end
     * listener clears it.
     */
    private boolean isDismissing;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pcc_webview;
    }

    @Override
    public PCCWebViewModel getViewModel() {
        // ViewModelProvider hands back the same instance for as long as this activity lives; the
        // field cached here is what the rest of the class reads.
        this.viewModel = new ViewModelProvider(this).get(PCCWebViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PCC_WEB_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = getViewDataBinding();

        // The viewModel field is assigned only in getViewModel, so that method must already have
        // run by this point.
        viewModel.setNavigator(this);
        // Loading stays true until the chrome client reports progress 100.
        viewModel.setIsLoading(true);

        // Finishing and returning here skips all WebView setup below; binding is already assigned,
        // so onDestroy can still reach the views.
        if (getUserManager() == null) {
            AppLogger.log(TAG, "getUser returns null, probably because the app process was killed. finishing the activity");
            finish();
            return;
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                viewModel.setUrl(bundle.getString("url"));
                viewModel.setAssetSerialNumber(bundle.getString("serial_number"));
                // Bundle.getBoolean yields false for an absent key, so a launch without these
                // flags takes the non-PM search path.
                viewModel.setRequestPCCForPm(bundle.getBoolean("pcc_pm"));
                viewModel.setRequestPCCDeepLinkForPm(bundle.getBoolean("pcc_pm_deep_link"));
                viewModel.setAssetSerialNumber(bundle.getString("serial_number"));
                viewModel.setAssetDealerCode(bundle.getString("dealer_code"));
                viewModel.setAssetPartsXml(bundle.getString("part_store_xml"));

            } else {
                AppLogger.log(TAG, "PCC BUNDLE MISSING, PLEASE CHECK");
            }
        }


        // This switch is static and affects every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);

        binding.webView.clearHistory();
        // Together with LOAD_NO_CACHE below, each launch starts with no history and every page is
        // fetched from the network.
        binding.webView.clearCache(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setBlockNetworkImage(false);
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // HTTP subresources on an HTTPS page are blocked outright.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.webView.getSettings().setAllowFileAccess(false);
        binding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The clients are installed after the settings so the first load already uses them.
        setWebViewClients();

        WebView webView = binding.webView;
        binding.closeButton.setOnClickListener(view -> this.showExitConfirmDialog());
        binding.reloadButton.setOnClickListener(v -> reload(webView));
        binding.backButton.setOnClickListener(v -> goBack(webView));
        binding.forwardButton.setOnClickListener(v -> goForward(webView));

        // Scrolling down (for example scrollY going from 120 to 180) hides the campaign view and
        // scrolling up shows it again; an unchanged scrollY does nothing.
        binding.webView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            AppLogger.log(TAG, "Scroll position " + scrollY);
            if (scrollY > oldScrollY) {
                AppLogger.log(TAG, "Scroll DOWN");
                hideCampaign(true);
            } else if (scrollY < oldScrollY) {
                AppLogger.log(TAG, "Scroll UP");
                hideCampaign(false);
            }
        });
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            viewModel.setIsLoading(true);
            view.loadUrl(request.getUrl().toString());

            Uri uri = request.getUrl();

            // The bar shows the host plus any port, with no scheme or path; the lock icon appears
            // only for https URLs.
            binding.urlText.setText(uri.getAuthority());
            boolean isSecure = URLUtil.isHttpsUrl(uri.toString());
            binding.secureIcon.setVisibility(isSecure ? View.VISIBLE : View.GONE);

            AppLogger.log(TAG, "shouldOverrideUrlLoading :" + request.getUrl().toString());

            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors are only logged; the default handling still runs.
            AppLogger.log(TAG, "onReceivedError :" + error.getErrorCode() + ":" + error.getDescription());
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            AppLogger.log(TAG, "onReceivedHttpError :" + errorResponse.getStatusCode() + ":" + errorResponse.getReasonPhrase());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            AppLogger.log(TAG, "---------------------------");
            AppLogger.log(TAG, "HOST :" + request.getUrl().getHost());
            AppLogger.log(TAG, "URL :" + request.getUrl());
            AppLogger.log(TAG, "---------------------------");

            // Only URLs the view model recognises as PM pages are rewritten; every other request
            // takes the default path at the end.
            boolean isApiRequest = request.getUrl() != null && viewModel.isPCCPmURL(request.getUrl().toString());

            // PM parts pages are fetched as a form POST carrying the asset's dealer data
            if (isApiRequest) {

                FormBody formBody = new FormBody.Builder()
                        .add("dealerCode", viewModel.getAssetDealerCode())
                        .add("storeId", "21801")
                        .add("PartStoreIntegrationXML", viewModel.getAssetPartsXml())
                        .build();

                OkHttpClient okClient = new OkHttpClient.Builder()
                        .cookieJar(new WebviewCookieJar())
                        .build();

                // Whatever method the page used, the request goes out as a POST carrying the form
                // body and the view model's access token.
                Request okRequest = new Request.Builder()
                        .url(request.getUrl().toString())
                        .method("POST", formBody)
                        .addHeader("access_token", viewModel.getB2CAccessToken())
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .build();

                try {
                    Response response = FirebasePerfOkHttpClient.execute(okClient.newCall(okRequest));
                    AppLogger.log(TAG, "formBody :" + AppUtils.requestBodyToString(okRequest));
                    // The body stream is handed to the WebView as UTF-8 HTML, whatever headers the
                    // server sent back.
                    return new WebResourceResponse("text/html", "utf-8", response.body().byteStream());
                } catch (Exception e) {
                    // On any exception the request falls through to the default handling, so the
                    // WebView then fetches the URL itself.
                    e.printStackTrace();
                }
            }

            return super.shouldInterceptRequest(view, request);
        }
    };

    public static void reload(WebView webView) {
        webView.reload();
    }

    /**
     * At the start or end of history these helpers do nothing.
     */
    public static void goBack(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
        }

    }

    public static void goForward(WebView webView) {
        if (webView.canGoForward()) {
            webView.goForward();
        }

    }

    private void hideCampaign(boolean hide) {
        // A call made while a slide is still running is dropped, so a quick change of scroll
        // direction leaves the banner in the state of the first call.
        if (isDismissing) return;
        isDismissing = true;

        ViewGroup viewGroup = binding.container;
        final View view = binding.campaignView;

        Slide transition = new Slide(Gravity.BOTTOM);
        transition.setDuration(300);
        transition.addTarget(view);
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                isDismissing = false;
            }
        });

        // The transition has to begin before the visibility change so that the change is animated:
        // a 300 ms slide toward the bottom on the campaign view only.
        TransitionManager.beginDelayedTransition(viewGroup, transition);

        view.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The value passed on is true for any progress below 100 and false at 100.
            final boolean isFinishedLoading = newProgress != 100;

            viewModel.setIsLoading(isFinishedLoading);
            // After a full load each history button is clickable and white only if the WebView can
            // move that way; otherwise it turns gray and stops taking clicks.
            if (newProgress == 100) {
                if (binding.webView.canGoBack()) {
                    binding.backButton.setClickable(true);
                    binding.backButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                } else {
                    binding.backButton.setClickable(false);
                    binding.backButton.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                }
                if (binding.webView.canGoForward()) {
                    binding.forwardButton.setClickable(true);
                    binding.forwardButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                } else {
                    binding.forwardButton.setClickable(false);
                    binding.forwardButton.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    };

    protected void setWebViewClients() {

        // With no URL, no clients are installed and nothing loads, so the loading flag set in
        // onCreate stays true.
        if (viewModel.getUrl() == null) {
            AppLogger.log(TAG, "URL IS NULL == No URL Sent to Webview");
            return;
        }

        binding.webView.setWebViewClient(this.webViewClient);
        binding.webView.setWebChromeClient(this.webChromeClient);
        CookieManager.getInstance().setAcceptCookie(true);

        getApiFacade();

        if (this.viewModel != null && this.viewModel.getUrl() != null) {
            URL url;
            try {
                url = new URL(this.viewModel.getUrl());
                // The consent cookie is keyed by the host name alone; if the URL is malformed, the
                // error is logged and loading still goes ahead.
                CookieManager.getInstance().setCookie(url.getHost(), "cookie-consent-status=accepted");
            } catch (MalformedURLException mue) {
                AppLogger.log(mue);
            }
        }

        // PM requests load the passed URL unchanged, while other requests load the search URL
        // built by the view model; both carry the view model's headers.
        if (viewModel.isRequestPCCForPm()) {
            binding.webView.loadUrl(viewModel.getUrl(), viewModel.getHeader());
        } else {
            AppLogger.log("Get URL For Search: " + viewModel.getURLForPCC());
            binding.webView.loadUrl(viewModel.getURLForPCC(), viewModel.getHeader());
        }
    }

    @Override
    public void returnToCatApp() {
        // The exit click is recorded before showing the same dialog the close button opens.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PCC_EXIT_BUTTON_CLICK.name());
        showExitConfirmDialog();
    }

    @Override
    public void onBackPressed() {

        // Back walks the WebView history first and asks to exit only when there is no page behind.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            showExitConfirmDialog();
        }
    }

    private void showExitConfirmDialog() {

        final ConfirmDialog confirmDialog = new ConfirmDialog(this);

        confirmDialog.setTitle(getTextManager().getStringById(R.string.pcc_exit_confirm_title));
        confirmDialog.setMessage(getTextManager().getStringById(R.string.pcc_exit_confirm_msg));
        confirmDialog.setTitleImage(R.drawable.warning_icon);
        // Because the dialog is not cancelable, only its two buttons can close it.
        confirmDialog.setCancelable(false);

        confirmDialog.setOkButtonClick(view -> {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PCC_EXIT_CANCEL_CLICK.name());

            confirmDialog.dismiss();
            // In PM flows, CLEAR_TOP removes the activities above an existing
            // MaintenanceDetailActivity in the task, this one among them, and SINGLE_TOP reuses
            // that instance; otherwise this screen simply finishes.
            if (viewModel != null && (viewModel.isRequestPCCForPm() || viewModel.isRequestPCCDeepLinkForPm())){
                Intent intent = new Intent(getContext(), MaintenanceDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        });


        confirmDialog.getWindow().setBackgroundDrawableResource(R.drawable.pcc_dimmed_background);
        confirmDialog.setConfirmText(getTextManager().getStringById(R.string.pcc_exit_confirm_button));
        confirmDialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_cancel_btn));
        confirmDialog.setCancelButtonClick(v -> dismissDialog(confirmDialog));
        getPresenter().dialogController().addDialog(confirmDialog, false);
        // The confirm screen is tracked once the dialog has been handed to the dialog controller.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.PCC_EXIT_CONFIRM_SCREEN.name());
    }

    /**
     * Cancelling records the event and closes the dialog, leaving the web page open.
     */
    public static void dismissDialog(ConfirmDialog confirmDialog) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PCC_EXIT_CANCEL_CLICK.name());
        confirmDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        ExpandedActionViewBinding binding = this.binding;
        // The WebView is cleared and pointed at a blank page to stop the running page before it is
        // paused and destroyed; pauseTimers acts on every WebView in the process. destroy must be
        // the last call made on the WebView, and it comes before super.onDestroy.
        binding.container.removeAllViews();
        binding.webView.clearHistory();
        binding.webView.clearCache(true);
        binding.webView.loadUrl("about:blank"); // clear webview
        binding.webView.onPause();
        binding.webView.removeAllViews();
        binding.webView.pauseTimers();
        binding.webView.destroy();

        super.onDestroy();
    }
}
