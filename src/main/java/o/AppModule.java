/*
 * Builds the app-wide objects of the graph from the application it is given. The geocoders take
 * the shared SchedulerProvider as a parameter, and the marker mapper takes both geocoders, so the
 * graph supplies these rather than this module creating them.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.parsing.JSONApiParser;

import common.MarkerMapper;

/**
 * App-wide objects of the app graph. The geocoders reach the API facade only when they are first
 * asked for.
 */
public class AppModule {

    private final CoreLinkApplication application;

    public AppModule(CoreLinkApplication application) {
        this.application = application;
    }

    public SchedulerProvider provideSchedulers() {
        // Each call returns a new instance, and this module caches nothing.
        return new SchedulerProvider();
    }

    public AppPreferences provideApplicationPreferences() {
        // Preferences come from the static factory for this application rather than from a new
        // object.
        return AppPreferences.getApplicationPreferences(application);
    }

    public GsonParser provideGsonParser() {
        return new GsonParser();
    }

    public JSONApiParser provideJSONApiParser() {
        return new JSONApiParser();
    }

    public AddressGeocoder provideAddressGeocoder(SchedulerProvider schedulerProvider) {
        return new AddressGeocoder(application.getApiFacade(), schedulerProvider);
    }

    public GeocodingRequest provideLocationLookup(SchedulerProvider schedulerProvider) {
        return new GeocodingRequest(application.getApiFacade(), schedulerProvider);
    }

    public MarkerMapper provideMarkerDataMapper(AddressGeocoder addressGeocoder, GeocodingRequest locationLookup) {
        return new MarkerMapper(addressGeocoder, locationLookup);
    }
}
