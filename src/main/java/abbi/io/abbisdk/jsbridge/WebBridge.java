/*
 * Connects the SDK to the page inside one WebView through a single shared instance. attachWebView
 * stores the view weakly and configures it on the main thread, then loadBridge polls the page
 * every second from a background worker. The poll injects the stored scripts until the page
 * reports the bridge as loaded, then opens a message channel and enables timers. Element lookups,
 * tracking and click capture call named page functions through evaluateScript and turn the JSON
 * replies into ElementAttributes. The poll, the bridgeLoaded and timersEnabled flags and the weak
 * view reference are shared by all of this, and reset or a detached view ends it.
 */
package abbi.io.abbisdk.jsbridge;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.ElementAttributes;
import abbi.io.abbisdk.ListenerRegistry;
import abbi.io.abbisdk.PreferenceStore;
import abbi.io.abbisdk.ActivityHolder;
import abbi.io.abbisdk.ViewStepTracker;
import abbi.io.abbisdk.ViewElement;
import abbi.io.abbisdk.ViewUtils;
import abbi.io.abbisdk.ViewUtils2;
import abbi.io.abbisdk.WMElementDescription;
import abbi.io.abbisdk.BackgroundWorker;
import abbi.io.abbisdk.Logger2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WebBridge {

    /**
     * Receives the result of a page-side element search; some lookups only ever report success.
     */
    public interface ElementCallback {
        void onFound(ViewElement element);

        void onNotFound();
    }

    /**
     * Shared instance returned by getInstance; all callers use the same bridge state, flags and
     * poll thread.
     */
    public static final WebBridge INSTANCE = new WebBridge();

    /**
     * Set by enableTimers and cleared when the bridge needs re-injection or a new view is
     * attached, so timers are requested again once per load.
     */
    public boolean timersEnabled = false;

    /**
     * Written by each poll from the page's isBridgeLoaded reply; lookups report not found while it
     * is false.
     */
    public boolean bridgeLoaded = false;

    /**
     * Worker that runs the one-second poll; nulled by releaseThread so loadBridge creates a fresh
     * one.
     */
    public BackgroundWorker thread;

    public WMJsBridgeInterface bridgeInterface;

    public WebMessagePort messagePort;

    /**
     * Held weakly so the bridge does not keep the view alive; each use re-checks get() because the
     * view can be collected between calls.
     */
    public WeakReference<WebView> webViewRef;

    /**
     * The poll task; it reposts itself only while both it and the thread are non-null.
     */
    public Runnable loadRunnable;

    /**
     * Returns the same element after storing config in its data, first overlaying any web config
     * carried in the element's flags onto config; returns null when either argument is null.
     */
    public final ViewElement applyElementDescription(ViewElement element, ElementAttributes config) {
        if (element == null || config == null)
            return null;

        if (element.getFlags() != null && element.getFlags().getWebConfig() != null)
            config.applyConfig(element.getFlags().getWebConfig());

        if (element.getData() != null)
            element.getData().setWebElement(config);

        return element;
    }

    public static WebBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the flag before the page replies so polls arriving meanwhile do not send a second
     * request; the reply then decides the final value.
     */
    public final void enableTimers() {
        if (!timersEnabled) {
            timersEnabled = true;
            evaluateScript("enableTimers", true, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String timersEnabledString) {
                    try {
                        // Only the exact text true keeps timers enabled; a null reply throws here
                        // and the catch turns the flag back off.
                        timersEnabled = timersEnabledString.equals("true");
                    } catch (Exception e) {
                        Logger2.error(e.toString());
                        timersEnabled = false;
                    }
                }
            });
        }
    }

    /**
     * Reports not found at once when the bridge is not loaded; otherwise the page's reply decides
     * which callback runs.
     */
    public void findElementForTouch(int x, int y, final ElementCallback elementCallback) {
        if (!bridgeLoaded) {
            elementCallback.onNotFound();
            return;
        }

        try {
            final JSONObject relativeCoordinates = new JSONObject();
            // The page receives density-independent coordinates, so screen pixels are converted
            // before sending.
            int xDp = ViewUtils2.pxToDp(x);
            int yDp = ViewUtils2.pxToDp(y);
            relativeCoordinates.put("x", xDp);
            relativeCoordinates.put("y", yDp);

            // If building the JSON throws, the catch below only logs and neither callback is
            // called.
            evaluateScript("elementDescriptionForTouch", relativeCoordinates, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String elementDescription) {

                    // A missing element comes back as an empty string or the literal null, both
                    // treated as not found.
                    if (TextUtils.isEmpty(elementDescription) || elementDescription.equals("null")) {
                        elementCallback.onNotFound();
                    } else {
                        // The description is located relative to the WebView's window position so
                        // the element can be placed on screen.
                        ElementAttributes config = new ElementAttributes(elementDescription, ViewUtils.getWindowLocation(webViewRef));
                        ViewElement element = new ViewElement();
                        element.setData(new WMElementDescription());
                        element = WebBridge.this.applyElementDescription(element, config);
                        elementCallback.onFound(element);
                    }

                    Logger2.debug("elementDescriptionForTouch: " + elementDescription);

                }
            });

        } catch (Exception e) {
            Logger2.error(e.toString());
        }

    }

    /**
     * Searches the page for the element identified by elementKey, optionally letting the page
     * scroll, and fills the given element with the reply.
     */
    public void findElement(long elementKey, final ViewElement element, boolean scrollAllowed, final ElementCallback elementCallback) {
        if (!bridgeLoaded) {
            elementCallback.onNotFound();
            return;
        }

        JSONObject elemKeyScrollAllowed_JSON = new JSONObject();

        try {

            // The stored description lets the page match the element, but only the key and scroll
            // flag are always sent.
            if (element.getData() != null && element.getData().getWebElement() != null)
                elemKeyScrollAllowed_JSON.put("elemDesc", element.getData().getWebElement().getDesc());

            // The key is sent as text, so 42 becomes "42" in the JSON.
            elemKeyScrollAllowed_JSON.put("elemKey", Long.toString(elementKey));
            elemKeyScrollAllowed_JSON.put("scrollAllowed", scrollAllowed);

        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        // Runs even if building the arguments failed, sending whatever fields were already added.
        evaluateScript("findElement", elemKeyScrollAllowed_JSON, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String elementDescription) {

                try {
                    if (TextUtils.isEmpty(elementDescription) || elementDescription.equals("null")) {
                        elementCallback.onNotFound();
                    } else {
                        ElementAttributes config = new ElementAttributes(elementDescription, ViewUtils.getWindowLocation(webViewRef));
                        // The caller's element is updated in place and handed back through
                        // onFound.
                        ViewElement result = WebBridge.this.applyElementDescription(element, config);
                        elementCallback.onFound(result);
                        Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "found Element: " + elementDescription);
                    }
                } catch (Exception ex) {
                    Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.toString());
                }

            }
        });

    }

    /**
     * Reference-counts listeners per key: the page is asked to track the element only when the
     * first listener for that key arrives.
     */
    public void addElementListener(ElementAttributes attr, WMJsBridgeInterface.ElementListener elementListener) {
        if (!bridgeLoaded || bridgeInterface == null)
            return;

        if (attr == null)
            return;

        try {

            String key = attr.getKey();

            if (key != null) {

                // Counted before adding, so a second listener for the same key sends no extra
                // trackElement call.
                if (bridgeInterface.getElementListenersCount(key) == 0)
                    evaluateScript("trackElement", attr.toJson(), null);

                bridgeInterface.addElementListener(key, elementListener);
            }

        } catch (Exception e) {
            Logger2.error(e.toString());
        }

    }

    public void addClickListener(WMJsBridgeInterface.ClickListener clickListener) {
        if (bridgeInterface != null)
            bridgeInterface.addClickListener(clickListener);
    }

    public void addScreenListener(WMJsBridgeInterface.ScreenListener screenListener) {
        if (bridgeInterface != null)
            bridgeInterface.addScreenListener(screenListener);
    }

    /**
     * Asks the page for the parent of the last captured element and reports it as a step, or
     * finishes when there is none.
     */
    public void requestParentElement(final ViewStepTracker.StepCallback stepCallback) {
        if (!bridgeLoaded) {
            stepCallback.onFinished();
            return;
        }
        try {
            evaluateScript("parentElementDescriptionForLastCapturedElement", null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String elementDescription) {
                    try {
                        if (TextUtils.isEmpty(elementDescription) || elementDescription.equals("null")) {
                            stepCallback.onFinished();
                        } else {
                            ElementAttributes config = new ElementAttributes(elementDescription, ViewUtils.getWindowLocation(webViewRef));
                            JSONObject elementJSON = new JSONObject(elementDescription);
                            // A reply without a hasParent field is treated as having a parent, so
                            // stepping continues.
                            boolean hasParent = elementJSON.optBoolean("hasParent", true);
                            stepCallback.onStep(config, hasParent);
                        }
                    } catch (Exception ex) {
                        // A reply that is not valid JSON only logs, so neither onStep nor
                        // onFinished is called.
                        Logger2.error(ex.getMessage());
                    }

                    Logger2.debug("elementDescriptionForTouch: " + elementDescription);

                }
            });

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * Reports whether the page says the bridge exists; an empty or null reply, or anything other
     * than true, counts as not loaded.
     */
    public final void checkBridgeLoaded(final ValueCallback<Boolean> callback){
        evaluateScript("isBridgeLoaded", null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String bridgeLoadedString) {

                boolean isLoaded = false;

                if (!TextUtils.isEmpty(bridgeLoadedString))
                    isLoaded = Boolean.parseBoolean(bridgeLoadedString);

                if (callback != null)
                    callback.onReceiveValue(isLoaded);
            }
        });
    }

    /**
     * Switching to a different view starts over: new interface, cleared flags and a fresh setup;
     * the same view again, or null, changes nothing.
     */
    public void attachWebView(WebView webView) {

        if (webView == null)
            return;

        if (webViewRef != null && webView == webViewRef.get())
            return;

        webViewRef = new WeakReference<>(webView);

        bridgeInterface = new WMJsBridgeInterface(webView);

        bridgeLoaded = false;
        timersEnabled = false;
        setupWebView();

    }

    /**
     * Counterpart of addElementListener: the page stops tracking the key only after its last
     * listener is removed.
     */
    public void removeElementListener(String key, WMJsBridgeInterface.ElementListener elementListener) {
        if (!bridgeLoaded || bridgeInterface == null)
            return;

        try {

            bridgeInterface.removeElementListener(key, elementListener);

            if (key != null && bridgeInterface.getElementListenersCount(key) == 0) {
                JSONObject elemKey_JSON = new JSONObject();
                elemKey_JSON.put("elemKey", key);
                evaluateScript("untrackElement", elemKey_JSON, null);
            }

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * Segmentation lookup by string key; only onFound is ever called, so when the bridge is not
     * loaded or nothing matches the callback receives no call.
     */
    public void findElementByKey(String key, final ViewElement element, final ElementCallback elementCallback) {
        if (!bridgeLoaded)
            return;

        try {

            JSONObject args = new JSONObject();

            if (element.getData() != null && element.getData().getWebElement() != null)
                args.put("elemDesc", element.getData().getWebElement().getDesc());

            args.put("elemKey", key);

            // Marks the request so the page can tell a segmentation lookup from a normal
            // findElement call.
            args.put("usedForSegmentation", true);

            evaluateScript("findElement", args, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String json) {

                    if (!TextUtils.isEmpty(json) && !json.equals("null")) {
                        ElementAttributes config = new ElementAttributes(json, ViewUtils.getWindowLocation(webViewRef));
                        ViewElement result = WebBridge.this.applyElementDescription(element, config);
                        elementCallback.onFound(result);
                        Logger2.debug("found Element: " + json);
                    }

                }
            });

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * Calls a page function by name with function's toString() as its argument list and passes the
     * raw reply to callback, or null when no view is held or the call throws.
     */
    public final void evaluateScript(final String functionName, final Object function, final ValueCallback<String> callback) {

        // Checked before and again on the main thread, because the view may be collected while the
        // post waits.
        if (webViewRef == null || webViewRef.get() == null) {
            if (callback != null)
                callback.onReceiveValue(null);
            return;
        }
        // WebView calls must run on the main thread, so the call is always posted there, even from
        // the poll worker.
        new Handler(Looper.getMainLooper())
                .post(new Runnable(){
                    public void run() {
                        try {

                            if (webViewRef == null || webViewRef.get() == null) {
                                if (callback != null)
                                    callback.onReceiveValue(null);
                                return;
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                // A null argument gives an empty call; for example isBridgeLoaded
                                // with null becomes try{ isBridgeLoaded(); }catch(e){}, and
                                // enableTimers with true becomes enableTimers(true).
                                String value = function != null ? function.toString() : "";
                                // errors thrown by the called function are swallowed inside the page
                                String script = String.format("try{ %s(%s); }catch(e){}", functionName, value);

                                webViewRef.get().evaluateJavascript(script, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    Logger2.debug(functionName + " = " + s);
                                    if (callback != null)
                                        callback.onReceiveValue(s);
                                    }
                                });

                            } else {
                                // Older devices only load the bare function name as a javascript:
                                // URL, without the arguments.
                                webViewRef.get().loadUrl("javascript:" + functionName);
                            }

                        } catch (Exception e) {
                            Logger2.error(e.toString());
                            if (callback != null)
                                callback.onReceiveValue(null);
                        }
                    }
                });
    }

    /**
     * Turns click capture on or off in the page; the reply is only logged.
     */
    public void setCaptureClicks(final boolean enabled) {
        try {

            ValueCallback<String> callback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String json) {
                    try {
                        Logger2.debug("captureClicks set to " + enabled);
                    } catch (Exception ex) {
                        Logger2.error(ex.getMessage());
                    }
                }
            };

            evaluateScript("captureClicks", enabled, callback);

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    public void removeClickListener(WMJsBridgeInterface.ClickListener clickListener) {
        if (bridgeInterface != null)
            bridgeInterface.removeClickListener(clickListener);
    }

    public void removeScreenListener(WMJsBridgeInterface.ScreenListener screenListener) {
        if (bridgeInterface != null)
            bridgeInterface.removeScreenListener(screenListener);
    }

    /**
     * Opens a two-way message channel to the page on newer devices, falling back to an injected
     * Java interface on older ones; any previous port is closed first.
     */
    public final void attachMessagePort()
    {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (messagePort != null) {
                    messagePort.close();
                    messagePort = null;
                }

                if (webViewRef == null || webViewRef.get() == null)
                    return;

                WebMessagePort []ports = webViewRef.get().createWebMessageChannel();
                // The native side keeps the first port and hands the second to the page below.
                messagePort = ports[0];

                Handler handler;
                // Messages are handled on the poll worker when one exists, otherwise on the looper
                // of the calling thread.
                if (thread != null && thread.getHandler() != null) {
                    handler = thread.getHandler();
                } else {
                    handler = new Handler();
                }

                messagePort.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
                    @Override
                    public void onMessage(WebMessagePort port, WebMessage message) {
                        // Each message carries JSON text that is handed to the bridge interface;
                        // messages with no data or invalid JSON are dropped after logging.
                        if (message.getData() != null) {
                            try {
                                JSONObject json = new JSONObject(message.getData());
                                if (bridgeInterface != null) {
                                    bridgeInterface.handleMessage(json);
                                }
                            } catch (Exception ex) {
                                Logger2.error(ex.toString());
                            }
                        }
                    }
                }, handler);

                if (webViewRef == null || webViewRef.get() == null)
                    return;

                // Transfers the page's end of the channel with the message _WM.
                webViewRef.get().postWebMessage(new WebMessage("_WM", new WebMessagePort[]{ports[1]}), Uri.EMPTY);
            } else if (webViewRef != null && webViewRef.get() != null) {
                // Older devices expose the bridge interface to the page under the name
                // WMJsBridgeInterface.
                webViewRef.get().addJavascriptInterface(bridgeInterface, "WMJsBridgeInterface");
            }
        } catch (Exception ex) {
            Logger2.error(ex.toString());
        }
    }

    /**
     * Loads four script bodies saved in the SDK's store and evaluates them in the page on the
     * view's thread.
     */
    public final void injectScripts() {
        try {
            if (webViewRef != null) {
                if (webViewRef.get() == null)
                    return;
                // Falls back to the current activity when the application context is not
                // available.
                Context app = ABBI.getApp();
                Context appContext;
                if (app != null) {
                    appContext = app.getApplicationContext();
                } else {
                    appContext = ActivityHolder.getInstance().getCurrentActivity();
                }
                if (appContext == null) {
                    return;
                }
                final String utilsScript = PreferenceStore.readContent(appContext, "wmm_js_utils_lib");
                final String pluginScript = PreferenceStore.readContent(appContext, "wm_js_app_plugin");
                final String webLibScript = PreferenceStore.readContent(appContext, "wm_js_walkme_web");
                final String nativeBridgeScript = PreferenceStore.readContent(appContext, "wm_js_native_bridge_android");
                webViewRef.get().post(new Runnable(){

                public void run() {
                    try {
                        // The utilities and web library scripts are both required; if either is
                        // empty or the text null, nothing is injected.
                        if (TextUtils.isEmpty(webLibScript) || webLibScript.equals("null"))
                            return;

                        if (TextUtils.isEmpty(utilsScript) || utilsScript.equals("null"))
                            return;

                        if (webViewRef == null || webViewRef.get() == null)
                            return;

                        // Order matters: utilities, then the web library, then the optional
                        // plugin, and the native bridge last.
                        ViewUtils2.evaluateJs(webViewRef.get(), utilsScript);
                        ViewUtils2.evaluateJs(webViewRef.get(), webLibScript);

                        if (!TextUtils.isEmpty(pluginScript) && !pluginScript.equals("null") && webViewRef.get() != null) {
                            ViewUtils2.evaluateJs(webViewRef.get(), pluginScript);
                        }

                        if (TextUtils.isEmpty(nativeBridgeScript) || nativeBridgeScript.equals("null")) {
                            return;
                        }

                        if (webViewRef.get() == null)
                            return;

                        ViewUtils2.evaluateJs(webViewRef.get(), nativeBridgeScript);

                    } catch (Exception ex) {
                        Logger2.error("failed to handle with function run " + ex.getMessage());
                    }
                }
            });
            }
        } catch (Exception ex) {
            Logger2.error("failed to inject all scripts " + ex.getMessage());
        }
    }

    /**
     * Tells the page to tear the bridge down, then drops the view and notifies the interface; if
     * no view is held the reply is null and the cleanup runs at once.
     */
    public final void killBridge()
    {
        evaluateScript("killBridge", null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String leftSpots) {
                Logger2.debug("killBridge: " + leftSpots);
                webViewRef = null;

                if (bridgeInterface != null)
                    bridgeInterface.onBridgeUnloaded();
            }
        });
    }

    /**
     * Enables JavaScript, DOM storage, file access and app cache on the main thread before polling
     * starts, since the injected scripts need them.
     */
    public final void setupWebView() {
        new Handler(Looper.getMainLooper()).post(new Runnable(){
            public void run() {
                try {

                    if (webViewRef == null || webViewRef.get() == null)
                        return;

                    webViewRef.get().getSettings().setJavaScriptEnabled(true);
                    webViewRef.get().getSettings().setDomStorageEnabled(true);
                    webViewRef.get().getSettings().setBuiltInZoomControls(false);
                    webViewRef.get().getSettings().setAllowFileAccess(true);
                    webViewRef.get().getSettings().setAppCacheEnabled(true);
                    WebBridge.this.loadBridge();
                } catch (Exception ex) {
                    Logger2.error("failed to setupWebView " + ex.getMessage());
                }
            }});
    }

    /**
     * Starts the poll loop; each pass asks the page whether the bridge exists and reacts to
     * changes.
     */
    public final void loadBridge()
    {
        if (thread == null) {
            thread = new BackgroundWorker("WMJsBridge");
        }

        // checks the page every second while the web view stays attached
        loadRunnable = new Runnable() {
            @Override
            public void run() {

                checkBridgeLoaded(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean loaded) {
                        // A page without the bridge, for example after navigation, gets the
                        // scripts injected again and timers requested anew.
                        if (!loaded)
                        {
                            injectScripts();
                            timersEnabled = false;
                        } else if (!bridgeLoaded){
                            ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_JS_BRIDGE_LOADED", null);
                            attachMessagePort();
                        }

                        bridgeLoaded = loaded;

                        // The loop continues only while the view exists and is attached; otherwise
                        // the worker stops and the bridge is killed.
                        if (webViewRef != null && webViewRef.get() != null && ViewUtils.isAttached(webViewRef.get())) {

                            if (!timersEnabled && loaded) {
                                enableTimers();
                                evaluateScript("enableLogging", Logger2.isEnabled(), null);
                            }

                            if (thread != null && loadRunnable != null) {
                                // Repeats every 1000 ms on the worker.
                                thread.postDelayed(loadRunnable, 1000);
                            }
                        }
                        else
                        {
                            releaseThread();
                            killBridge();
                        }
                    }
                });


            }
        };

        if (thread != null)
            thread.post(loadRunnable);
    }

    /**
     * Quits the worker and clears the poll task, which also stops any pass already queued from
     * reposting.
     */
    public final void releaseThread()
    {
        if (thread != null)
            thread.quit();
        thread = null;
        loadRunnable = null;
    }

    /**
     * Clears every piece of shared state; afterwards listener methods do nothing until a view is
     * attached again.
     */
    public void reset() {

        webViewRef = null;
        bridgeInterface = null;
        bridgeLoaded = false;
        timersEnabled = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && messagePort != null) {
            messagePort.close();
            messagePort = null;
        }

        releaseThread();
    }
}
