/*
 * Supplies the OmsResponse parsed from one shared JSON file that does not depend on any serial.
 * get reads the file text with readOmsJson and hands it to getOmsFromJson, which parses it through
 * GsonParser. Nothing is cached.
 */
package com.cat.corelink.demomode.providers;

import android.app.Activity;
import android.content.res.AssetManager;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.GetOmsTask;

import java.io.InputStream;
import java.lang.reflect.Type;

import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class OmsProviderImpl implements IOmsProvider
{
    /**
     * Unlike the other providers, this one holds an Activity and reads assets from it directly.
     */
    Activity mActivity;

    static final String FILENAME = "demo_assets/oms.json";

    public OmsProviderImpl(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public GetOmsTask.OmsResponse get()
    {
        return getOmsFromJson(readOmsJson());
    }

    private String readOmsJson()
    {
        AssetManager assets = mActivity.getAssets();

        try
        {
            InputStream is = assets.open(FILENAME);

            return AppUtils.convertStreamToString(is);
        }
        catch (Exception e)
        {
            // On failure the message is printed, and null is passed on to getOmsFromJson.
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }

    public GetOmsTask.OmsResponse getOmsFromJson(String json)
    {
        GenericParser gp = new GsonParser();

        Type type = new TypeToken<GetOmsTask.OmsResponse>() {}.getType();

        gp.parse(json, type);

        return (GetOmsTask.OmsResponse)gp.getResult();
    }
}
