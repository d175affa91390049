/*
 * Builds a reverse-geocoding GET request for one LatLng against the Bing Maps Locations REST
 * service and maps its JSON reply to a GeocodingResponse. The constructor only stores the
 * coordinates and culture. fillHttpRequest writes them into the URI when the request is built.
 * parseJson maps the body with Gson and yields null when the JSON is malformed.
 */
package com.cat.corelink.http.task;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.cat.corelink.http.BaseApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.bing.GeocodingResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class ReverseGeocodingTask extends CatApiTask<GeocodingResponse> {

    /**
     * Number of decimal places each coordinate keeps in the request path.
     */
    private static final int MAX_COORDINATES_DECIMALS = 6;

    private final String languageCode;
    private final LatLng location;

    public ReverseGeocodingTask(CoreLinkView context, LatLng location, IApiTask.Callback<GeocodingResponse> callback, String language) {
        super(context);
        this.setCallback(callback);
        this.setHttpType(GET);
        this.canCompleteRequest = true;

        this.location = location;
        this.languageCode = language;
    }

    @Override
    protected Uri.Builder fillHttpRequest(Uri.Builder uriBuilder) {

        // Rounding happens at request time, so the stored location keeps its full precision.
        double latitude = AppUtils.round(location.latitude, MAX_COORDINATES_DECIMALS);
        double longitude = AppUtils.round(location.longitude, MAX_COORDINATES_DECIMALS);

        // Both coordinates go into a single path segment built from the doubles' string forms,
        // e.g. 47.6 and -122.3 give "47.6,-122.3".
        uriBuilder.appendPath(latitude + "," + longitude);
        uriBuilder.appendQueryParameter("key", "YOUR_BING_MAPS_KEY");
        uriBuilder.appendQueryParameter("maxResults", "1");
        uriBuilder.appendQueryParameter("incl", "ciso2"); // include iso2 code in response
        // languageCode is sent unchanged, so callers must pass it in the form the service expects.
        uriBuilder.appendQueryParameter("culture", languageCode); //language:region

        return uriBuilder;
    }

    @Override
    public GeocodingResponse parseJson(String jsonResponse) {
        try {
            GenericParser geocodingResponseParser = new GsonParser();
            Type responseType = new TypeToken<GeocodingResponse>(){}.getType();
            geocodingResponseParser.parse(jsonResponse, responseType);
            return (GeocodingResponse) geocodingResponseParser.getResult();
        } catch (JsonSyntaxException e) { }

        // Reached only when Gson rejects the body, so the callback side receives null for
        // malformed JSON.
        return null;
    }

    @Override
    public String getEndpoint() {
        return BaseApiConstants.host("https://dev.virtualearth.net") + "/REST/v1/Locations";
    }

    @Override
    public void fillRequestBody(Map<String, Object> requestBody) {}

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // An empty map is returned, so this request carries no extra headers.
        return new HashMap<>();
    }
}
