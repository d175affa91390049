/*
 * Loads the signed-in user's notifications for the last nine days with a high-priority GET to the
 * notifications path under the base URL. fillHttpRequest adds the user ID, a start date and the
 * fault code levels to the query. parseJson unwraps the notifications list from a
 * CatNotificationResponse, and a malformed reply is logged and gives an empty list instead of an
 * error.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.notifications.CatNotificationResult;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.AppLogger;
import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class CatNotificationsTask extends CatApiTask<List<CatNotificationResult>> {

    CoreLinkView activity;
    /**
     * Fault code levels to request; null means the default of 4.
     */
    String filteredFaultCodeLevel;

    public CatNotificationsTask(CoreLinkView host, IApiTask.Callback<List<CatNotificationResult>> callback, String diagnosticCodeFilter) {
        super(host);
        this.setCallback(callback);
        this.setHttpType(Request.Method.GET);
        // IMMEDIATE is Volley's highest priority, so the queue takes this request ahead of
        // lower-priority ones.
        this.setPriority(Request.Priority.IMMEDIATE);
        this.canFillRequestBody = true;
        this.canCompleteRequest = true;
        this.activity = host;
        this.filteredFaultCodeLevel = diagnosticCodeFilter;
    }

    @Override
    public List<CatNotificationResult> parseJson(String response) {
        try {
            GenericParser<CatNotificationResponse> parser = new GsonParser<>();
            parser.parse(response, new TypeToken<CatNotificationResponse>() {
            }.getType());
            CatNotificationResponse responseModel = parser.getResult();
            return responseModel.notifications;
        } catch (JsonSyntaxException | IllegalStateException e) {
            AppLogger.log(e);
            return new ArrayList<>();
        }
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(getApiConstants().getBaseUrl());
        uriBuilder.appendEncodedPath("notifications");

        return uriBuilder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder uriBuilder) {
        CatUserModel user = (CatUserModel) getApplication().getUserManager().getUserData();

        // The start date is the UTC calendar day minus nine, so when today in UTC is the 20th, the
        // query starts on the 11th. Near midnight this can differ from the device's local date.
        LocalDate endTime = LocalDate.now(DateTimeZone.UTC);
        LocalDate startTime = endTime.minusDays(9);

        uriBuilder.appendQueryParameter("user_id", user.id);
        // LocalDate.toString writes the ISO form yyyy-MM-dd; no end time is sent.
        uriBuilder.appendQueryParameter("startTime", startTime.toString());
        // The filter string is passed as given, and the builder percent-encodes it.
        if (filteredFaultCodeLevel != null) {
            uriBuilder.appendQueryParameter("faultCodeLevels", filteredFaultCodeLevel);
        } else {
            uriBuilder.appendQueryParameter("faultCodeLevels", "4");
        }
        return uriBuilder;
    }

    public static class CatNotificationResponse implements Serializable {
        /**
         * Gson fills this from the notifications field of the reply.
         */
        public List<CatNotificationResult> notifications;
    }
}
