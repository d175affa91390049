/*
 * Issues a GET to pl161/dcns under the API base URL with no request body and parses the reply with
 * Gson into a map of named dealer-customer groups. The nested models define equality by their
 * string fields so that instances can be compared by value.
 */
package com.cat.corelink.http.task.catapi.pl161;

import android.net.Uri;

import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;

/**
 * Retrieves DCNs.
 */
public class PL161GetDCNsTask extends CatApiTask<PL161GetDCNsTask.PL161DCNsResponse>
{
    public PL161GetDCNsTask(CoreLinkView api, IApiTask.Callback<PL161DCNsResponse> callback)
    {
        super(api);
        setCallback(callback);
        setHttpType(GET);
    }

    @Override
    public PL161DCNsResponse parseJson(String response)
    {
        return new Gson().fromJson(response, PL161DCNsResponse.class);
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());

        builder.appendEncodedPath("pl161/dcns");

        // Uri.Builder encodes commas, so they are restored here
        String url = builder.toString();
        return url.replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> params)
    {

    }

    public static class PL161DCNsResponse implements Serializable
    {
        /**
         * Each value pairs a group name with its list of dealer customers.
         */
        public Map<String, PL161DCNsModel> dcns;
    }

    public static class PL161DCNsModel implements Serializable
    {
        public String name;
        public List<PL161DealerCustomerModel> dealer_customers;

        /**
         * Two groups are equal when their names match, even if their dealer_customers lists
         * differ. This object's name must be non-null, or the comparison throws. Any other
         * argument, null included, reaches Object.equals and yields false.
         */
        @Override
        public boolean equals(Object o)
        {

            if (o instanceof PL161DCNsModel)
            {
                return name.equals (((PL161DCNsModel) o).name);
            }
            else
            {
                return super.equals(o);
            }
        }
    }

    public static class PL161DealerCustomerModel implements Serializable
    {
        public String name;
        public String dcn;

        /**
         * Both name and dcn must match. For example, {name A, dcn 1} and {name A, dcn 2} are not
         * equal.
         */
        @Override
        public boolean equals(Object o)
        {

            if (o instanceof PL161DealerCustomerModel)
            {
                return name.equals (((PL161DealerCustomerModel) o).name) && dcn.equals(((PL161DealerCustomerModel) o).dcn);
            }
            else
            {
                return super.equals(o);
            }
        }
    }
}
