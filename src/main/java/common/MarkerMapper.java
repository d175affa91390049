package common;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.IDealerInfo;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import o.access$getAnimatedAlpha$p;
import o.getRippleStartRadius_uvyYCjk;

/**
 * Maps assets and dealers to map markers.
 */
public class MarkerMapper {
    /** Empty marker returned for assets without a valid location. */
    private static final MarkerItem<CatAssetModel> CANCELLED = new MarkerItem<>();

    private final LocationGeocoder locationGeocoder;
    private final DealerAddressGeocoder dealerGeocoder;

    public MarkerMapper(LocationGeocoder locationGeocoder,
                        DealerAddressGeocoder dealerGeocoder) {
        this.locationGeocoder = locationGeocoder;
        this.dealerGeocoder = dealerGeocoder;
    }

    /**
     * Returns the shared CANCELLED instance, not a new one, when the coordinates fail validation,
     * so callers can test for it by reference. The description stays null unless the asset has a
     * stored address.
     */
    public MarkerItem<CatAssetModel> mapAsset(CatAssetModel asset) {
        LatLng latLng = LocationValidator.getValidLocation(asset.latitude,  asset.longitude);
        if (latLng == null) {
            return CANCELLED;
        }
        String desc = null;
        if (asset.stored_address != null) {
            desc = asset.getFullName() + "\n" + asset.stored_address;
        }
        String title = DisplayIds.getPrimaryDisplayId(asset, CoreLinkApplication.getCoreLinkApplication().getUser_2().getUserModel());
        return new MarkerItem<CatAssetModel>(
                latLng,
                title,
                desc,
                R.drawable.ic_pin_red_database_database_85x88,
                asset
        );
    }

    /**
     * Sets the address on the given asset in place. Geocoder errors become a failed result, so the
     * asset is always emitted, unchanged if lookup fails.
     */
    public getRippleStartRadius_uvyYCjk<CatAssetModel> updateAssetAddress(CatAssetModel asset) {
        LatLng latLng = LocationValidator.getValidLocation(asset.latitude,  asset.longitude);
        if (latLng == null) {
            return getRippleStartRadius_uvyYCjk.just(asset);
        }

        return locationGeocoder.single(latLng)
                .onErrorReturn(GeocodingResult::error)
                .flatMap(geocodingResult -> {
                    if (geocodingResult.isSuccessful()) {
                        asset.stored_address = geocodingResult.getAddress().getFormattedAddress();
                        asset.setAddressData(geocodingResult.getAddress());
                    }
                    return getRippleStartRadius_uvyYCjk.just(asset);
                });
    }

    public getRippleStartRadius_uvyYCjk<MarkerItem<CatAssetModel>> mapAssetAsync(CatAssetModel asset) {
        return getRippleStartRadius_uvyYCjk.just(asset)
                .flatMap((a) -> {
                    // A stored address skips geocoding, so each asset is looked up at most once
                    // while its address stays set.
                    if (a.stored_address != null) {
                        return getRippleStartRadius_uvyYCjk.just(a);
                    }
                    return updateAssetAddress(a);
                })
                .map(this::mapAsset)
                ;
    }

    public getRippleStartRadius_uvyYCjk<List<MarkerItem<CatAssetModel>>> mapAssetsAsync(List<CatAssetModel> assets) {
        return access$getAnimatedAlpha$p.fromIterable(assets)
                .flatMapSingle(this::mapAssetAsync)
                .onErrorReturnItem(CANCELLED)
                .filter((item) ->  item != CANCELLED)
                .toList();
    }

    /**
     * Pin with only a position: no title, description or dealer data.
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

    /**
     * Unlike asset mapping, failure here is an error. Geocoder errors and unsuccessful results
     * both end in a RuntimeException. The position comes from the geocoded address.
     */
    public getRippleStartRadius_uvyYCjk<MarkerItem<IDealerInfo>> mapDealerInfo(IDealerInfo dealer) {
        return  dealerGeocoder.single(dealer.getAddress(), null)
                .onErrorReturn(GeocodingResult::error)
                .flatMap( geocodingResult -> {
                    if (geocodingResult.isSuccessful()) {
                        return getRippleStartRadius_uvyYCjk.just(new MarkerItem<>(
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
                    return getRippleStartRadius_uvyYCjk.error(new RuntimeException("Dealer address geocoding failed"));
                });
    }
}
