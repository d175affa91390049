package com.cat.corelink.http.task;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import com.google.gson.reflect.TypeToken;

/**
 * Geocodes a free-text address with the Bing Maps Locations REST service and returns at most one
 * match.
 */
public class GeocodingTask extends CatApiTask<GeocodingResponse> {

    static final String LOCATIONS_ENDPOINT = "Locations";

    private final String languageCode;
    private final String address;
	private final LatLng relevantLocation;

    /**
     * Constructs a GeocodingTask by calling its super constructor with a CoreLinkApplication and setting the task callback, HTTP type, and making sure
     * that it can complete the request.
     *
     * @param coreLinkApplication The CoreLinkApplication to be passed to the super constructor.
	 * @param relevantLocation A LatLng object used by Bing Maps to bias the search for the address; may be null.
	 * @param callback The callback to handle the response.
	 * @param address A String which contains the address to locate.
	 * @param languageCode A String containing the language code passed as the culture of the request.
     */
    public GeocodingTask(CoreLinkView coreLinkApplication,
	                     String address,
	                     LatLng relevantLocation,
	                     IApiTask.Callback<GeocodingResponse> callback,
	                     String languageCode) {
    	super(coreLinkApplication);

		setCallback(callback); // sets the task callback
    	setHttpType(Request.Method.GET);
    	// Required so fillHttpRequest adds the Bing query parameters; without it getUrl would
    	// return the bare endpoint.
    	canCompleteRequest = true;

		this.address = address;
        this.relevantLocation = relevantLocation;
        this.languageCode = languageCode;
    }

    /**
     * This method is used to fill the HTTP request by appending the required query parameters:
     * the user location (if known), the address query, the Bing Maps key, the maximum number of
     * results, the country code inclusion and the culture.
     *
     * @param uri The builder which contains the parts for the request.
     * @return The builder with all of the required query parameters.
     */
    @Override
    protected Uri.Builder fillHttpRequest(Uri.Builder uri){
    	// Sent as "latitude,longitude", for example 41.5 and -90.5 become "41.5,-90.5"; left out
    	// when no location is given.
    	if(relevantLocation != null)
		    uri.appendQueryParameter("userLocation", relevantLocation.latitude + "," + relevantLocation.longitude); // biases the searching
    	// the query is where we put the address
    	uri.appendQueryParameter("query", address);
    	uri.appendQueryParameter("key", "YOUR_BING_MAPS_API_KEY");
	    // Only the single best match is requested, so the response holds at most one location.
	    uri.appendQueryParameter("maxResults", "1");
	    // return 2 character ISO country region code
	    uri.appendQueryParameter("incl", "ciso2");
    	// The culture sets the language of the returned address text.
    	uri.appendQueryParameter("culture", languageCode);
        return uri;
    }

    /**
     * This method is used to get the Endpoint URL for this request. It is a full URL, so it is not
     * appended to the base URL.
     *
     * @return The Bing Maps Locations endpoint.
     */
    @Override
    public String getEndpoint() {
	    // Begins with "http", so getUrl uses it as-is and ignores the backend base URL.
	    return BaseApiConstants.host("https://dev.virtualearth.net") + "/REST/v1/Locations";
    }

    /**
     * This method is used to fill the request body. No parameters are needed for this request.
     *
     * @param postParams A map containing the HTTP POST parameter keys and values.
     */
    @Override
    public void fillRequestBody(Map<String, Object> postParams) {
        // no POST parameters required
    }

    /**
     * This method is used to parse the response. It takes an HTTP response string which is in JSON format and
     * parses the JSON data to create a GeocodingResponse object.
     * @param string The HTTP response in JSON string format.
     *
     * @return The parsed GeocodingResponse, or null if it could not be parsed.
     */
    @Override
    public GeocodingResponse parseJson(String string) {
	    try {
		    GenericParser gsonP = new GsonParser();
		    Type type = new TypeToken<GeocodingResponse>() {
		    }.getType();
		    gsonP.parse(string, type);
		    return (GeocodingResponse) gsonP.getResult();
	    } catch (JsonSyntaxException e) {
		    // Null signals that the response could not be parsed.
		    return null;
	    }
    }

	/**
	 * Get the headers that should be set on this request.
	 *
	 * @return An empty map, so no headers are sent to the geocoding service.
	 * @throws AuthFailureError Declared by the overridden method.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Replaces any inherited headers with none, so nothing from the task's base classes is
		// sent to Bing.
		return new HashMap<>();
	}
}
