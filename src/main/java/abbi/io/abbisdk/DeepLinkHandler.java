/*
 * Dispatches an incoming deep-link Intent to SDK calls. handleDeepLink reads the Intent's data URI
 * and hands the parsing to ExecutorManager.executeParallel as a Runnable. Inside that task, the
 * URI scheme must contain both a fixed marker and the configured app key. The first path segment
 * selects the action, the second supplies an id or event name where one is used, and query
 * parameters become a name-to-value map. Any exception, whether in scheduling or in the task, is
 * logged and never thrown.
 */
package abbi.io.abbisdk;

import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;

public class DeepLinkHandler {
    public static void handleDeepLink(Intent intent) {
        try {
            // The Uri is held in a final local so the Runnable can read it after handleDeepLink
            // returns; the Intent is also captured for its full data string.
            final Uri data = intent.getData();
            ExecutorManager.executeParallel(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (data != null) {
                            String scheme = data.getScheme();
                            // Both checks use contains, so the scheme only has to include the
                            // marker and the app key somewhere, not match them exactly.
                            if (scheme != null && scheme.contains("com.walkme") && scheme.contains(SdkSettings.getAppKey())) {
                                List<String> pathSegments = data.getPathSegments();
                                AbstractMap<String, Object> map = new HashMap<String, Object>();
                                List<UrlQuerySanitizer.ParameterValuePair> parameterList = null;
                                // Without a query string the map stays empty and parameterList
                                // stays null; the trigger_campaign case relies on that null to
                                // choose the one-argument trigger.
                                if (data.getQuery() != null) {
                                    UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(intent.getDataString());
                                    parameterList = sanitizer.getParameterList();
                                    for (int i = 0; i < parameterList.size(); i++) {
                                        // A repeated parameter name overwrites its earlier value,
                                        // so only the last one reaches the map; e.g. "?a=1&a=2"
                                        // leaves a mapped to "2".
                                        map.put(parameterList.get(i).mParameter, parameterList.get(i).mValue);
                                    }
                                }
                                // An empty path makes get(0) throw, and a one-segment path makes
                                // get(1) throw in the cases that read it; either way the catch
                                // below only logs. An unknown first segment matches no case and
                                // does nothing.
                                switch (pathSegments.get(0)) {
                                    case "set_user_id":
                                        Logger2.info("WMDeepLink - set_user_id");
                                        abbi.io.abbisdk.ABBI.setUserId(pathSegments.get(1));
                                        break;
                                    case "set_user_attribute":
                                        Logger2.info("WMDeepLink - set_user_attribute");
                                        abbi.io.abbisdk.ABBI.setUserAttributes(map);
                                        break;
                                    case "set_private_user_attribute":
                                        Logger2.info("WMDeepLink - set_private_user_attribute");
                                        abbi.io.abbisdk.ABBI.setPrivateUserAttributes(map);
                                        break;
                                    case "trigger_campaign":
                                        Logger2.info("WMDeepLink - trigger_campaign");
                                        String eventName = pathSegments.get(1);
                                        if (parameterList == null) {
                                            abbi.io.abbisdk.ABBI.trigger(eventName);
                                        } else {
                                            // Only the value of the first query parameter is
                                            // passed, whatever its name; e.g.
                                            // "/trigger_campaign/promo?x=5" calls trigger("promo",
                                            // "5").
                                            abbi.io.abbisdk.ABBI.trigger(eventName, parameterList.get(0).mValue);
                                        }
                                        break;
                                    case "send_goal":
                                        Logger2.info("WMDeepLink - send_goal");
                                        // send_goal and send_tracked_event make the identical
                                        // call, both with the "API" argument.
                                        abbi.io.abbisdk.AbbiSdk.trackEvent(pathSegments.get(1), map, "API");
                                        break;
                                    case "send_tracked_event":
                                        Logger2.info("WMDeepLink - send_tracked_event");
                                        abbi.io.abbisdk.AbbiSdk.trackEvent(pathSegments.get(1), map, "API");
                                        break;
                                    case "restart_sdk":
                                        Logger2.info("WMDeepLink - restart_sdk");
                                        // restart_sdk ignores any further path segments and the
                                        // query.
                                        AbbiSdk.restart(true);
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Logger2.error("Can't initialized deep link " + e);
        }
    }
}
