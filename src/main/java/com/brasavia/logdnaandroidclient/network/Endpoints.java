/*
 * Retrofit interface declaring one POST to /logs/ingest that sends hostname, timestamp and API key
 * as query parameters and the payload as body.
 */
package com.brasavia.logdnaandroidclient.network;

import o.getWindowSystemUiVisibility;
import o.setButtonTintList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Endpoints {
    @POST("/logs/ingest")
    setButtonTintList<Response<Object>> log(@Query("hostname") String str, @Query("now") long j, @Query("apikey") String str2, @Body getWindowSystemUiVisibility requestBody);
}
