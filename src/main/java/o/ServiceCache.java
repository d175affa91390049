/*
 * Creates at most one ServiceInstance per package name on first request and returns that cached
 * instance afterwards; all instances share the context and settings provider given to the
 * constructor.
 */
package o;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ServiceCache {

    private final Context context;
    private final Map<String, ServiceInstance> instances = new HashMap<>();
    private final Provider<Settings> settingsProvider;

    public ServiceCache(final Context context, final Provider<Settings> settingsProvider) {
        this.context = context;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Check and insert run under the lock on this, so two threads asking for the same new package
     * name get one shared instance rather than two.
     */
    public ServiceInstance get(final String packageName) {
        synchronized (this) {
            if (!instances.containsKey(packageName)) {
                instances.put(packageName, createAbtInstance(packageName));
            }
            return instances.get(packageName);
        }
    }

    /**
     * Factory hook that get calls only on a cache miss; a subclass can override it to supply a
     * different instance.
     */
    protected ServiceInstance createAbtInstance(final String packageName) {
        return new ServiceInstance(context, settingsProvider, packageName);
    }
}
