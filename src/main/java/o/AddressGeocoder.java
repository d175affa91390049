/*
 * Turns a map position into an address by wrapping the API facade's callback-based reverse
 * geocoding in an RxJava Single. execute subscribes to that Single through the SchedulerProvider,
 * and single lets callers compose it themselves. A missing address, a failed request and an
 * exception thrown while sending it each end in an error GeocodingResult.
 */
package o;

import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.Address;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.bing.GeocodingResponse;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.rxjava3.core.Single;

/**
 * Looks up the address of a position. Failures arrive as error results, not as stream errors.
 */
public class AddressGeocoder {

    private final CoreLinkApiFacade coreLinkApiFacade;
    private final SchedulerProvider schedulerProvider;

    public interface Callback {
        void onSuccess(GeocodingResult geocodingResult);

        /**
         * Optional to implement. By default the throwable is only logged.
         */
        default void onError(Throwable throwable) {
            AppLogger.log("AddressGeocoder", "Reverse geocoding failed: " + throwable);
        }
    }

    public AddressGeocoder(CoreLinkApiFacade coreLinkApiFacade, SchedulerProvider schedulerProvider) {
        this.coreLinkApiFacade = coreLinkApiFacade;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * The lookup runs on the background scheduler and the callback fires on the UI scheduler.
     */
    public void execute(LatLng latLng, final Callback callback) {
        // Each call starts a new request, so two calls for the same position make two lookups.
        single(latLng)
                .subscribeOn(schedulerProvider.getBackgroundScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe(callback::onSuccess, callback::onError);
    }

    public Single<GeocodingResult> single(final LatLng latLng) {
        return Single.create(emitter -> {
            try {
                coreLinkApiFacade.reverseGeocode(latLng, new IApiTask.Callback<GeocodingResponse>() {
                    @Override
                    public void onSuccess(GeocodingResponse geocodingResponse) {
                        // A result that arrives after the subscriber has disposed is dropped.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // A null response is treated like a response without an address.
                        Address address = geocodingResponse == null ? null : geocodingResponse.getAddress();
                        if (address != null) {
                            emitter.onSuccess(GeocodingResult.success(address));
                        } else {
                            emitter.onSuccess(GeocodingResult.error("No geocoding results found"));
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        // The error object is not inspected, so every failure reads as no results.
                        emitter.onSuccess(GeocodingResult.error("No geocoding results found"));
                    }
                });
            } catch (Exception e) {
                // Keeps the exception itself in the result instead of the fixed message.
                emitter.onSuccess(GeocodingResult.error(e));
            }
        });
    }
}
