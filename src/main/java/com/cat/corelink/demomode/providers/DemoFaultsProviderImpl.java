/*
 * Supplies the fault-code list for one serial from a bundled JSON file. get chains readFaultsJson,
 * which builds the path from the serial and returns the file text or null, into getFaultsFromJson.
 * That method parses a FaultWrapper and returns its faultCodes list. Each call reads and parses
 * the file again.
 */
package com.cat.corelink.demomode.providers;

import android.content.res.AssetManager;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatFaultCodesResponse;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import o.CoreLinkView;
import o.Provider;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class DemoFaultsProviderImpl implements Provider<List<CatFaultCodesResponse.FaultCodeModel>>
{
    CoreLinkView mActivity;
    String mSerial;

    /**
     * With serial "ABC" the path becomes "demo_assets/ABC/ABC_faultCodes.json".
     */
    static final String FMT_FILENAME = "demo_assets/%s/%s_faultCodes.json";

    public DemoFaultsProviderImpl(CoreLinkView activity, String serial)
    {
        mActivity = activity;
        mSerial = serial;
    }

    @Override
    public List<CatFaultCodesResponse.FaultCodeModel> get()
    {
        return getFaultsFromJson(readFaultsJson());
    }

    private String readFaultsJson()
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
            // Failures such as a missing per-serial file are printed, and the method then falls
            // through to return null.
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }

    public List<CatFaultCodesResponse.FaultCodeModel> getFaultsFromJson(String json)
    {
        GenericParser gp = new GsonParser();

        Type type = new TypeToken<FaultWrapper>() {}.getType();

        gp.parse(json, type);

        // The cast relies on the parser having been given the FaultWrapper type just above.
        FaultWrapper result = (FaultWrapper) gp.getResult();

        return result.faultCodes;
    }

    /**
     * Envelope for a JSON object whose faultCodes key holds the list.
     */
    static public class FaultWrapper implements Serializable
    {
        public List<CatFaultCodesResponse.FaultCodeModel> faultCodes;
    }
}
