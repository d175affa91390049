/*
 * Builds a GET request to a weather service for one coordinate pair and turns the JSON reply into
 * a current-conditions object. The constructor stores latitude and longitude and registers the
 * callback. fillHttpRequest then adds a decrypted access key, a "lat,lon" query and a units value
 * to the URL that getEndpoint supplies. parseJson reads the whole reply as WeatherTaskResult and
 * hands back only its current member. WeatherSupport separately maps numeric weather codes onto
 * four drawable icon groups.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class WeatherstackTask extends CatApiTask<WeatherstackTask.WeatherResponse>
{
    private double latitude;
    private double longitude;

    public WeatherstackTask( CoreLinkView application, double latitude, double longitude, IApiTask.Callback<WeatherResponse> callback)
    {
        super(application);
        setCallback(callback);
        setHttpType(GET);
        this.canCompleteRequest = true;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder) {
        // The key is kept encrypted and decrypted on every call through decrypt; if decryption
        // throws, decrypt returns null and that null is what goes to appendQueryParameter.
        builder.appendQueryParameter("access_key", decrypt("AgFx13hPJMYqE32bj0mcJPtmjdzvZG9NEX1DJaTMVQmxkdny05W0tbwKzkn5dljAMZ5C9p57rR7SEEl/bEEA3jQjGt1mylwa/HwNFzzh8o/ZSLZ8Uwg2GNI8eXRkH5xDbQ1zM03F80CanQllLM0oSvEQ"));
        // Example: latitude 41.5 and longitude -87.25 give "41.5,-87.25"; String.valueOf on a
        // double switches to E notation below 0.001, so 0.0001 becomes "1.0E-4".
        builder.appendQueryParameter("query", String.valueOf(latitude) + "," + String.valueOf(longitude));
        // The units value is fixed, and nothing in this class converts temperature afterwards.
        builder.appendQueryParameter("units", "f");
        return  builder;
    }

    /**
     * Reaches the security manager through two getApplication calls and a cast to
     * CoreLinkApplication; any exception, including a failed cast, is swallowed and yields null.
     */
    private String decrypt(String name) {
        String decrypted = null;
        try {
            decrypted = ((CoreLinkApplication) getApplication().getApplication()).getSecurityManager().decryptData(name);
        }catch(Exception e){
            // decryption failure yields null
        }
        return decrypted;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // This task adds no headers of its own, because the key travels in the query string
        // instead.
        Map<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    @Override
    public String getEndpoint() {
        // The cast throws ClassCastException unless the constants object is a CatAppApiConstants.
        return ((CatAppApiConstants)getApplication().getApiConstants()).getWeatherStackURL();
    }

    @Override
    public WeatherResponse parseJson(String unparsedBody) {

        GenericParser parser = new GsonParser();
        // The anonymous TypeToken subclass captures the full type so that Gson knows which class
        // to build.
        final Type genericType = new TypeToken<WeatherTaskResult>() {}.getType();
        parser.parse(unparsedBody, genericType);
        // Only the current member is kept; a reply with no current object yields null here.
        return ((WeatherTaskResult)parser.getResult()).current;
    }

    @Override
    public String fillRequestBody()
    {
        // Because the map overload below adds nothing, the serialized body is always "{}".
        HashMap<String, Object> params = new HashMap<String, Object>();
        this.fillRequestBody(params);
        return new GsonBuilder().create().toJson(params);
    }

    @Override
    public void fillRequestBody(Map<String, Object> fillRequestBody) {
    }

    @Override
    public String getIdToken() {
        return null;
    }



    public static class WeatherTaskResult
    {
        /**
         * Package-private with no setter; it is filled by Gson reflection through its field name.
         */
        WeatherResponse current;
    }

    /**
     * Field names double as JSON keys, which is why weather_code and is_day keep snake case;
     * renaming them would stop them being filled.
     */
    public static class WeatherResponse  implements Serializable {
        public String day;
        public String night;
        public double temperature;
        public int weather_code;
        public WeatherCondition condition;
        public String is_day;
    }

    public static class WeatherCondition
    {
        public int code;
        public String icon;
        public String text;

        public String getIcon()
        {
            return getWeatherIconUrl();
        }


        private String getWeatherIconUrl()
        {
            return "";
        }
    }

    /**
     * Each constant stores one representative code and an icon resource; lookups by arbitrary code
     * go through getSupportedWeatherForCode, not through the code field.
     */
    public enum WeatherSupport
    {
        sunny(113, R.drawable.ic_sunny),
        cloudy(116, R.drawable.ic_cloudy),
        rainy(143, R.drawable.ic_rainy),
        snowy(179, R.drawable.ic_snowy);

        int code;
        int iconRez;


        WeatherSupport(int c, int i) {
            code = c;
            iconRez = i;
        }

        public final int getWeatherCode(){
            return code;
        }

        public final int getWeatherIconResource(){
            return iconRez;
        }

        /**
         * Example: 296 gives rainy and 179 gives snowy; any unlisted value, such as 0 or a
         * negative number, falls to the default and gives sunny.
         */
        static public WeatherSupport getSupportedWeatherForCode(int code)
        {
            switch (code)
            {
                case 113:
                    return sunny;
                case 116:
                case 119:
                case 122:
                    return cloudy;
                case 143:
                case 176:
                case 182:
                case 185:
                case 200:
                case 248:
                case 260:
                case 263:
                case 266:
                case 281:
                case 284:
                case 293:
                case 296:
                case 299:
                case 302:
                case 305:
                case 308:
                case 311:
                case 314:
                case 353:
                case 356:
                case 359:
                case 377:
                case 386:
                case 389:
                    return rainy;
                case 179:
                case 227:
                case 230:
                case 317:
                case 320:
                case 323:
                case 326:
                case 329:
                case 332:
                case 335:
                case 338:
                case 350:
                case 362:
                case 365:
                case 368:
                case 371:
                case 374:
                case 392:
                case 395:
                    return snowy;
                default:
                    return sunny;
            }
        }

    }

}
