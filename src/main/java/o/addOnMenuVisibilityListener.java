/*
 * Mutable holder of public fields: an optional dispatchMenuVisibilityChanged, five ints starting
 * at 0, twelve floats starting at NaN, a string-keyed map and a nullable String.
 */
package o;

import java.util.HashMap;

public class addOnMenuVisibilityListener {
    public dispatchMenuVisibilityChanged setUserId = null;
    public int dismissCampaign = 0;
    public int setPrivateUserAttributes = 0;
    public int setCampaignInfoListener = 0;
    public int clearPrivateUserAttributes = 0;
    /**
     * These floats start at NaN, not 0, so a test for an unassigned value must use Float.isNaN,
     * because NaN compares unequal to every value, itself included.
     */
    public float setEventsFilter = Float.NaN;
    public float sendGoal = Float.NaN;
    public float setApp = Float.NaN;
    public float setScreenID = Float.NaN;
    public float setFlag = Float.NaN;
    public float setWMAnalyticsListener = Float.NaN;
    public float start = Float.NaN;
    public float setUserAttribute = Float.NaN;
    public float setPrivateUserAttribute = Float.NaN;
    public float setLanguage = Float.NaN;
    public float ABBI = Float.NaN;
    public float getApp = Float.NaN;
    public int setUserAttributes = 0;
    /**
     * Final and created per instance; only the reference is fixed, so its entries can still
     * change.
     */
    public final HashMap<String, Object> restart = new HashMap<>();
    public String sendTrackedEvent = null;

    /**
     * Leaves setUserId null.
     */
    public addOnMenuVisibilityListener() {
    }

    public addOnMenuVisibilityListener(dispatchMenuVisibilityChanged dispatcher) {
        this.setUserId = dispatcher;
    }
}
