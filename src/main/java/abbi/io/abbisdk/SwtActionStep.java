/*
 * Runs a timed action step that asks the host app, through the campaign info listener, to perform
 * a scroll callback, then waits for its answer. The runner calls execute more than once. The first
 * call reads the step's action data, invokes the listener and sets awaitingResult. Later calls
 * poll resultReceived and, once the listener's completion callback has stored a result, pass it to
 * handleResult, which writes an Integer result as the element's sequence. awaitingResult and
 * resultReceived are never reset once set.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.Logger2.LogFeature;
import abbi.io.abbisdk.info.WMCampaignInfo;
import abbi.io.abbisdk.model.PromotionStep;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import static abbi.io.abbisdk.Logger2.LogFeature.SWT;
import static abbi.io.abbisdk.Logger2.debugFeature;
import static abbi.io.abbisdk.Logger2.errorFeature;

public class SwtActionStep implements ActionStepTiming {
    public String actionType;
    public boolean awaitingResult = false;
    /**
     * Set by the listener's completion callback, which may run on a different thread than execute.
     * Because result is written before this flag is set, a poll that sees true also sees the
     * stored result.
     */
    public AtomicBoolean resultReceived = new AtomicBoolean(false);
    public Object result = null;

    /**
     * The runner reads the retry limit and the delay in milliseconds from these two methods.
     */
    @Override
    public int getRetryCount() {
        return 30;
    }

    @Override
    public int getDelayMs() {
        return 1000;
    }

    @Override
    public void execute(PromotionStep step, TimedActionRunner.ActionStepCallbacks callbacks) {
        try {
            //If this is a handle-result step
            debugFeature(SWT, "SwtActionStep - doAction is waiting for result : " + awaitingResult);
            if(awaitingResult) {
                if(!resultReceived.get()) {
                    //Result still not received, wait until result exist or timeout gets as is
                    callbacks.onActionRetry(false);
                    return;
                } else {
                    //Result is a fact
                    this.handleResult(callbacks, this.result);
                    return;
                }
            } else {
                //If this is an initial step, get the parameters and run the user callback
                JSONObject actionData = step.getActionData();
                if(actionData != null) {
                    this.actionType = actionData.optString("type");
                    String subType = actionData.optString("sub_type");
                    String stringParams = actionData.optString("value");
                    // Only a non-empty value goes on; it is split on commas into the params given
                    // to the listener. For example, "12,top" becomes ["12", "top"].
                    if(!TextUtils.isEmpty(stringParams)) {
                        String[] params = stringParams.split(",");
                        // Only a scroll action with sub_type "callback" is handled; other action
                        // types fall through and end the step right away.
                        if("scroll".equals(this.actionType) && "callback".equals(subType)) {
                            debugFeature(SWT, "SwtActionStep type is : scroll step with callback");
                            //Let's run user callback
                            ABBI.WMCampaignInfoListener listener = SdkSettings.getCampaignInfoListener();
                            if(listener != null) {
                            	//We should send in callback params the last values from UserData
                                JSONObject all = UserData.getInstance().toJson();
                                String campaignId = step.getPromotionId();
                                String objectiveId = PromotionStore2.getInstance().getObjectiveId(campaignId);
                                long objectiveCount = PromotionStore2.getInstance().getObjectiveCount(campaignId);

                                String promoId = step.getPromotionId();
                                String promoName = null;
                                if (step.getCls() != null) {
                                    promoName = step.getCls().getKey();
                                }
                                Map<String, Object> privateAttrs = UserData.getInstance().getCounters().getPrivateAttributes();
                                // The attribute maps are copied, so the host receives snapshots
                                // instead of the maps that UserData returns.
                                Map<String, Object> privateAttrsCopy = new HashMap<String, Object>(privateAttrs);
                                Map<String, Object> attrs = UserData.getInstance().getCounters().getAttributes();
                                Map<String, Object> attrsCopy = new HashMap<String, Object>(attrs);
                                String countersVal = String.valueOf(objectiveCount);

                                //Compose params for campaign callback including all trackers
                                WMCampaignInfo campaignInfo = new WMCampaignInfo(all, objectiveId, countersVal, promoId, promoName, privateAttrsCopy, attrsCopy, null);
                                listener.onCampaignAction(campaignInfo, actionType, params, new ABBI.WMCampaignActionListener(){
                                    //Expect for callback execution results
                                    @Override
                                    public  void onActionCompleted(Object result) {
                                        debugFeature(SWT, "SwtActionStep - onActionCompleted with result " + result);
                                        SwtActionStep.this.result = result;
                                        resultReceived.set(true);
                                    }
                                });
                                //Set awaitingResult to true in order to poll for results
                                awaitingResult = true;
                                debugFeature(SWT, "SwtActionStep - user callback was called");
                                //Lets wait until we receive a callback
                                callbacks.onActionRetry(false);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            errorFeature(LogFeature.SWT, "SwtActionStep doAction failed - " + e.getMessage());
        }
        // Reached when action data or value is missing, the action is not a scroll callback, no
        // listener is registered, or an exception was thrown. The step then finishes with a null
        // result.
        debugFeature(SWT, "SwtActionStep - move to next step, one of the params is missed");
        callbacks.onActionResult(null);
    }

    /**
     * Acts only for scroll actions whose step, element and element description all exist. A null
     * result calls onActionRetry(true), and an Integer result becomes the element's sequence and
     * completes the step.
     */
    public final void handleResult(TimedActionRunner.ActionStepCallbacks callbacks, Object res) {
        try {
            debugFeature(SWT, "SwtActionStep - start handling with the result");
            if("scroll".equals(actionType)) {
                PromotionStep step = callbacks.getActionModel();
                if(step != null) {
                    ViewElement element = step.getElement();
                    if(element != null) {
                        WMElementDescription elementDescription = element.getData();
                        if(elementDescription != null) {
                            if(res == null){
                                //in case result is null. retry to complete the step immediately without params
                                debugFeature(SWT, "SwtActionStep - res is null");
                                callbacks.onActionRetry(true);
                            }
                            else if(res instanceof  Integer) {
                                debugFeature(SWT, "SwtActionStep - res is " + res + ", set index");
                                // For example, a result of 4 sets sequence 4 on the element
                                // description before onActionResult ends the step.
                                elementDescription.setSequence((Integer)res);
                                callbacks.onActionResult(null);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            errorFeature(LogFeature.SWT, "SwtActionStep handleWithResults failed " +  e.getMessage());
            //in case of error retry to complete the step immediately without params
            callbacks.onActionRetry(true);
        }
    }
}
