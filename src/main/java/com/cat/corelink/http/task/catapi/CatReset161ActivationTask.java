/*
 * Resets the activation of a PL161 tool with a POST to reset_locator under the base URL. The tool
 * is identified by its work tool serial, make, device MAC and device serial. The reply body is not
 * read, and any success gives true.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.PL161DataModel;

import java.util.Map;

import o.CoreLinkView;

/**
 * This task calls the API to reset the activation for a PL161 tool.
 */
public class CatReset161ActivationTask extends CatApiTask<Boolean> {
    PL161DataModel tool;

    public CatReset161ActivationTask(CoreLinkView host, PL161DataModel tool, IApiTask.Callback<Boolean> callback) {
        super(host);
        this.setCallback(callback);
        this.tool = tool;
        this.setHttpType(Request.Method.POST);
    }

    @Override
    public Boolean parseJson(String response) {
        return true;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(getApiConstants().getBaseUrl());
        uriBuilder.appendEncodedPath("reset_locator");

        // Any %2C in the built string is turned back into a comma.
        return uriBuilder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        // All four values are read from the tool when the body is filled, not at construction.
        map.put("work_tool_serial_number", tool.workToolSerial);
        map.put("make", tool.make);
        map.put("device_mac", tool.mac);
        map.put("device_serial_number", tool.deviceSerial);
    }
}
