/*
 * Bundles one campaign event: the campaign's id, type and call-to-action values, a WMUserData
 * built from the same JSON and attribute maps, and a campaign data map. The constructor fills that
 * map from user attributes whose keys start with "survey" and from the audience name. It creates
 * the map only when one of these is present.
 */
package abbi.io.abbisdk.info;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WMCampaignInfo {

    /**
     * Stays null unless at least one survey attribute or a non-null audience was given, so callers
     * of getCampaignData must handle null.
     */
    private Map<String,Object> mCampaignData;
    private String mCampaignId;
    private String mCampaignCta;
    private String mCampaignCtaId;
    private String mCampaignType;
    private WMUserData mUserData;

    /**
     * userAttributes must not be null, because its entries are iterated. data and both maps are
     * handed to WMUserData unchanged.
     */
    public WMCampaignInfo(JSONObject data,
                          String campaignCta,
                          String campaignCtaId,
                          String campaignId,
                          String campaignType,
                          Map<String, Object> userPrivateAttributes,
                          Map<String, Object> userAttributes,
                          String audience ){

         mCampaignCta = campaignCta;
         mCampaignId = campaignId;
         mCampaignCtaId = campaignCtaId;
         mCampaignType = campaignType;

         mUserData = new WMUserData( data,userPrivateAttributes,userAttributes);

         // extract the survey values from the user attributes
        for ( Map.Entry<String,Object> entry : userAttributes.entrySet() ){
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key != null ) {
                // The prefix match is case-sensitive: "surveyScore" is copied and "SurveyScore" is
                // not, and the value is stored as it is.
                if (key.startsWith("survey")) {
                    if (mCampaignData == null ){
                        mCampaignData = new HashMap<>();
                    }
                    mCampaignData.put(key, value);
                }
            }
        }

         // add the audience name to the campaign data if exists
        if (audience != null ){
            if (mCampaignData == null ){
                mCampaignData = new HashMap<>();
            }
            // The key embeds the campaign id, so id "42" gives "wm_promotion_42_audience", and a
            // null id formats as "wm_promotion_null_audience".
            mCampaignData.put(String.format("wm_promotion_%s_audience", campaignId),audience);
        }
    }

    public String getCampaignCta() {
        return mCampaignCta;
    }

    public String getCampaignCtaId() {
        return mCampaignCtaId;
    }

    public Map<String, Object> getCampaignData() {
         return mCampaignData;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    public String getCampaignType() {
        return mCampaignType;
    }

    public WMUserData getUserData() {
        return mUserData;
    }
}
