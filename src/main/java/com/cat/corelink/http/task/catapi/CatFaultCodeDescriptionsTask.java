/*
 * Builds a GET request for fault code descriptions of a list of equipment ids and turns the JSON
 * reply into a SparseArray keyed by integer code. Callback and HTTP type are fixed at
 * construction, getEndpoint supplies the URL with the ids in one query parameter, and parseJson
 * produces the result.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;
import android.util.SparseArray;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatFaultCodeDescriptionsTask extends CatApiTask<SparseArray<CatFaultCodesResponse.FaultCodeModel>> {
    /**
     * Ids joined into the eids query parameter; a null or empty list yields an empty parameter
     * value.
     */
    private List<String> eids;

    public CatFaultCodeDescriptionsTask(CoreLinkView bounds, List<String> eids, IApiTask.Callback<SparseArray<CatFaultCodesResponse.FaultCodeModel>> callback) {
        super(bounds);
        this.eids = eids;
        setCallback(callback);
        setHttpType(GET);
    }

    @Override
    public SparseArray<CatFaultCodesResponse.FaultCodeModel> parseJson(String jsonString) {
        try {
            GenericParser<Map<Integer, CatFaultCodesResponse.FaultCodeModel>> parser = new GsonParser<>();
            parser.parse(jsonString, new TypeToken<Map<Integer, CatFaultCodesResponse.FaultCodeModel>>() {
            }.getType());
            Map<Integer, CatFaultCodesResponse.FaultCodeModel> result = parser.getResult();
            SparseArray<CatFaultCodesResponse.FaultCodeModel> returnMap = new SparseArray<>();
            for (Map.Entry<Integer, CatFaultCodesResponse.FaultCodeModel> entry : result.entrySet()) {
                returnMap.put(entry.getKey().intValue(), entry.getValue());
            }
            return returnMap;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("fault_codes");
        StringBuilder eidsSb = new StringBuilder();
        List<String> list = this.eids;
        if (list != null && !list.isEmpty()) {
            // Joins with commas and no trailing one, so ["A1","B2"] gives A1,B2.
            for (int i = 0; i < this.eids.size(); i++) {
                eidsSb.append(this.eids.get(i));
                if (i < this.eids.size() - 1) {
                    eidsSb.append(",");
                }
            }
        }
        builder.appendQueryParameter("eids", eidsSb.toString());
        // Keep commas and quotes unescaped in the query string
        return builder.toString().replaceAll("%2C", ",").replaceAll("%22", "\"");
    }

    @Override
    public void fillRequestBody(Map<String, Object> params) {
    }
}
