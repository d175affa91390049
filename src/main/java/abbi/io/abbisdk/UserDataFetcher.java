/*
 * Starts data-fetching plugins for user attributes and applies what they return to the user
 * profile. fetchPluginData keeps the descriptors and collects the attribute names wanted from
 * app_api or unsourced descriptors. It then starts a plugin for each sf_vars or wd_vars entry in
 * the array. Each plugin reports through a callback from createDataCallback, which sets the user
 * id from an id key and maps the other keys back to descriptors to set public or private
 * attributes.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDataFetcher {
    /**
     * Read by the callbacks when data arrives, so a later fetchPluginData call changes the
     * descriptors that still-running plugins are matched against.
     */
    public ArrayList<ElementDescriptor> plugins;

    public final StyleListener createDataCallback() {
        return new StyleListener() {


            @Override
            public void onStyleChanged(JSONObject object) {
                try {
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // The match ignores case, so Id and ID also set the user id.
                        if (key.equalsIgnoreCase("id")) {
                            // the user ID is passed through its own method
                            ABBI.setUserId(object.optString(key));
                        } else {
                            if (plugins != null) {
                                for (ElementDescriptor descriptor : plugins) {
                                    // Matching ignores case, but the attribute is stored under the
                                    // descriptor's own spelling: key Email with descriptor email
                                    // sets email. Every matching descriptor is applied.
                                    if (descriptor.extractArgument() != null && descriptor.extractArgument().toLowerCase().equals(key.toLowerCase())) {
                                        if (descriptor.isAppPublic()) {
                                            ABBI.setUserAttribute(descriptor.extractArgument(), object.optString(key));
                                        } else {
                                            ABBI.setPrivateUserAttribute(descriptor.extractArgument(), object.optString(key));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }

            @Override
            public void onRefresh() {
                // Only logs; no user data is changed.
                Logger2.error("WMPlugin data-fetching had failed");
            }
        };
    }

    public final String[] getPluginNames(ArrayList<ElementDescriptor> descriptors) {
        ArrayList<String> list = new ArrayList<>();
        for (ElementDescriptor descriptor : descriptors) {
            if (descriptor.getDataSource() == null || descriptor.getDataSource().equals("app_api")) {
                list.add(descriptor.extractArgument()); // only app_api plugins or ones without a data source
            }
        }

        String[] data = new String[list.size()];
        return list.toArray(data);
    }

    public void fetchPluginData(JSONArray array, ArrayList<ElementDescriptor> descriptors) {
        // Nothing starts unless there are descriptors and at least one plugin entry.
        if (descriptors == null || descriptors.size() <= 0 || array == null || array.length() <= 0) {
            return;
        }
        // Stored before any plugin starts, so the callbacks can find the descriptors.
        plugins = descriptors;
        try {
            String[] pluginNames = getPluginNames(descriptors);
            // When no descriptor qualifies, no plugin is started.
            if (pluginNames == null || pluginNames.length == 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject subType = array.getJSONObject(i);
                String name = subType.optString("name");
                if (name == null) {
                    continue;
                }
                BasePlugin plugin = null;
                // Each plugin gets its own callback object, though all of them share the plugins
                // field.
                StyleListener listener = createDataCallback();
                // Only sf_vars and wd_vars create a plugin; entries with other names are skipped.
                switch (name) {
                    case "sf_vars":
                        plugin = new SalesforceUserQuery(pluginNames, listener);
                        break;
                    case "wd_vars":
                        plugin = new WorkdaySessionPlugin(pluginNames, listener);
                        break;
                }
                if (plugin != null) {
                    plugin.start();
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }
}
