/*
 * Marks or unmarks one asset as a favourite by POSTing its serial number, make and a favourite
 * flag. The request goes to the same "favorites" path that GetFavoriteEquipmentTask reads with
 * GET. The reply body is never read, so a reply that reaches parseJson says nothing about what the
 * server stored.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import o.CoreLinkView;

/**
 * POSTs whether one asset is a favourite of the user.
 */
public class PostFavoriteEquipmentTask extends CatApiTask<Boolean> {

    private final String mSerialNumber;
    private final String mMake;
    private final boolean mFavorite;

    public PostFavoriteEquipmentTask(CoreLinkView host, String serialNumber, String make, boolean favorite,
                                     IApiTask.Callback<Boolean> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        mSerialNumber = serialNumber;
        mMake = make;
        mFavorite = favorite;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("favorites");
        return builder.toString();
    }

    @Override
    public Boolean parseJson(String json) {
        // Any response counts as success; the body is not inspected.
        return Boolean.TRUE;
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("serial_number", mSerialNumber);
        map.put("make", mMake);
        // This flag alone separates marking from unmarking; the serial number and make identify
        // the asset in both cases.
        map.put("favorite", mFavorite);
    }
}
