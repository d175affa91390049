/*
 * Holds one promotion parsed from a server JSON object and is the base type of the concrete kinds
 * that promotionWithData builds. The JSON constructor first runs the no-arg constructor, which
 * creates the events data and an empty frequency object, then reads each field. Parsing the
 * trigger also sets the events-data kind. Capping checks ask PromoManager for the impression count
 * by promotion id. toJson writes most parsed fields back under the keys they were read from.
 */
package abbi.io.abbisdk.model;

import abbi.io.abbisdk.PreferenceStore;
import abbi.io.abbisdk.PromoManager;
import abbi.io.abbisdk.PromotionAction;
import abbi.io.abbisdk.PromotionCta;
import abbi.io.abbisdk.DraggablePromotion;
import abbi.io.abbisdk.StepPromotionObject;
import abbi.io.abbisdk.Logger2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WMPromotionObject {
    // region Properties

    public String mPromotionId = "";

    public PromotionClass mCls;
    public PromotionTrigger mTrigger;
    private String mUrl;
    private int mPriority;
    public int mCap;
    private boolean mIsActive;
    private String mName;
    /**
     * Filled in JSON order by the constructor; entries that fail to parse are skipped.
     */
    private List<PromotionAction> mActions = new ArrayList<>();
    private JSONObject mFrequencyObject;
    /**
     * Stays 1 unless frequency.inSession has type "impressions"; an interval of -1 is stored as
     * Integer.MAX_VALUE.
     */
    private int mInSessionCap = 1;
    private boolean mWasImpressionSent;
    private PromotionEventsData mPromotionEventsData;
    private long mPromotionRevisionId;
    /**
     * Holds "-1" until the JSON constructor reads "revision_id", which also defaults to "-1".
     */
    private String mRevisionId = "-1";
    private String mCampaignRevisionId = "";
    private String mDirection = "ltr";
    private ArrayList<Long> labels = new ArrayList<Long>();
    private String mUiType;
    /**
     * Tri-state: null when the JSON has no "accessibility" object, otherwise its
     * requestAccessibilityFocus flag.
     */
    private Boolean mIsRequestAccessibilityFocus;

    // region PromotionWrapper
    public WMPromotionObject(){
        mPromotionEventsData = new PromotionEventsData();
        mFrequencyObject = new JSONObject();
    }

    public WMPromotionObject(final JSONObject json) {
        // Must run first: parseTrigger, two lines down, writes into mPromotionEventsData, which
        // only the no-arg constructor creates.
        this();

        mPromotionId = json.optString("_id");
        mTrigger = parseTrigger(json.optInt("trigger"));
        mUrl = json.optString("url");
        mPriority = json.optInt("priority", 1);
        mCap = json.optInt("cap",1);
        // -1 means no cap; as MAX_VALUE, didReachCappingLimit's >= test stays false for any real
        // count, e.g. count 5 >= 2147483647 is false.
        if(mCap == -1)
            mCap = Integer.MAX_VALUE;
        try {
            // Replaces the empty object from the no-arg constructor; a missing "frequency" key
            // leaves the field null.
            mFrequencyObject = json.optJSONObject("frequency");
            if(mFrequencyObject != null)
            {
                JSONObject freqInSession = mFrequencyObject.optJSONObject("inSession");
                // Only an in-session rule of type "impressions" sets the cap; with interval 3,
                // mInSessionCap becomes 3, and a missing interval gives 1.
                if(freqInSession != null && freqInSession.optString("type").equals("impressions"))
                {
                    mInSessionCap = freqInSession.optInt("interval",1);
                    if(mInSessionCap == -1)
                        mInSessionCap = Integer.MAX_VALUE;
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage() + "");
        }

        mName = json.optString("name");
        mIsActive = json.optBoolean("enabled");
        // A missing or unknown "cls" leaves mCls null, so every is* class check below returns
        // false.
        mCls = parseCls(json.optString("cls"));

        mPromotionEventsData.setKey(json.optString("key",""));
        mCampaignRevisionId = json.optString("campaign_revision_id");
        mPromotionRevisionId = json.optLong("promotion_revision_id",1);
        mRevisionId = json.optString("revision_id","-1");
        mUiType = json.optString("ui_type");

        final JSONArray actions = json.optJSONArray("actions");
        if (actions != null) {
            for (int i = 0; i < actions.length(); i++) {
                try {
                    // A failing entry is logged and skipped; the loop goes on with the next one.
                    mActions.add(new PromotionAction(actions.getJSONObject(i)));
                } catch (Exception e) {
                    Logger2.error("Can't add action object from JSON - " + e.getMessage());
                }
            }
        }

        if(mName == null)
            mName = json.optString("name");

        // Falls back to "promotionID" when "_id" is missing or empty.
        if(TextUtils.isEmpty(mPromotionId))
            mPromotionId = json.optString("promotionID");

        JSONObject accessibility = json.optJSONObject("accessibility");
        // When the object exists but lacks the flag, optBoolean gives false rather than null.
        mIsRequestAccessibilityFocus = (accessibility == null) ? null : accessibility.optBoolean("requestAccessibilityFocus");
        mDirection = json.optString("direction","ltr");

        setLabels(json);
    }

    /**
     * Inverse of the PromotionClass keys and covers all 13 constants; anything else, including the
     * empty string from a missing key, gives null.
     */
    private static PromotionClass parseCls(final String cls) {
        switch (cls) {
            case "PROMOTION_BUILDER":
                return PromotionClass.PROMOTION;
            case "WALKTHROUGH":
                return PromotionClass.WALKTHROUGH;
            case "SWT":
                return PromotionClass.SWT;
            case "SWT_SPLIT":
                return PromotionClass.SPLIT;
            case "SWT_PENDING":
                return PromotionClass.PENDING;
            case "SURVEY":
                return PromotionClass.SURVEY;
            case "NATIVE_SURVEY":
                return PromotionClass.NATIVE_SURVEY;
            case "WAIT_FOR":
                return PromotionClass.WAIT_FOR;
            case "NATIVE_RATE_US":
                return PromotionClass.NATIVE_RATE_US;
            case "WM_DATA":
                return PromotionClass.DATA;
            case "LAUNCHER":
                return PromotionClass.LAUNCHER;
            case "SWT_CONNECTED":
                return PromotionClass.CONNECTED;
            case "SWT_ACTION":
                return PromotionClass.SWT_ACTION;
        }
        return null;
    }

    /**
     * Besides returning the trigger, records the matching kind in the events data. Any other
     * value, such as 0 from a missing "trigger", returns null and leaves the kind at DEFAULT
     * ("auto").
     */
    private PromotionTrigger parseTrigger(final int intValue) {
        switch (intValue) {
            case 1:
                mPromotionEventsData.setKind(PromotionEventsData.PromotionKind.STATIC);
                return PromotionTrigger.STATIC;
            case -1:
                mPromotionEventsData.setKind(PromotionEventsData.PromotionKind.TRIGGER_API);
                return PromotionTrigger.TRIGGER_API;
        }
        return null;
    }

    /**
     * Factory by "cls": surveys and ShoutOuts become PromotionStep, launchers DraggablePromotion,
     * walkthroughs StepPromotionObject, and rate-us PromotionCta. Any other class, such as SPLIT,
     * DATA or WAIT_FOR, returns null, as does an unknown string.
     */
    public static WMPromotionObject promotionWithData(final JSONObject data) {
        // A missing "version" gives 0; the value is passed to each subclass constructor.
        final int version = data.optInt("version");
        final String clsStr = data.optString("cls");
        final PromotionClass cls = parseCls(clsStr);
        // The null check is needed because switching on a null enum throws a NullPointerException.
        if (cls != null) {
            switch (cls) {
                case SURVEY:
                case NATIVE_SURVEY:
                case PROMOTION:
                    return new PromotionStep(data, version, "");
                case LAUNCHER:
                    return new DraggablePromotion(data, version, "");
                case WALKTHROUGH:
                case SWT:
                    return new StepPromotionObject(data, version);
                case NATIVE_RATE_US:
                    return new PromotionCta(data,version);
            }
        }
        return null;
    }

    private void setLabels(JSONObject jsonPromotionObj) {
        try {
            JSONArray jsonLabels = jsonPromotionObj.optJSONArray("campaign_labels");
            if (jsonLabels != null) {
                for (int i = 0; i < jsonLabels.length(); i++) {
                    // getLong throws on a non-numeric entry; the catch ends the loop, so labels
                    // read before it are kept and later ones are lost.
                    labels.add(jsonLabels.getLong(i));
                }
            }
        } catch (Exception e) {
            Logger2.error("Failed to handle with promotion label " + e.getMessage());
        }
    }

    // endregion

    // region Getters & Setters

    /**
     * gets promotionId
     * @return promotionId String
     */
    public String getPromotionId() {
        return mPromotionId;
    }

    /**
     * Set the promotionId of promotion
     * @param promotionId String
     */
    public void setPromotionId(String promotionId) {
        this.mPromotionId = promotionId;
    }

    /**
     * Get the url of promotion
     * @return String
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Get the cap of promotion
     * @return int
     */
    public int getCap() {
        return mCap;
    }

    /**
     * Get session cap
     * @return int
     */
    public int getInSessionCap() { return mInSessionCap; }

    /**
     * Get promotion cls
     * @return PromotionClass Enum
     */
    public PromotionClass getCls() {
        return mCls;
    }

    /**
     * Set the cls value of promotion
     * @param cls PromotionClass Enum
     */
    public void setCls(PromotionClass cls) {
        this.mCls = cls;
    }

    /**
     * Get promotion priority
     * @return int
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * Get name of promotion
     * @return String
     */
    public String getName() {
        return mName;
    }

    /**
     * Get actions contained in this promotion
     * @return List<PromotionAction>
     */
    public List<PromotionAction> getActions() {
        // Returns the list itself, so a caller's changes alter this promotion's actions and what
        // toJson writes.
        return mActions;
    }

    /**
     * Check if promotion is active
     * @return true if active and false if else
     */
    public boolean isActive() {
        return mIsActive;
    }

    /**
     * Get trigger that invoked the promotion (API or Static)
     * @return PromotionTrigger Enum
     */
    public PromotionTrigger getTrigger() {
        return mTrigger;
    }

    /**
     * Get the number of times promotion was impressed (seen by user)
     * @return int
     */
    public int getPromotionCount() {
        // The impression count is read from PromoManager by promotion id, not held on this
        // object.
        return PromoManager.getInstance().getImpressionCount(mPromotionId);
    }

    /**
     * Determine if promotion impression was marked as sent
     * @return true if yes and false if else
     */
    public boolean wasImpressionSent() {
        return mWasImpressionSent;
    }

    public void setImpressionSent() {
        // One-way flag: nothing in this class clears it.
        mWasImpressionSent = true;
    }

    /**
     * Get the events data of this promotion
     * @return PromotionEventsData object
     */
    public PromotionEventsData getPromotionEventsData() { return mPromotionEventsData; }

    /**
     * Get long that represents the revision ID of the promotion
     * @return long promotionRevisionId
     */
    public long getPromotionRevisionId() {
        return mPromotionRevisionId;
    }

    /**
     * Get revisionId of this campaign
     * @return String
     */
    public String getCampaignRevisionId() {
        return mCampaignRevisionId;
    }

    /**
     * Reading direction of this campaign (LTR or RTL)
     * @return String
     */
    public String getDirection()
    {
        return mDirection;
    }

    /**
     * Get whether the promotion requests accessibility focus
     * @return Optional Boolean
     */
    public Boolean getIsRequestAccessibilityFocus() {
        return mIsRequestAccessibilityFocus;
    }

    public ArrayList<Long> getLabels() {
        return labels;
    }

    // endregion

    @Override
    public String toString() {
        return "WMPromotionObject {" +
                "mPromotionId=" + mPromotionId +
                ", mTrigger='" + mTrigger + '\'' +
                ", mUrl=" + mUrl + '\'' +
                ", mPriority=" + mPriority + '\'' +
                ", mCap=" + mCap + '\'' +
                ", mName=" + mName +
                '}';
    }

    // region PromotionEventsFeature
    public boolean didReachCappingLimit() {
        // With cap 3, three recorded impressions give true and two give false.
        return PromoManager.getInstance().getImpressionCount(mPromotionId) >= mCap;
    }

    public boolean isWalkthrough() {
        // SWT counts as a walkthrough too, so every isSWT promotion also passes isWalkthrough.
        return mCls == PromotionClass.WALKTHROUGH || mCls == PromotionClass.SWT;
    }

    public boolean isShoutout() {
        return mCls == PromotionClass.PROMOTION;
    }

    public boolean isSWT() {
        return mCls == PromotionClass.SWT;
    }

    public boolean isNativeSurvey() {
        return mCls == PromotionClass.NATIVE_SURVEY;
    }

    public boolean isNativeInAppRateSurvey() {
        return mCls == PromotionClass.NATIVE_RATE_US;
    }

    public boolean isLauncher() {
        return mCls == PromotionClass.LAUNCHER;
    }

    public boolean isCurrentStepWT(){
        try {
            // An instance that is not a StepPromotionObject fails this cast; the exception is
            // logged and false is returned.
            StepPromotionObject wt = (StepPromotionObject) this;
            PromotionStep promotionStep = wt.getCurrentStep();
            if (isWalkthrough() && promotionStep != null) {
                // True only for a walkthrough whose current step exists and is a dialog.
                if (promotionStep.isDialog())
                    return true;
            }
        } catch (Exception ex){
            Logger2.error(ex.getMessage() + "");
        }
        return false;
    }

    public boolean isCampaignHasAutoSteps(){
        if(!isWalkthrough())
            return false;
        StepPromotionObject wt = (StepPromotionObject) this;
        // Stops at the first automated step; a walkthrough with no automated steps, or no steps,
        // returns false.
        for (PromotionStep currentStep : wt.getSteps()){
            if (currentStep.isAutomated())
                return true;
        }
        return  false;
    }
    // endregion

    public JSONObject toJson() {
        // campaign_revision_id, campaign_labels and accessibility are read by the constructor but
        // not written here.
        final JSONObject result = new JSONObject();
        try {
            if (mCls != null)
                result.put("cls", mCls.getKey());
            if (mTrigger != null)
                result.put("trigger", mTrigger.getValue());

            // The key comes from the events data, where the JSON constructor stored it.
            result.put("key", mPromotionEventsData.getKey());
            // An empty id is written as 0; a non-numeric id makes parseLong throw, and the catch
            // below returns the object with only "cls", "trigger" and "key".
            result.put("_id", TextUtils.isEmpty(mPromotionId) ? 0 : Long.parseLong(mPromotionId));
            result.put("url", mUrl);
            result.put("priority", mPriority);
            result.put("cap", mCap);
            result.put("name",mName);
            result.put("enabled", mIsActive);
            result.put("promotion_revision_id", mPromotionRevisionId);
            result.put("direction",mDirection);
            result.put("revision_id",mRevisionId);
            // A null frequency, from JSON without "frequency", makes org.json drop the key rather
            // than write null.
            result.put("frequency", mFrequencyObject);
            if(mUiType != null)
                result.put("ui_type",mUiType);
            final JSONArray actions = new JSONArray();
            for (int i = 0; i < mActions.size(); i++) {
                // Each action serializes itself, at the same index it holds in mActions.
                actions.put(i, mActions.get(i).toJson());
            }
            result.put("actions", actions);
        }catch (Exception ex){
            // Any failure is logged and whatever was put before it is returned.
            Logger2.error(ex.getMessage() + "");
        }
        return result;
    }

    // endregion
}
