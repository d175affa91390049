package common;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Firebase Performance traces of the app, one per name. Starting a trace that runs already starts it
 * anew; stopping one that is not running does nothing.
 */
public final class PerformanceTracer {
    private static PerformanceTracer instance;

    private final Map<String, Trace> running = new HashMap<>();

    public static synchronized PerformanceTracer getInstance() {
        if (instance == null) {
            instance = new PerformanceTracer();
        }
        return instance;
    }

    private void start(String name) {
        Trace trace = FirebasePerformance.getInstance().newTrace(name);
        running.put(name, trace);
        trace.start();
    }

    private void stop(String name) {
        Trace trace = running.remove(name);
        if (trace != null) {
            trace.stop();
        }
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

    public void startEquipDetailsLoadWeatherTrace() {
        start("equip_details_load_weather");
    }

    public void stopEquipDetailsLoadWeatherTrace() {
        stop("equip_details_load_weather");
    }

    public void startEquipDetailsRevGeocodeTrace() {
        start("equip_details_rev_geocode");
    }

    public void stopEquipDetailsRevGeocodeTrace() {
        stop("equip_details_rev_geocode");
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
        start("launch_p_m_load");
    }

    public void stopLaunchPMLoadTrace() {
        stop("launch_p_m_load");
    }

    public void startLaunchTotalTrace() {
        start("launch_total");
    }

    public void stopLaunchTotalTrace() {
        stop("launch_total");
    }

    public void startLoginTotalTrace() {
        start("login_total");
    }

    public void stopLoginTotalTrace() {
        stop("login_total");
    }

    public void startMinVersionLoadTrace() {
        start("min_version_load");
    }

    public void stopMinVersionLoadTrace() {
        stop("min_version_load");
    }

    public void startOnboardingSelectDealersLoadMapTrace() {
        start("onboarding_select_dealers_load_map");
    }

    public void stopOnboardingSelectDealersLoadMapTrace() {
        stop("onboarding_select_dealers_load_map");
    }

    public void startOnboardingDealerListTrace() {
        start("onboarding_dealer_list");
    }

    public void stopOnboardingDealerListTrace() {
        stop("onboarding_dealer_list");
    }

    public void startOnboardingSelectDealersRevGeocodeTrace() {
        start("onboarding_select_dealers_rev_geocode");
    }

    public void stopOnboardingSelectDealersRevGeocodeTrace() {
        stop("onboarding_select_dealers_rev_geocode");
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
}
