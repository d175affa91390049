/*
 * Static helper that first records an analytics event and then starts a view intent on a Google
 * Maps directions URL built from the asset's coordinates.
 */
package com.cat.corelink.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.cat.CatAssetModel;

import analytics.AnalyticsEnums;

/**
 * Opens the device's map app with directions to a position.
 */
public final class MapDirectionsUtils {

    private MapDirectionsUtils() {
    }

    public static void openMapNavigationToAsset(Context context, CatAssetModel asset) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ASSET_DETAILS_GET_DIRECTIONS.name());
        // The destination is "lat,lng", so an asset at 12.5 and -3.25 gives "daddr=12.5,-3.25". If
        // no app handles the intent, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("https://maps.google.com/maps?daddr=" + asset.latitude + "," + asset.longitude);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
