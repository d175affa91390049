/*
 * Builds a PMDataModel for one serial from a bundled JSON file. get reads the file and parses it
 * into a PMAssetDetail with getPMsFromJson. It then copies the detail's asset and occurrence into
 * a new PMAssetEnrollmentStateResponse and stores that as the model's asset state. A failed read
 * returns null, while a file that parses to nothing returns a PMDataModel with no asset state set.
 */
package com.cat.corelink.demomode.providers;

import android.content.res.AssetManager;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetsResponse;
import com.cat.corelink.model.cat2.PMDataModel;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Locale;

import o.CoreLinkView;
import o.Provider;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class DemoPMProviderImpl implements Provider<PMDataModel>
{
    CoreLinkView mActivity;
    String mSerial;

    /**
     * For serial "ABC" the path is "demo_assets/ABC/ABC_pm_asset.json".
     */
    static final String FMT_FILENAME = "demo_assets/%s/%s_pm_asset.json";

    public DemoPMProviderImpl(CoreLinkView activity, String serial)
    {
        mActivity = activity;
        mSerial = serial;
    }

    @Override
    public PMDataModel get()
    {
        String json = readPMJson();
        // A read failure returns null rather than an empty model, so callers can tell the two
        // outcomes apart.
        if (json == null) { return null; }

        PMAssetsResponse.PMAssetDetail detail = getPMsFromJson(json);

        PMDataModel pmDataModel = new PMDataModel();

        PMAssetEnrollmentStateResponse response = null;
        if (detail != null)
        {
            response = new PMAssetEnrollmentStateResponse();
            response.body.asset = detail.asset;
            response.body.occurrence = detail.occurrence;
            // Marked successful unconditionally; nothing in the file decides this flag.
            response.body.success = true;

            pmDataModel.setAssetState(response);
        }

        return pmDataModel;
    }

    private String readPMJson()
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
            // Any exception is printed and null is returned, which get passes on as its own null
            // result.
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }

    public PMAssetsResponse.PMAssetDetail getPMsFromJson(String json)
    {
        GenericParser gp = new GsonParser();

        // The JSON is parsed directly as a PMAssetDetail, with no wrapper object of the kind the
        // asset and fault files use.
        Type type = new TypeToken<PMAssetsResponse.PMAssetDetail>() {}.getType();

        gp.parse(json, type);

        return (PMAssetsResponse.PMAssetDetail) gp.getResult();
    }
}
