/*
 * Fetches the user record page by page from the users endpoint, at most 2000 equipment entries per
 * page. getEndpoint turns the page index into an offset and asks for dealer and company data only
 * on the first page. parseJson attaches locally stored PL161 data and marks whether the equipment
 * list is finished.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatUserTask extends CatApiTask<CatUserModel> {
    /**
     * The completeness check in parseJson uses 2000 as a literal, so the two values must change
     * together.
     */
    public static final int MAX_PAGE_LIMIT = 2000;

    public CatUserTask(final CoreLinkView requestContext, final int page, final IApiTask.Callback<CatUserModel> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.setHttpType(GET);
        this.page = page;
        this.setPriority(Request.Priority.IMMEDIATE);
    }

    @Override
    public CatUserModel parseJson(final String json) {
        final GenericParser parser = new GsonParser();
        parser.parse(json, new TypeToken<CatUserModel>() {
        }.getType());
        final CatUserModel result = (CatUserModel) parser.getResult();
        // workToolDataMap comes from stored user preferences, not from the reply.
        result.workToolDataMap = this.getApplication().getUserPreferences().getPL161Data();
        // A page shorter than the limit means the equipment list has been fully loaded
        boolean complete = result.equipment == null || result.equipment.size() < 2000 ? true : false;
        result.equip_list_complete = complete;
        // Stores the page index itself, not the item offset.
        result.equip_list_offset = this.page;
        return result;
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("users");
        builder.appendQueryParameter("version", "2");
        // Example: page 3 gives offset 6000 and limit 2000, covering entries 6000 to 7999.
        builder.appendQueryParameter("offset", Integer.toString(this.page * MAX_PAGE_LIMIT));
        builder.appendQueryParameter("limit", Integer.toString(MAX_PAGE_LIMIT));
        if (this.page == 0) {
            builder.appendQueryParameter("include", "dealer,equipment,company");
        } else {
            builder.appendQueryParameter("include", "equipment");
        }
        // Uri.Builder encodes the commas in the include list as %2C; this restores
        // dealer,equipment,company.
        return builder.toString().replace("%2C", ",");
    }

    int page;

    @Override
    public void fillRequestBody(final Map<String, Object> map) {
    }
}
