/*
 * Parses a link of the form ...safestart/<encoded config> into a url, promotion id, step id and
 * optional internal package; if the link or config cannot be read, the fields keep their defaults.
 */
package abbi.io.abbisdk;

import android.content.Context;

import org.json.JSONObject;

public class SafeStartLink {

    public String ctaPackage;
    public String url;
    public String promotionId;
    public int stepId;

    public SafeStartLink(String link){
        try {
            // Only the text between the first "safestart/" and any second one is decoded; without
            // the marker every field stays unset (null strings, stepId 0), and a config without
            // step_id gives -1.
            String[] split = link.split("safestart/");
            if (split.length <= 1) return;
            String encodedConfig = split[1];
            JSONObject config = SdkViewHelper.parseEncodedConfig(encodedConfig);

            if (config == null) return;
            url = config.optString("url");
            promotionId = config.optString("promotion_id");
            stepId = config.optInt("step_id",-1);
            ctaPackage = "";


            Context context = ABBI.getApp();
            // ctaPackage stays empty unless the flag is set and an app context exists; a missing
            // ctaInternalPackage then falls back to the app's own package name.
            if(config.optBoolean("ctaInternalPackageEnabled", false) && context != null){
                ctaPackage = config.optString("ctaInternalPackage", context.getPackageName());
            }
        }
        catch (Exception e){
            Logger2.error("Error: %s", e.getMessage());
        }
    }

    public String getCtaPackage() {
        return ctaPackage;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public int getStepId() {
        return stepId;
    }

    public String getUrl() {
        return url;
    }
}
