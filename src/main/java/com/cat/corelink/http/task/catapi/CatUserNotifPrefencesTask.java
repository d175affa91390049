/*
 * Updates notification preferences with a PATCH to the users endpoint. The body carries the
 * preferences object and the current user's id token. parseJson reports success when the reply
 * text mentions updated.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatNotifPreferences;

import java.util.Map;

import o.CoreLinkView;

public class CatUserNotifPrefencesTask extends CatApiTask<Boolean> {
    @Override
    public void fillRequestBody(final Map<String, Object> map) {
        map.put("notif_preferences", this.mPrefs);
        // The id value is read from getUser() when the body is filled, not captured in the
        // constructor.
        map.put("id", this.getUser().getIdToken());
    }

    @Override
    public Boolean parseJson(final String json) {
        // Expects a non-null body; any text containing updated returns true.
        return json.contains("updated");
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("users");
        return builder.toString().replace("%2C", ",");
    }

    CatNotifPreferences mPrefs;

    public CatUserNotifPrefencesTask(final CoreLinkView requestContext, final CatNotifPreferences mPrefs, final IApiTask.Callback<Boolean> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.mPrefs = mPrefs;
        this.setHttpType(PATCH);
    }
}
