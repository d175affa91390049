/*
 * Turns the facade's callback-based geocode call into an RxJava Single of GeocodingResult. Facade
 * failures, empty responses and exceptions thrown while starting the call are all emitted as error
 * results inside onSuccess, not as Rx errors. execute runs that Single on the background scheduler
 * and hands the result to the caller's callback on the UI scheduler. Callers that compose their
 * own chain use single directly.
 */
package o;

import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.Address;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.bing.GeocodingResponse;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.rxjava3.core.Single;

public class GeocodingRequest {
    private CoreLinkApiFacade coreLinkApiFacade;
    private SchedulerProvider schedulerProvider;

    public interface GeocodingCallback {
        void onSuccess(GeocodingResult geocodingResult);

        void onError(Throwable throwable);
    }

    public GeocodingRequest(CoreLinkApiFacade coreLinkApiFacade,
                            SchedulerProvider schedulerProvider) {
        this.coreLinkApiFacade = coreLinkApiFacade;
        this.schedulerProvider = schedulerProvider;
    }

    public void execute(String address, LatLng latLng, final GeocodingCallback callback) {
        // Subscription happens immediately, and the callback then runs on the UI scheduler;
        // callers tell success from failure through the GeocodingResult.
        single(address, latLng)
                .subscribeOn(schedulerProvider.getBackgroundScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe(callback::onSuccess, callback::onError);
    }

    public Single<GeocodingResult> single(
            final String address, LatLng latLng) {
        return Single.create(emitter -> {
            try {
                coreLinkApiFacade.geocode(address, latLng,
                        new IApiTask.Callback<GeocodingResponse>() {
                            @Override
                            public void onSuccess(GeocodingResponse
                                                          geocodingResponse) {
                                // The subscriber may dispose before the facade replies; in that
                                // case nothing is emitted.
                                if (emitter.isDisposed()) {
                                    return;
                                }

                                // A null response and a response without an address both produce
                                // the same error result.
                                if (geocodingResponse == null) {
                                    emitter.onSuccess(GeocodingResult.error(
                                            "No geocoding results found"));
                                } else {
                                    Address address = geocodingResponse.getAddress();
                                    if (address != null) {
                                        emitter.onSuccess(GeocodingResult.success(address));
                                    } else {
                                        emitter.onSuccess(GeocodingResult.error(
                                                "No geocoding results found"));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Object error) {
                                // The error object is not inspected, so every facade failure maps
                                // to the same message as an empty response.
                                emitter.onSuccess(GeocodingResult.error(
                                                                        "No geocoding results found"));
                            }
                        });
            } catch (Exception e) {
                e.getMessage();
                // An exception thrown while starting the geocode call becomes an error result
                // built from that exception.
                emitter.onSuccess(GeocodingResult.error(e));
            }
        });
    }
}
