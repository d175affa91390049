/*
 * Supplies the single latest asset record for one serial from a bundled JSON file. get reads the
 * file through readAssetJson and parses it only when the text is neither null nor empty.
 * getLatestFromJson then parses an assets envelope of the same shape as the list provider's and
 * returns its first entry. Each step logs through AppLogger under the "DemoLatest" tag, and each
 * call reads the file again.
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
import o.AppLogger;
import o.Provider;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class DemoLatestAssetProviderImpl implements Provider<CatAssetModel>
{
    CoreLinkView mActivity;
    String mSerial;

    /**
     * For serial "ABC" the path is "demo_assets/ABC/ABC_assetLatest.json".
     */
    static final String FMT_FILENAME = "demo_assets/%s/%s_assetLatest.json";

    public DemoLatestAssetProviderImpl(CoreLinkView activity, String serial)
    {
        mActivity = activity;
        mSerial = serial;
    }

    @Override
    public CatAssetModel get()
    {
        String json = readAssetJson();
        // Keeps both a failed read (null) and an empty file away from the parser; either case is
        // logged and yields null.
        if (json != null && !json.isEmpty())
        {
            return getLatestFromJson(json);
        }
        else
        {
            AppLogger.log("DemoLatest", "Latest Asset Json(Demo) - readLatestJson returned null or empty");
            return null;
        }
    }

    private String readAssetJson()
    {
        AssetManager assets = mActivity.getContext().getAssets();

        try
        {
            String fileName = String.format(Locale.getDefault(), FMT_FILENAME, mSerial, mSerial);
            AppLogger.log("DemoLatest", "Latest Asset Json(Demo) - fileName for file: " + fileName);
            InputStream is = assets.open(fileName);

            String value = AppUtils.convertStreamToString(is);
            // Logs the full file contents along with the path.
            AppLogger.log("DemoLatest", "Latest Asset Json(Demo) - Utils.convertStreamToString for file: " + fileName + ", result: " + value);
            return value;
        }
        catch (Exception e)
        {
            // The exception is both logged and printed before the method returns null.
            AppLogger.log("DemoLatest", "Latest Asset Json(Demo) - exception in readLatestJson: " + e.getLocalizedMessage());
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }

    public CatAssetModel getLatestFromJson(String json)
    {
        GenericParser gp = new GsonParser();

        Type type = new TypeToken<AssetWrapper>() {}.getType();

        gp.parse(json, type);

        AssetWrapper result = (AssetWrapper) gp.getResult();

        // Yields null when parsing gave nothing or the list is missing or empty. Otherwise only
        // element 0 is returned, so with three entries the other two are ignored.
        return result != null && result.assets != null && !result.assets.isEmpty() ?
            result.assets.get(0) :
            null;
    }

    /**
     * Same shape as the envelope in DemoAssetsProviderImpl, declared as a separate class.
     */
    static public class AssetWrapper implements Serializable
    {
        public List<CatAssetModel> assets;
    }
}
