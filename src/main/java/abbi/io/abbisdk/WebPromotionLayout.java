package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class WebPromotionLayout extends RelativeLayout implements ListenerRegistry.BroadcastListener {
    public WebView webView;
    public PromotionStep promotion;
    public PromotionElement step;
    /**
     * A weak reference, so this layout does not keep the listener alive. It is checked for null
     * before each use.
     */
    public WeakReference<CtaComponent.PromotionCallback> listener;
    /**
     * Set once the dismiss pattern matches, so later page loads do nothing.
     */
    public boolean finished;

    public WebPromotionLayout(Context context, PromotionStep promo, ConfigItem style, PromotionElement element, CtaComponent.PromotionCallback listener) {
        super(context);
        try {
            promotion = promo;
            finished = false;
            step = element;
            this.listener = new WeakReference<>(listener);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // An explicit pixel size replaces the MATCH_PARENT values given above.
            Point point = ViewUtils2.getUsableScreenSize();
            params.width = point.x;
            params.height = point.y;

            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            setLayoutParams(params);

            PromoViewFactory.applyBackground(this, (RelativeLayout.LayoutParams)getLayoutParams(), style);
            setClickable(true);
            // Must run before loadPageUrl, which only loads into an existing WebView.
            loadWebView(context);
            loadPageUrl();
            ListenerRegistry.getInstance().register(this, "walkme.sdk.PROMOTION_DESTROYED");
        } catch (Exception e) {
            Logger2.error("Failed to create promotion");
        }

    }

    /**
     * Uses the element's URI when an element was given. Otherwise it takes the first "url" widget
     * found across the canvas screens, in the map's iteration order. It returns null when there is
     * none.
     */
    private String getUrl() {
        if (this.step != null) {
            return this.step.getUri();
        } else {
            for (ScreenConfig screenConfig : this.promotion.getCanvas().values()) {
                if (screenConfig.getWidgets() != null) {
                    for (PromotionElement element : screenConfig.getWidgets()) {
                        if (element.getType().equals("url")) {
                            return element.getUri();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hands the view to the pool to detach and drops this layout's reference.
     */
    public final void releaseWebView() {
        if (this.webView != null) {
            WebViewPool.getInstance().detachFromParent(this.webView);
        }
        this.webView = null;
    }

    /**
     * Does nothing if a WebView is already attached or there is no URL, so it never adds a second
     * one.
     */
    public final void loadWebView(Context context) {
        String url = this.getUrl();
        if (this.webView == null && url != null) {
            this.webView = WebViewPool.getInstance().getOrCreateWebView(url, context);
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (finished) {
                        return;
                    }
                    Logger2.debug("did finish loading url " + url);
                    if (WebPromotionLayout.this.step != null) {
                        String pattern = WebPromotionLayout.this.step.getRedirectDismissRegex();
                        // A page matching the dismiss pattern completes the promotion
                        if (pattern != null && url.matches(pattern)) {
                            String promoId = WebPromotionLayout.this.promotion.getPromotionId();
                            if (WebPromotionLayout.this.listener != null && WebPromotionLayout.this.listener.get() != null) {
                                WebPromotionLayout.this.listener.get().onCtaClicked(WebPromotionLayout.this.step.getCtaId(), "abbi://ok", promoId);
                            }
                            ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.PROMOTION_CALL_DISMISS", null);
                            finished = true;
                        }
                    }
                }
            };

            // JavaScript and DOM storage are turned on for the web content.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.setWebViewClient(webViewClient);
            // Chrome client for fullscreen video playback.
            this.webView.setWebChromeClient(new FullscreenVideoChromeClient());


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            this.addView(webView);
        }
    }

    /**
     * Only a destroyed broadcast whose "promotion_id" equals this promotion's id releases the
     * view. Null data, or another id, is ignored.
     */
    @Override
    public void onBroadcast(String action, Bundle data) {
        if ("walkme.sdk.PROMOTION_DESTROYED".equals(action)) {
            if (data != null) {
                if (this.promotion.getPromotionId().equals(data.getString("promotion_id"))) {
                    releaseWebView();
                }
            }
        }
    }

    public final void loadPageUrl() {
        String url = this.getUrl();
        if (url != null) {
            if (!url.contains("http")) {
                url = "http://" + url;
            }
            // A pooled WebView that already loaded this URL is not reloaded.
            if (this.webView != null && !url.equals(this.webView.getOriginalUrl())) {
                this.webView.loadUrl(url);
            }
        }

    }
}
