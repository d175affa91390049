/*
 * Receives calls from JavaScript in a WebView and passes them on to three sets of registered
 * listeners. Screen listeners hear about screen changes, button clicks, visibility batches and
 * unload. Per-key element listeners hear frame, visibility, click, focus-out and editor-action
 * events for one tracked element, and click listeners hear every element click. Calls arrive
 * through the @JavascriptInterface methods directly, or as JSON through handleMessage, which picks
 * a method of this class by name. Element payloads are parsed into ElementAttributes along with
 * the WebView's window location, and the element's key selects which element listeners are told.
 * onAppDataLoaded instead copies matching JSON values into user attributes through ABBI.
 */
package abbi.io.abbisdk.jsbridge;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.ElementAttributes;
import abbi.io.abbisdk.ViewUtils;
import abbi.io.abbisdk.Logger2;
import abbi.io.abbisdk.ElementDescriptor;
import abbi.io.abbisdk.AppDefinition;
import abbi.io.abbisdk.ActivityHolder;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class WMJsBridgeInterface {

    /**
     * The three states onto which onScreenElementsChangedVisibility maps incoming integers.
     */
    public enum Visibility {
        VISIBLE(1),
        INVISIBLE(0),
        GONE(-1);

        Visibility(int i) {
        }
    }

    /**
     * Screen-level callbacks; the registered instances are called in the order they were added.
     */
    public interface ScreenListener {
        void onScreenChanged(String screenName);

        void onButtonClicked(String id);

        void onElementsVisibilityChanged(HashMap<String, Visibility> visibilityHashMap);

        void onUnloaded();
    }

    /**
     * Callbacks for one tracked element, registered under the element's key and chosen by
     * ElementAttributes.getKey() of the incoming payload.
     */
    public interface ElementListener  {
        void onFrameChanged(ElementAttributes element);
        void onVisibilityChanged(ElementAttributes element);
        void onClick(ElementAttributes element);
        void onFocusOut(ElementAttributes element);
        void onEditorAction(ElementAttributes element);
    }

    /**
     * Receives every element click reported through onElementClicked, whatever the element's key.
     */
    public interface ClickListener {
        void onClick(ElementAttributes element);
    }

    private final String TAG = "WMJsBridgeInterface";

    /**
     * Held weakly so this bridge does not keep the WebView alive. It is used only as the argument
     * to ViewUtils.getWindowLocation when ElementAttributes are built.
     */
    private final WeakReference<WebView> mWebView;
    /**
     * Maps an element key to its listeners. A key is removed as soon as its list becomes empty, so
     * a key that is present always has at least one listener.
     */
    private final HashMap<String, ArrayList<ElementListener>> mElementListeners = new HashMap<>();
    private final ArrayList<ScreenListener> mScreenListeners= new ArrayList<>();
    private final ArrayList<ClickListener> mClickListeners = new ArrayList<>();


    public WMJsBridgeInterface(WebView webView) {
        mWebView = new WeakReference<>(webView);
    }

    /**
     * Ignores null and listeners already registered, so each click listener is called at most once
     * per click.
     */
    public void addClickListener(ClickListener listener) {
        if (listener != null && !mClickListeners.contains(listener)) {
            mClickListeners.add(listener);
        }
    }

    /**
     * Unlike the other add methods, this one does not check for duplicates, so adding the same
     * listener twice under one key makes it receive each event twice.
     */
    public void addElementListener(String key, ElementListener listener) {
        if (key != null && listener != null) {
            if (mElementListeners.get(key) != null) {
                mElementListeners.get(key).add(listener);
            } else {
                ArrayList<ElementListener> listeners = new ArrayList<>();
                listeners.add(listener);
                mElementListeners.put(key, listeners);
            }
        }
    }

    public void addScreenListener(ScreenListener listener) {
        if (listener != null && !mScreenListeners.contains(listener)) {
            mScreenListeners.add(listener);
        }
    }

    /**
     * Returns 0 for an unknown key, including a key whose last listener was removed.
     */
    public int getElementListenersCount(String elementKey) {
        ArrayList<ElementListener> listeners = mElementListeners.get(elementKey);
        return listeners != null ? listeners.size() : 0;
    }

    /**
     * Expects a JSON object such as {"handler":"onScreenChange","data":"Home"}, which calls
     * onScreenChange("Home"). Without a "data" key, as in {"handler":"onBridgeUnloaded"}, the
     * no-argument method of that name is looked up instead. An unknown name makes getMethod throw,
     * and that exception is caught and logged.
     */
    public void handleMessage(JSONObject msg) {
        try {
            String hander = msg.optString("handler");
            // The null fallback keeps an absent "data" apart from an empty string, and "" still
            // selects the form that takes one String argument.
            String data = msg.optString("data", null);
            if (!TextUtils.isEmpty(hander)) {
                Method method = null ;

                if (data != null ){
                    method = this.getClass().getMethod(hander, String.class);
                } else {
                    method = this.getClass().getMethod(hander);
                }

                // getMethod also finds public methods inherited from Object, so this check limits
                // calls to methods annotated as JavaScript entry points or declared in this class.
                if (method != null && isBridgeMethod(method)) {
                    if (data != null){
                        method.invoke(this, data);
                    } else {
                        method.invoke(this);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * Methods declared here pass even without the annotation, which is how onBridgeUnloaded
     * becomes reachable through handleMessage.
     */
    private static boolean isBridgeMethod(Method method) {
        return method.isAnnotationPresent(JavascriptInterface.class)
                || method.getDeclaringClass() == WMJsBridgeInterface.class;
    }

    /**
     * data is a JSON object of name/value pairs. Each name that matches a descriptor's
     * extractArgument(), ignoring case, is stored as a public or private user attribute according
     * to that descriptor. Nothing happens when no config is loaded, and invalid JSON is logged
     * along with the raw data.
     */
    @JavascriptInterface
    public void onAppDataLoaded(String data) {

        // find the relevant datas

        try {

            AppDefinition def = ActivityHolder.getInstance().getConfig();
            if ( def != null ){

                ArrayList<ElementDescriptor> attrs = def.getAttributes();
                JSONObject obj = new JSONObject(data);
                Iterator iter = obj.keys();
                while ( iter.hasNext() ){
                   String key = (String)iter.next();

                   // Every matching descriptor is applied, and the JSON's own spelling of the key
                   // is stored, so "Email" matching descriptor "email" is saved as "Email". The
                   // value is always passed as a string through optString.
                   for ( ElementDescriptor check : attrs ){
                       if ( check.extractArgument() != null ) {
                           if (check.extractArgument().toLowerCase().equals(key.toLowerCase())) {
                               if ( check.isAppPublic() ){
                                   ABBI.setUserAttribute(key,obj.optString(key));
                               } else {
                                   ABBI.setPrivateUserAttribute(key,obj.optString(key));
                               }
                           }
                       }
                   }
                }
            }

        } catch ( Exception e ){
            Logger2.error(TAG,"FAILED onAppDataLoaded: "+data);
        }
    }



    /**
     * Not annotated for JavaScript, so it is reached either from Java or through handleMessage.
     */
    public void onBridgeUnloaded() {
        try {
            for (ScreenListener listener : mScreenListeners) {
                listener.onUnloaded();
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onElementClicked(String data) {
        try {
            if (mClickListeners != null) {
                // One ElementAttributes instance is built and shared by all the click listeners.
                ElementAttributes element = new ElementAttributes(data, ViewUtils.getWindowLocation(mWebView));
                for (ClickListener listener : mClickListeners) {
                    listener.onClick(element);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG,"onElementClicked: "+data);
        }
    }

    @JavascriptInterface
    public void onScreenChange(String screenName) {
        try {
            for (ScreenListener listener : mScreenListeners) {
                listener.onScreenChanged(screenName);
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onScreenElementClicked(String id) {

        // A null id is ignored; otherwise every screen listener receives the raw id.
        if ( id == null ){
            return;
        }

        for (ScreenListener listener : mScreenListeners) {
            listener.onButtonClicked(id);
        }

    }

    @JavascriptInterface
    public void onScreenElementsChangedVisibility(String data) {
        try {
            // data maps element keys to integers, so {"a":1,"b":0,"c":5} gives a VISIBLE, b
            // INVISIBLE and c GONE. All screen listeners then receive the same map.
            JSONObject object = new JSONObject(data);
            HashMap<String, Visibility> visibilityHashMap = new HashMap<>();
            Iterator iter = object.keys();
            while (iter.hasNext()) {
                String elementKey = (String) iter.next();
                // optInt returns 0 for a missing or non-numeric value, which maps to INVISIBLE.
                int intVisibility = object.optInt(elementKey);
                Visibility visibility;
                switch (intVisibility) {
                    case 1:
                        visibility = Visibility.VISIBLE;
                        break;
                    case 0:
                        visibility = Visibility.INVISIBLE;
                        break;
                    // -1 and every value other than 1 or 0 fall through to GONE.
                    case -1:
                    default:
                        visibility = Visibility.GONE;
                        break;
                }
                visibilityHashMap.put(elementKey, visibility);
            }
            for (ScreenListener listener : mScreenListeners) {
                listener.onElementsVisibilityChanged(visibilityHashMap);
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onTrackElementChangedFrame(String data) {
        try {
            // The payload's key selects the listeners, and events for keys with no registered
            // listener are dropped after parsing.
            ElementAttributes element = new ElementAttributes(data, ViewUtils.getWindowLocation(mWebView));
            String key = element.getKey();
            ArrayList<ElementListener> listeners = mElementListeners.get(key);
            if (listeners != null) {
                for (ElementListener listener : listeners) {
                    listener.onFrameChanged(element);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "FAILED onTrackElementChangedFrame: " + data);
        }
    }

    @JavascriptInterface
    public void onTrackElementChangedVisibility(String data) {
        try {
            ElementAttributes element = new ElementAttributes(data, ViewUtils.getWindowLocation(mWebView));
            String key = element.getKey();
            ArrayList<ElementListener> listeners = mElementListeners.get(key);
            if (listeners != null && listeners.size() > 0) {
                for (ElementListener listener : listeners) {
                    listener.onVisibilityChanged(element);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "onTrackElementChangedVisibility: "+data);
        }
    }

    @JavascriptInterface
    public void onTrackElementClicked(String data) {
        try {
            // Uses the same key lookup as the frame handler, but calls onClick, so this reaches
            // only listeners for this element, while onElementClicked reaches the key-independent
            // click listeners.
            ElementAttributes element = new ElementAttributes(data, ViewUtils.getWindowLocation(mWebView));
            String key = element.getKey();
            ArrayList<ElementListener> listeners = mElementListeners.get(key);
            if (listeners != null) {
                for (ElementListener listener : listeners) {
                    listener.onClick(element);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
    }


    @JavascriptInterface
    public void onTrackElementEditorAction(String data) {
        try {

            // Same key lookup as the frame handler, dispatching to onEditorAction.
            ElementAttributes element = new ElementAttributes(data, ViewUtils.getWindowLocation(mWebView));
            String key = element.getKey();
            ArrayList<ElementListener> listeners = mElementListeners.get(key);
            if (listeners != null && listeners.size() > 0) {
                for (ElementListener listener : listeners) {
                    listener.onEditorAction(element);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onTrackElementFocusOut(String data) {
        try {
            // Same key lookup as the frame handler, dispatching to onFocusOut.
            ElementAttributes element = new ElementAttributes(data, ViewUtils.getWindowLocation(mWebView));
            String key = element.getKey();
            ArrayList<ElementListener> listeners = mElementListeners.get(key);
            if (listeners != null && listeners.size() > 0) {
                for (ElementListener listener : listeners) {
                    listener.onFocusOut(element);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "onTrackElementFocusOut: "+data);
        }
    }


    /**
     * Removes the first equal entry, and since addClickListener rejects duplicates, that is the
     * only one.
     */
    public void removeClickListener(ClickListener listener) {
        if (listener != null) {
            mClickListeners.remove(listener);
        }
    }

    /**
     * Removes one occurrence of the listener from the key's list and drops the key once the list
     * is empty. An unknown or null key is ignored.
     */
    public void removeElementListener(String key, ElementListener listener) {
        if (key != null && mElementListeners.get(key) != null) {
            mElementListeners.get(key).remove(listener);
            if (mElementListeners.get(key).size() == 0) {
                mElementListeners.remove(key);
            }
        }
    }

    /**
     * Null is ignored, and a listener that was never added is left alone without error.
     */
    public void removeScreenListener(ScreenListener listener) {
        if (listener != null) {
            mScreenListeners.remove(listener);
        }
    }
}
