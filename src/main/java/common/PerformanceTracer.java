package common;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Named performance traces of the start and login steps. A stop without a running trace of that
 * name does nothing.
 */
public final class PerformanceTracer {

    private static PerformanceTracer instance;

    private final Map<String, Trace> traces = new HashMap<>();

    private PerformanceTracer() {
    }

    public static synchronized PerformanceTracer getInstance() {
        if (instance == null) {
            instance = new PerformanceTracer();
        }
        return instance;
    }

    public void startMinVersionLoadTrace() {
        start("min_version_load");
    }

    public void stopMinVersionLoadTrace() {
        stop("min_version_load");
    }

    public void startLoginTotalTrace() {
        start("login_total");
    }

    public void stopLoginTotalTrace() {
        stop("login_total");
    }

    public void startLaunchVaultKeyLoadTrace() {
        start("launch_vault_key_load");
    }

    public void stopLaunchVaultKeyLoadTrace() {
        stop("launch_vault_key_load");
    }

    public void startLaunchUserLoadTrace() {
        start("launch_user_load");
    }

    public void stopLaunchUserLoadTrace() {
        stop("launch_user_load");
    }

    private synchronized void start(String name) {
        Trace trace = FirebasePerformance.getInstance().newTrace(name);
        traces.put(name, trace);
        trace.start();
    }

    private synchronized void stop(String name) {
        Trace trace = traces.remove(name);
        if (trace != null) {
            trace.stop();
        }
    }
}
