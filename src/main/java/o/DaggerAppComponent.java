/*
 * Builds the app's dependency graph from the application and an SDK service locator, and serves
 * each dependency through the AppGraph accessors. The constructor wires the providers in
 * dependency order: schedulers feed both geocoders, and both geocoders feed the marker mapper.
 * Asking for the mapper first therefore builds everything it needs. The builder must be given all
 * three modules before build().
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.parsing.JSONApiParser;

import java.util.Collections;

import common.MarkerMapper;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The app graph. The SDK facade, preferences, schedulers, geocoders and marker mapper are made
 * once each, on first use; the parsers are new on every call. No screen has injector bindings, so
 * the Android injector it hands out injects nothing.
 */
public final class DaggerAppComponent implements AppGraph {

    private final AppModule appModule;
    private final Provider<SdkFacade> sdkFacadeProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<AppPreferences> applicationPreferencesProvider;
    private final Provider<AddressGeocoder> addressGeocoderProvider;
    private final Provider<GeocodingRequest> locationLookupProvider;
    private final Provider<MarkerMapper> markerMapperProvider;

    private DaggerAppComponent(CoreLinkApplication application, ServiceLocator sdkModule, SecurityModule securityModule) {
        this.appModule = new AppModule(application);
        // DoubleCheck makes the first get() build the value under a lock, and every later get()
        // returns that same instance.
        this.sdkFacadeProvider = DoubleCheck.provider(SdkFacadeProvider.create(sdkModule));
        this.schedulerProvider = DoubleCheck.provider(SchedulerProviderFactory.create(appModule));
        this.applicationPreferencesProvider = DoubleCheck.provider(() -> appModule.provideApplicationPreferences());
        // The lambda calls schedulerProvider.get() only when the geocoder is first built, so both
        // geocoders share the one memoized scheduler provider.
        this.addressGeocoderProvider = DoubleCheck.provider(() -> appModule.provideAddressGeocoder(schedulerProvider.get()));
        this.locationLookupProvider = DoubleCheck.provider(() -> appModule.provideLocationLookup(schedulerProvider.get()));
        // Resolving the mapper calls get() on both geocoder providers, so it builds whichever of
        // them is not built yet.
        this.markerMapperProvider = DoubleCheck.provider(() -> appModule.provideMarkerDataMapper(addressGeocoderProvider.get(), locationLookupProvider.get()));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(CoreLinkApplication application) {
        // The two empty maps are the class-keyed and string-keyed injector factory maps, so no
        // type has a factory.
        DispatchingAndroidInjector<Object> injector = DispatchingAndroidInjector_Factory.newInstance(
                Collections.emptyMap(), Collections.emptyMap());
        CoreLinkApplicationInjector.injectDispatchingAndroidInjector(application, injector);
    }

    @Override
    public SdkFacade sdk() {
        return sdkFacadeProvider.get();
    }

    @Override
    public AppPreferences applicationPreferences() {
        return applicationPreferencesProvider.get();
    }

    @Override
    public GsonParser getGsonParser() {
        return appModule.provideGsonParser();
    }

    @Override
    public JSONApiParser getJSONApiParser() {
        return appModule.provideJSONApiParser();
    }

    @Override
    public AddressGeocoder getAddressForLocation() {
        return addressGeocoderProvider.get();
    }

    @Override
    public GeocodingRequest getLocationForAddress() {
        return locationLookupProvider.get();
    }

    @Override
    public MarkerMapper getMarkerDataMapper() {
        return markerMapperProvider.get();
    }

    @Override
    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider.get();
    }

    public static final class Builder {
        private CoreLinkApplication application;
        private ServiceLocator sdkModule;
        private SecurityModule securityModule;

        private Builder() {
        }

        public Builder application(CoreLinkApplication application) {
            // A null argument fails here at once, in the setter, rather than later in build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public Builder sdkModule(ServiceLocator sdkModule) {
            this.sdkModule = Preconditions.checkNotNull(sdkModule);
            return this;
        }

        public Builder securityModule(SecurityModule securityModule) {
            this.securityModule = Preconditions.checkNotNull(securityModule);
            return this;
        }

        public AppGraph build() {
            // Each check fails, naming the module class, when its setter was never called.
            Preconditions.checkBuilderRequirement(application, CoreLinkApplication.class);
            Preconditions.checkBuilderRequirement(sdkModule, ServiceLocator.class);
            Preconditions.checkBuilderRequirement(securityModule, SecurityModule.class);
            return new DaggerAppComponent(application, sdkModule, securityModule);
        }
    }
}
