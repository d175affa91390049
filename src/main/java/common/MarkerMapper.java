/*
 * Turns assets and dealers into map marker items. An asset needs a valid coordinate. When it has
 * no stored address, mapAssetAsync first reverse-geocodes it through updateAssetAddress, which
 * writes the address back onto the asset, and then mapAsset builds the marker. mapAssetsAsync does
 * this for a list and drops any asset that produced the shared empty marker. Dealers are
 * forward-geocoded from their address to a position, and the Single fails when geocoding does not
 * succeed.
 */
package common;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.IDealerInfo;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import o.AddressGeocoder;
import o.AppUtils;
import o.GeocodingRequest;
import o.MarkerItem;

/**
 * Maps assets and dealers to map markers.
 */
public class MarkerMapper {
    /** Empty marker returned for assets without a valid location. */
    private static final MarkerItem<CatAssetModel> CANCELLED = new MarkerItem<>();

    /**
     * Turns a coordinate into an address for assets.
     */
    private final AddressGeocoder locationGeocoder;
    private final GeocodingRequest dealerGeocoder;

    public MarkerMapper(AddressGeocoder locationGeocoder,
                        GeocodingRequest dealerGeocoder) {
        this.locationGeocoder = locationGeocoder;
        this.dealerGeocoder = dealerGeocoder;
    }

    public MarkerItem<CatAssetModel> mapAsset(CatAssetModel asset) {
        LatLng latLng = AppUtils.getValidLocation(asset.latitude,  asset.longitude);
        // An asset with no valid position yields the shared empty marker, which the list mapping
        // removes by identity.
        if (latLng == null) {
            return CANCELLED;
        }
        String desc = null;
        // The description is set only when an address exists, for example name, newline, address.
        if (asset.stored_address != null) {
            desc = asset.getFullName() + "\n" + asset.stored_address;
        }
        String title = ModuleUtils.getPrimaryDisplayId(asset, CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserModel());
        return new MarkerItem<CatAssetModel>(
                latLng,
                title,
                desc,
                R.drawable.ic_pin_red_database_database_85x88,
                asset
        );
    }

    public Single<CatAssetModel> updateAssetAddress(CatAssetModel asset) {
        LatLng latLng = AppUtils.getValidLocation(asset.latitude,  asset.longitude);
        if (latLng == null) {
            return Single.just(asset);
        }

        // Geocoder errors become an error result, so this Single still emits the asset, and only a
        // successful result changes it.
        return locationGeocoder.single(latLng)
                .onErrorReturn(GeocodingResult::error)
                .flatMap(geocodingResult -> {
                    if (geocodingResult.isSuccessful()) {
                        // Changes the passed asset in place, so the caller sees the address
                        // afterwards.
                        asset.stored_address = geocodingResult.getAddress().getFormattedAddress();
                        asset.setAddressData(geocodingResult.getAddress());
                    }
                    return Single.just(asset);
                });
    }

    public Single<MarkerItem<CatAssetModel>> mapAssetAsync(CatAssetModel asset) {
        return Single.just(asset)
                .flatMap((a) -> {
                    // Skips geocoding when an address is already stored.
                    if (a.stored_address != null) {
                        return Single.just(a);
                    }
                    return updateAssetAddress(a);
                })
                .map(this::mapAsset)
                ;
    }

    public Single<List<MarkerItem<CatAssetModel>>> mapAssetsAsync(List<CatAssetModel> assets) {
        // Markers arrive in completion order. On the first error the stream emits the empty marker
        // and ends, so later assets are not mapped, and the filter then drops that marker.
        return Observable.fromIterable(assets)
                .flatMapSingle(this::mapAssetAsync)
                .onErrorReturnItem(CANCELLED)
                .filter((item) ->  item != CANCELLED)
                .toList();
    }

    /**
     * Builds a dealer pin at the given position, with no title, description or dealer attached.
     */
    public MarkerItem<IDealerInfo> mapDealerMarkerForLocation(LatLng location) {
        return new MarkerItem<>(
                location,
                null,
                null,
                R.drawable.ic_pin_orange_analytics_85x88,
                null
        );
    }

    public Single<MarkerItem<IDealerInfo>> mapDealerInfo(IDealerInfo dealer) {
        // Unlike the asset path, a failed geocode here becomes an error of the returned Single
        // instead of a fallback value.
        return  dealerGeocoder.single(dealer.getAddress(), null)
                .onErrorReturn(GeocodingResult::error)
                .flatMap( geocodingResult -> {
                    if (geocodingResult.isSuccessful()) {
                        return Single.just(new MarkerItem<>(
                                new LatLng(
                                        geocodingResult.getAddress().getLatitude(),
                                        geocodingResult.getAddress().getLongitude()
                                ),
                                null,
                                null,
                                R.drawable.ic_pin_orange_analytics_85x88,
                                dealer
                        ));
                    }
                    return Single.error(new RuntimeException("Dealer address geocoding failed"));
                });
    }
}
