/*
 * Fetches the planned-maintenance asset list for one customer id (ucid) as a low-priority GET and
 * turns the JSON reply into a PMAssetsResponse. The constructor stores the ucid, and getEndpoint
 * places it in the query string. parseJson runs Gson over the body, then filterInvalidData removes
 * invalid occurrences before the result is returned. getHeaders adds a language header on top of
 * the inherited headers.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.cat2.PMAssetsResponse;
import com.google.common.collect.Lists;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import com.google.common.collect.Iterables;
import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatPMGetAssetsTask extends CatApiTask<PMAssetsResponse>
{
    private String ucid;

    public CatPMGetAssetsTask(CoreLinkView context, String ucid, IApiTask.Callback<PMAssetsResponse> callback)
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.GET);
        this.ucid=ucid;
        canFillRequestBody=false;
        setPriority( Request.Priority.LOW );
    }

    @Override
    public RetryPolicy getRetryPolicy()
    {
        // Volley's DefaultRetryPolicy with a 30000 ms timeout and zero retries allows a single
        // attempt, so the 2.0 backoff multiplier never takes effect. Each call builds a new policy
        // and stores it in the inherited mRetryPolicy.
        mRetryPolicy = new DefaultRetryPolicy(30000, 0, 2.0F);
        return mRetryPolicy;
    }

    @Override
    public PMAssetsResponse parseJson(String rawData)
    {
        try
        {
            GenericParser parser = new GsonParser();
            // The anonymous TypeToken subclass gives Gson the full target type to build.
            parser.parse(rawData,new TypeToken<PMAssetsResponse>(){}.getType());

            PMAssetsResponse resp=(PMAssetsResponse) parser.getResult();
            filterInvalidData( resp );
            return resp;
        }
        catch ( JsonSyntaxException jse )
        {
            // Malformed JSON gives a null result instead of an exception, so whatever receives the
            // result must handle null.
            return null;
        }
    }


    /**
     * Walks every asset and replaces its occurrence list with a new ArrayList that keeps only the
     * entries whose isValid returns true. A null response, body, asset list or occurrence list is
     * left as it is.
     */
    private void filterInvalidData(PMAssetsResponse resp)
    {
        if ( resp!=null && resp.body!=null && resp.body.assets!=null )
        {
            for ( PMAssetsResponse.PMAssetDetail model : resp.body.assets )
            {
                if ( model.occurrence!=null )
                {
                    // For example, three occurrences where only the second is invalid become a
                    // two-element list, still in their original order.
                    model.occurrence= Lists.newArrayList( Iterables.filter( model.occurrence, PMAssetOccurrenceModel::isValid ) );
                }
            }
        }
    }


    @Override
    public String getEndpoint()
    {
        // Builds base URL + "/pm_asset?ucid=...". appendQueryParameter percent-encodes the ucid,
        // so a value such as "A B" is sent as "A%20B".
        Uri.Builder builder=new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("pm_asset");
        builder.appendQueryParameter("ucid",ucid);
        return builder.toString();
    }

    @Override
    public void fillRequestBody( Map<String, Object> map )
    {
        map.put("ucid",ucid);
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Starts from the base-class headers and adds "language" only when the text manager
        // returns a PM language code; when it returns null, the header is left out.
        Map<String,String> map=super.getHeaders();
        String languageCode= CoreLinkApplication.getCoreLinkApplication().getTextManager().getPmLanguageCode();
        if (languageCode!=null)
            map.put("language", languageCode);
        return map;
    }
}
