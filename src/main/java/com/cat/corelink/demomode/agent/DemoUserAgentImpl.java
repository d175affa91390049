/*
 * Loads one user model from a bundled JSON asset and keeps it. The constructor calls get once, so
 * the asset is read and parsed eagerly. Later get calls return the kept model, with readUserJson
 * supplying the raw text that getUserFromJson parses through GsonParser.
 */
package com.cat.corelink.demomode.agent;

import android.content.res.AssetManager;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatUserModel;

import java.io.InputStream;
import java.lang.reflect.Type;

import o.CoreLinkView;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class DemoUserAgentImpl implements IDemoUserAgent
{
    CoreLinkView mActivity;
    /**
     * Asset path that readUserJson opens; the constructor sets it from FILENAME.
     */
    String mName;

    /**
     * Cached parsed user; it stays null until a get call parses a non-null result.
     */
    CatUserModel mUser;

    static final String FILENAME = "demo_assets/users.json";

    static final int TEST_STEPS = 2;

    public DemoUserAgentImpl(CoreLinkView activity)
    {
        mActivity = activity;

        mName = FILENAME;

        get();
    }

    @Override
    public CatUserModel get()
    {
        // If parsing yields null the cache stays empty, so the next call reads and parses the
        // asset again.
        if (mUser == null)
        {
            mUser = getUserFromJson(readUserJson());
        }

        return mUser;
    }

    private String readUserJson()
    {
        AssetManager assets = mActivity.getContext().getAssets();

        try
        {
            InputStream is = assets.open(mName);

            return AppUtils.convertStreamToString(is);
        }
        catch (Exception e)
        {
            // Any failure is printed rather than thrown, and the method falls through to return
            // null.
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }

    public CatUserModel getUserFromJson(String json)
    {
        GenericParser gp = new GsonParser();

        Type type = new TypeToken<CatUserModel>() {}.getType();

        gp.parse(json, type);

        return (CatUserModel)gp.getResult();
    }
}
