/*
 * Supplies the SOSModel list for one serial from a bundled JSON file. get parses the text from
 * readSosJson with Gson directly into SOSDataResponseModel and returns that model's list. Each
 * call reads the file again.
 */
package com.cat.corelink.demomode.providers;

import android.content.res.AssetManager;

import com.cat.corelink.model.cat.sos.SOSDataResponseModel;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import o.CoreLinkView;
import o.Provider;
import o.AppUtils;

public class DemoSOSProviderImpl implements Provider<List<SOSModel>>
{
    CoreLinkView mActivity;
    String mSerial;

    /**
     * For serial "ABC" the path is "demo_assets/ABC/ABC_sos.json".
     */
    static final String FMT_FILENAME = "demo_assets/%s/%s_sos.json";

    public DemoSOSProviderImpl(CoreLinkView activity, String serial)
    {
        mActivity = activity;
        mSerial = serial;
    }

    @Override
    public List<SOSModel> get()
    {
        SOSDataResponseModel responseModel = new Gson().fromJson(readSosJson(),
                SOSDataResponseModel.class);
        // Gson's fromJson returns null for null or empty input, so a failed read comes back from
        // get as null instead of throwing.
        return responseModel == null ? null : responseModel.getSosDataList();
    }

    private String readSosJson()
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
            // Read failures are printed and reported as a null return.
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }
}
