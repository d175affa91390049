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

    public void startEquipDetailsTotalTrace() {
        start("equip_details_total");
    }

    public void stopEquipDetailsTotalTrace() {
        stop("equip_details_total");
    }

    public void startEquipDetailsLoadAssetLoadDataTrace() {
        start("equip_details_load_asset_load_data");
    }

    public void stopEquipDetailsLoadAssetLoadDataTrace() {
        stop("equip_details_load_asset_load_data");
    }

    public void startEquipDetailsLoadFaultCodesDataTrace() {
        start("equip_details_load_fault_codes_data");
    }

    public void stopEquipDetailsLoadFaultCodesDataTrace() {
        stop("equip_details_load_fault_codes_data");
    }

    public void startEquipDetailsLoadMapTrace() {
        start("equip_details_load_map");
    }

    public void stopEquipDetailsLoadMapTrace() {
        stop("equip_details_load_map");
    }

    public void startLaunchPMLoadTrace() {
        start("launch_pm_load");
    }

    public void stopLaunchPMLoadTrace() {
        stop("launch_pm_load");
    }

    public void startOnboardingSelectDealersLoadMapTrace() {
        start("onboarding_select_dealers_load_map");
    }

    public void stopOnboardingSelectDealersLoadMapTrace() {
        stop("onboarding_select_dealers_load_map");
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
