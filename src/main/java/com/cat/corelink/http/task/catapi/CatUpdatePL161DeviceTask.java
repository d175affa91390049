/*
 * Reports a PL161 locator's state by POSTing its MAC address, optional coordinates, last report
 * time and service meter reading to update_locator. fillRequestBody turns the stored
 * PL161DataModel into the body, and parseJson returns TRUE for any reply.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.PL161DataModel;

import java.util.Map;

import o.CoreLinkView;
import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatUpdatePL161DeviceTask extends CatApiTask<Boolean> {
    PL161DataModel mPL161;

    public CatUpdatePL161DeviceTask(final CoreLinkView requestContext,
                                    final PL161DataModel mPL161,
                                    final IApiTask.Callback<Boolean> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.mPL161 = mPL161;
        this.setHttpType(POST);
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("update_locator");
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(final Map<String, Object> map) {
        map.put("device_mac", this.mPL161.mac);
        // Coordinates are sent only when both are non-zero, so a reading with either value exactly
        // 0.0 omits latitude and longitude together.
        if (this.mPL161.lat != 0.0d && this.mPL161.lon != 0.0d) {
            map.put("latitude", this.mPL161.lat);
            map.put("longitude", this.mPL161.lon);
        }
        // lastReported is rendered in UTC with milliseconds, and the Z pattern's +0000 suffix is
        // stripped. So 12:30:45.123 UTC ends as ...T12:30:45.123 with no offset.
        map.put("timestamp", new DateTime(this.mPL161.lastReported, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ").replace("+0000", ""));
        // The reading passes through AppUtils.roundToDecimalPlaces with 1 as the places argument.
        map.put("service_meter_reading", AppUtils.roundToDecimalPlaces(this.mPL161.serviceMeterReading, 1));
    }

    @Override
    public Boolean parseJson(final String json) {
        return Boolean.TRUE;
    }

}
