/*
 * Turns a touch target into a description for capture. A native view is described on the calling
 * thread, either by JSON path inspection or from view attributes, chosen by a runtime feature
 * flag. A WebView touch is resolved asynchronously through WebBridge instead. Views inside an
 * AdapterView or RecyclerView get the nearest such ancestor described recursively plus their item
 * position. Both routes stamp the activity class name and current screen before the result reaches
 * Callback2.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.jsbridge.WebBridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONObject;
import com.cat.corelink.R;

/**
 * Builds an WMElementDescription for a touched native view, or for a web element found through
 * WebBridge.
 */
public class ElementCapture {

    /**
     * Extract child position from adapter view
     *
     * @param adapterView Parent view
     * @param child       Child view
     * @return Child position
     */
    public static int getChildPosition(View adapterView, View child) {
        // Climbs from the child until its parent is adapterView, so child ends as the direct item
        // view the adapter can position. A parent that is not a ViewGroup makes a cast throw. That
        // case, a non-adapter container and any reflection failure all return 0.
        try {
            View viewParent = (ViewGroup) child.getParent();
            View searchViewEnter = adapterView;

            while (viewParent != null) { // view should be always a view Group
                if (searchViewEnter == viewParent) break;
                child = viewParent;
                viewParent = (ViewGroup) viewParent.getParent();
            }

            // case 1 - view is inside native adapter view
            if (adapterView instanceof AdapterView) {
                return ((AdapterView)adapterView).getPositionForView(child);
            }
            else if (adapterView instanceof RecyclerView) {
                // read the layout position via reflection
                Method method = adapterView.getClass().getMethod("getChildLayoutPosition", View.class);
                Object result = method.invoke(adapterView, child);
                if (result instanceof  Integer) {
                    return (int)result;
                }
                return ((Integer) result).intValue();
            }

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return 0;
    }

    public static WMElementDescription buildElementInfo(View view, boolean fullPath) {
        try {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();


            if (activity == null) {
                return null;
            }

            // The default applies unless the stored config supplies a native feature-flag value;
            // errors reading the config are swallowed. Only 1 and 2 build a description; any other
            // value leaves it null, and null is returned.
            int feMethod = ScreenConfig2.defaultFeMethod;

            try {
                AppDefinition config = ActivityHolder.getInstance().getConfig();
                ScreenConfig2 featureFlags = config != null ? config.getFeatureFlags() : null;

                if (featureFlags != null) {
                    ScreenConfig2.NativeConfig mobileConfig = featureFlags.getNativeConfig();
                    if (mobileConfig != null) {
                        feMethod = mobileConfig.getFeMethod();
                    }
                }
            } catch (Exception ignore) {}

            // allow to control element description computation method at runtime

            WMElementDescription elementDescription = null;
            if (feMethod == 1) {
                // Method 1 hands the whole description to ViewPathInspector, passing fullPath
                // through, and wraps its JSON.
                JSONObject v = new ViewPathInspector(view, activity, fullPath).getResult().toJson();
                elementDescription = new WMElementDescription(v);
            }
            else if (feMethod == 2) {
                int viewId = view.getId();
                CharSequence viewDesc = view.getContentDescription();
                String contentDesc = !TextUtils.isEmpty(viewDesc) ? viewDesc.toString() : null;

                String activityClazz = ViewUtils2.getClassName(activity.getClass());
                String text = ViewUtils2.extractTextFromTree(new WeakReference<>(view));
                String className = ViewUtils2.getClassName(view.getClass());
                String resName = null;
                if (viewId != View.NO_ID ) {
                    try {
                        resName = view.getContext().getResources().getResourceEntryName(viewId);
                    } catch (Exception e) {
                        // resource name is optional
                    }
                }

                // Ids below 100 are recorded as -1, so an id of 42 yields -1 while 150 is kept.
                int intId = (viewId < 100) ? -1 : viewId;

                // get view index - in some cases it can be relevant (when view can't be identified by
                // other attributes (text, etc.)
                int viewIndex = -1;
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof ViewGroup) {
                    viewIndex = ((ViewGroup)viewParent).indexOfChild(view);
                }

                // try to get parent adapterView/recycleView
                WMElementDescription listDescription = null;
                int itemPosition = -1;

                // The adapter ancestor is described with fullPath false, and that recursive call
                // repeats this lookup, so nested lists form a chain of list descriptions. Without
                // an adapter ancestor the list description stays null and the position -1.
                View parentAdapter = findAdapterParent(view);
                if (parentAdapter != null) {
                    listDescription = buildElementInfo(parentAdapter, false);
                    // compute the item position in the adapter
                    itemPosition = getChildPosition(parentAdapter, view);
                }

                // check that view was resolved as part of dialog
                View root = view.getRootView();
                boolean onDialog = false;
                // A tag of 2 always marks a dialog; any other positive value does so only when the
                // root view is small; zero, negative or absent never does. A non-Integer tag makes
                // the cast throw, which the outer catch turns into null.
                if (view.getTag(R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog) != null) {
                    int val = (int)view.getTag(R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog);
                    if (val > 0 && (val == 2 || ViewUtils2.isSmallView(root))) {
                        onDialog = true;
                    }
                }

                elementDescription = new WMElementDescription(activityClazz, null, text, intId, contentDesc, resName, className, viewIndex,
                        onDialog, ViewPathFinder.buildPath(view), listDescription, itemPosition);
            }

            if (elementDescription != null) {
                elementDescription.setActivityName(ViewUtils2.getClassName(activity.getClass()));
                elementDescription.setScreen(AbbiSdkApi.getInstance().getCurrentView());
            }
            return elementDescription;
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    /**
     * For the given container view, get the parent adapter view. If there is no parent view that is adapter view,
     * return null
     * @param view - the input view
     * @return - the parent adapter view or null.
     */
    public static View findAdapterParent(View view) {
        // Returns the nearest AdapterView or RecyclerView ancestor, or null. The adapter test runs
        // before the stop test, so an adapter at the top of the hierarchy is still found. The loop
        // stops before climbing to a ViewGroup whose own parent is not a View, so that parent is
        // never cast.
        View parentAdapterView = null;
        if (view.getParent() == null) {
            return null;
        }

        while (true)
        {
            ViewGroup temp = (ViewGroup) view.getParent();

            if (temp == null)
            {
                break;
            }

            if (temp instanceof AdapterView || temp instanceof RecyclerView)
            {
                parentAdapterView = temp;
                break;
            }

            if (temp.getParent() == null || !(temp.getParent() instanceof View))
            {
                break;
            }

            view = (ViewGroup) view.getParent();
        }

        return parentAdapterView;
    }


    public interface Callback2 {

        void onCaptured(WMElementDescription elementDescription);

        void onEmpty();

    }


    /**
     * Any view other than a WebView is described synchronously and passed to onCaptured even when
     * the description is null, so onEmpty is reached only from the web path.
     */
    public static void captureElement(final int xCor, final int yCor, final View targetView, boolean doDeepCapture, final ElementCapture.Callback2 callback) {
        if (targetView instanceof WebView) {
            captureWebElement(xCor, yCor, (WebView)targetView, callback);

            return;
        }

        final WMElementDescription elementDescription = ElementCapture.buildElementInfo(targetView, doDeepCapture);

        if (callback != null) {
            callback.onCaptured(elementDescription);
        }

    }

    public static void captureWebElement(int xCor, int yCor, WebView webView, final Callback2 callback) {
        // The activity is read before the asynchronous lookup, so the stamped name is that of the
        // activity at call time. A found element without web data calls neither callback method.
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        WebBridge bridge = WebBridge.getInstance();
        bridge.findElementForTouch(xCor, yCor, new WebBridge.ElementCallback() {
            @Override
            public void onFound(ViewElement viewElement) {
                if (viewElement != null && viewElement.getData() != null && viewElement.getData().getWebElement() != null) {
                    WMElementDescription elementDescription = new WMElementDescription();
                    elementDescription.setWebElement(viewElement.getData().getWebElement());
                    if (activity != null) {
                        elementDescription.setActivityName(ViewUtils2.getClassName(activity.getClass()));
                    }
                    elementDescription.setScreen(AbbiSdkApi.getInstance().getCurrentView());
                    if (callback != null) {
                        callback.onCaptured(elementDescription);
                    }
                }
            }

            @Override
            public void onNotFound() {
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        });
    }

}
