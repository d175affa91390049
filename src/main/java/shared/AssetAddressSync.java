package shared;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CatAssetModel;
import com.google.android.gms.maps.model.LatLng;

/**
 * Used to update asset address information
 */
public final class AssetAddressSync implements AssetSyncer {

    AssetRepository assetManager;
    CoreLinkApiFacade apiFacade;
    ServiceProvider offset;
    /**
     * The repository and facade are read once here, so this instance keeps them even if the
     * provider later returns others.
     */
    public AssetAddressSync(ServiceProvider offset) {
        this.offset = offset;
        assetManager = offset.getAssetManager();
        apiFacade = offset.getApiFacade();
    }

    public final void sync(final CatAssetModel asset, final boolean mobileIsEnabled, String url, final IApiTask.Callback callback) {

        // Builds a LatLng from the asset's coordinates, or null when either coordinate is zero:
        final LatLng latLng = (asset.longitude != 0d  && asset.latitude != 0d) ? new LatLng(asset.latitude, asset.longitude) : null;

        // An exact 0 on either axis counts as missing, so such points get no lookup.
        if (latLng != null) {
	        // Requests address info for the location and processes any response:
	        CoreLinkApplication.getCoreLinkApplication().getAddressForLocation().execute(latLng, new GeocodingTask.Callback() {
		        @Override
		        public final void onSuccess(GeocodingResult geocodingResult) {
			        if (geocodingResult.isSuccessful()) {

				        // Looks up the stored asset and adds the address information:
				        CatAssetModel resultAsset = assetManager.getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
				        if (resultAsset != null) {
					        resultAsset.stored_address = geocodingResult.getAddress().getFormattedAddress();
					        resultAsset.setAddressData(geocodingResult.getAddress()); // add the full address model
				        }

				        // Still reached with null when no stored asset matches the key.
				        callback.onSuccess(resultAsset);

			        } else {
				        callback.onFailure(null);
			        }
		        }

		        @Override
		        public final void onError(Throwable e) {
			        // The Throwable is dropped and the callback receives null.
			        callback.onFailure(null);
		        }
	        });
        } else {
            // No usable coordinates, fail
            callback.onFailure(null);
        }
    }

}
