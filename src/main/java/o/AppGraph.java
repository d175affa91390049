/*
 * Lists what the app graph can inject into the application and the app-wide objects it hands out:
 * the SDK facade, preferences, parsers, both geocoders, the marker mapper and schedulers.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.parsing.JSONApiParser;

import common.MarkerMapper;

/**
 * The app-wide dependency graph, built once in CoreLinkApplication.onCreate.
 */
public interface AppGraph {

    void inject(CoreLinkApplication application);

    SdkFacade sdk();

    AppPreferences applicationPreferences();

    GsonParser getGsonParser();

    JSONApiParser getJSONApiParser();

    AddressGeocoder getAddressForLocation();

    GeocodingRequest getLocationForAddress();

    MarkerMapper getMarkerDataMapper();

    SchedulerProvider getSchedulerProvider();
}
