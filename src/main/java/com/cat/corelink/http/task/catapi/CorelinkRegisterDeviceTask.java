/*
 * Sends the device push token as a POST to the "devices" path under the base URL, with the
 * platform fixed to "android" and a flag choosing register or unregister. parseJson hands back the
 * raw reply text without parsing, so the callback receives a String typed as Object.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import o.CoreLinkView;

/**
 * Registers the device's push token for the user, or with register false removes it.
 */
public class CorelinkRegisterDeviceTask extends CatApiTask<Object> {

    private final String mToken;
    private final boolean mRegister;

    public CorelinkRegisterDeviceTask(CoreLinkView host, String token, IApiTask.Callback<Object> callback, boolean register) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        mToken = token;
        mRegister = register;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("devices");
        return builder.toString();
    }

    @Override
    public Object parseJson(String json) {
        return json;
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("token", mToken);
        map.put("platform", "android");
        // Registering and unregistering use the same endpoint and body shape; only this boolean
        // differs between them.
        map.put("register", mRegister);
    }
}
