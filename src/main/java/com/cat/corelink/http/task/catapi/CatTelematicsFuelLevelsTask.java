/*
 * Builds a GET request for telematics fuel-level readings and parses the reply with Gson into a
 * CatFuelLevelResponse. The constructor stores an id and a latest flag. getEndpoint reads both to
 * choose between the latest reading and a dated history query.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatFuelLevelResponse;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;

public class CatTelematicsFuelLevelsTask extends CatApiTask<CatFuelLevelResponse> {
    /**
     * Appended as a path segment whenever it is non-null. When latest is false it is also sent as
     * the serialNumber query value.
     */
    String id;
    /**
     * True selects the /latest path segment. False adds the date-window and sorting query
     * parameters instead.
     */
    boolean latest;

    @Override
    public void fillRequestBody(final Map<String, Object> map) {
        super.fillRequestBody();
    }

    @Override
    public String getContentType() {
        return "fuels";
    }

    @Override
    public String getSubscriptionsKey() {
        return null;
    }

    public CatTelematicsFuelLevelsTask(final CoreLinkView requestContext, final String id, final boolean latest, final IApiTask.Callback<CatFuelLevelResponse> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.setHttpType(GET);
        this.id = id;
        this.latest = latest;
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("telematics");
        builder.appendEncodedPath("fuels");
        builder.appendEncodedPath("levels");
        if (this.id != null) {
            builder.appendEncodedPath(this.id);
        }
        // Example: with id ABC and latest true the URL is base/telematics/fuels/levels/ABC/latest.
        // With latest false the path stops at ABC and the query carries the dates, make CAT and
        // DESC order by startTime.
        if (this.latest) {
            builder.appendEncodedPath("latest");
        } else {
            // Both dates come from the current day in the device's default time zone, in Joda's
            // yyyy-MM-dd form. The window runs from seven days before today to tomorrow, so it
            // covers today and the previous seven days.
            builder.appendQueryParameter("endTime", DateTime.now().toLocalDate().plusDays(1).toString());
            builder.appendQueryParameter("startTime", DateTime.now().toLocalDate().minusDays(7).toString());
            builder.appendQueryParameter("make", "CAT");
            builder.appendQueryParameter("orderBy", "DESC");
            builder.appendQueryParameter("serialNumber", this.id);
            builder.appendQueryParameter("sortBy", "startTime");
        }
        // Uri.Builder percent-encodes colons in appended values, so any %3A in the built string is
        // turned back into a literal colon.
        return builder.toString().replace("%3A", ":");
    }

    @Override
    public CatFuelLevelResponse parseJson(final String json) {
        final GenericParser parser = new GsonParser();
        parser.parse(json, new TypeToken<CatFuelLevelResponse>() {
        }.getType());
        return (CatFuelLevelResponse) parser.getResult();
    }
}
