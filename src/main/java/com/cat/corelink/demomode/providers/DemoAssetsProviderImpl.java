/*
 * Supplies the asset list for one serial from a bundled JSON file. get passes the text from
 * readAssetJson, which builds the path from the serial, into getAssetsFromJson. That method parses
 * an AssetWrapper envelope and returns its assets list. Nothing is cached, so each get call reads
 * and parses the file again.
 */
package com.cat.corelink.demomode.providers;

import android.content.res.AssetManager;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import o.CoreLinkView;
import o.Provider;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class DemoAssetsProviderImpl implements Provider<List<CatAssetModel>>
{
    CoreLinkView mActivity;
    /**
     * The serial fills both placeholders in the path, as the folder name and as the file prefix.
     */
    String mSerial;

    /**
     * For serial "ABC" this formats to "demo_assets/ABC/ABC_assets.json".
     */
    static final String FMT_FILENAME = "demo_assets/%s/%s_assets.json";

    public DemoAssetsProviderImpl(CoreLinkView activity, String serial)
    {
        mActivity = activity;
        mSerial = serial;
    }

    @Override
    public List<CatAssetModel> get()
    {
        return getAssetsFromJson(readAssetJson());
    }

    private String readAssetJson()
    {
        AssetManager assets = mActivity.getContext().getAssets();

        try
        {
            String fileName = String.format(Locale.getDefault(), FMT_FILENAME, mSerial, mSerial);
            InputStream is = assets.open(fileName);

            return AppUtils.convertStreamToString(is);
        }
        catch (Exception e)
        {
            // Any failure, such as no file for this serial, is printed, and null is returned
            // instead of an exception.
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }

    public List<CatAssetModel> getAssetsFromJson(String json)
    {
        GenericParser gp = new GsonParser();

        Type type = new TypeToken<AssetWrapper>() {}.getType();

        gp.parse(json, type);

        // The cast relies on the parser having been given the AssetWrapper type just above.
        AssetWrapper result = (AssetWrapper) gp.getResult();

        return result.assets;
    }

    /**
     * Envelope for a JSON object whose assets key holds the list.
     */
    static public class AssetWrapper implements Serializable
    {
        public List<CatAssetModel> assets;
    }
}
