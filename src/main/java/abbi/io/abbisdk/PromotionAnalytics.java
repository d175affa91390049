/*
 * Builds JSON payloads for promotion and step impressions and clicks and sends them through
 * AbbiSdkApi. It also updates impression and status counters for promotions. Each track method
 * fills in event-specific fields and then hands the payload to one of two senders.
 * dispatchPromotionEvent adds promotion id, trigger and revision data, and uses sendEvent for
 * PROMO_CLK or sendTrackedEvent otherwise. sendPromotionEvent also adds content type, play count
 * and user attributes, and always uses sendEvent. Counter changes in updateEventPromotions and
 * incrementDisplayCount are skipped for launcher, active-state, start-kind and trigger-API
 * promotions. The tracking and counter methods catch and log their own exceptions.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;
import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.Map;

import org.json.JSONObject;

import static abbi.io.abbisdk.Logger2.debug;
import static abbi.io.abbisdk.Logger2.error;

/**
 * Class that manages all that has to do with analytics , event sending and tracking
 */
public class PromotionAnalytics
{
    /**
     * Maps a step type code to the content_type string sent with step events; any code outside 0
     * to 8 yields an empty string.
     */
    public static String contentTypeName(int stepType) {
        switch (stepType) {
            case 0:
                return "Spotlight";
            case 1:
                return "Balloon";
            case 2:
                return "popup-step";
            case 3:
                return "wait";
            case 4:
                return "wm-data";
            case 5:
                return "split";
            case 6:
                return "pending";
            case 7:
                return "connected";
            case 8:
                return "swt-action";
            default:
                return "";
        }
    }

    public static void trackStepImpression(StepPromotionObject p, PromotionStep step, PromotionStep prevStep) {
        try {
            JSONObject params = new JSONObject();

            // step_idx prefers the step's UUID and falls back to the step's position in the
            // promotion's step list, which is -1 when the step is not in that list.
            int stepUuid = -1;
            if(step.getStepUuid() != null) {
                stepUuid = step.getStepUuid();
            } else {
                stepUuid = p.getSteps().indexOf(step);
            }
            params.put("step_idx", stepUuid);

           if(prevStep != null) {
                int prevStepUuid = -1;
                if(prevStep.getStepUuid() != null) {
                    // The same-object check runs only in the UUID branch. Without a UUID,
                    // prevStep's list index is sent even when it is the current step.
                    prevStepUuid =  prevStep == step ? -1 : prevStep.getStepUuid();
                } else {
                    prevStepUuid =p.getSteps().indexOf(prevStep);
                }
               params.put("prev_step_idx", prevStepUuid);
           }
           params.put("content_type", contentTypeName(step.getStepType()));
           params.put("play_reason", step.getPromotionEventsData().getRoleValue());
            params.put("play_count", step.getPromotionEventsData().getRank());
            // Step impressions go through dispatchPromotionEvent, so STEP_IMP is sent with
            // sendTrackedEvent.
            dispatchPromotionEvent(p, params, AbbiSdkApi.EventType.STEP_IMP);

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void trackStepClick(StepPromotionObject p, PromotionStep step, PromotionStep prevStep, int reason) {

        // A null step sends nothing. A step without events data throws inside the try, so the
        // event is dropped after logging.
        if(step == null) return;
        try {
            JSONObject params = new JSONObject();
            if(step.getElement() != null) {
                params.put("clk_type", step.getElement().getType());
                params.put("cta_id", step.getElement().getCtaId());
            }

            int stepUuid = -1;
            if(step.getStepUuid() != null) {
                stepUuid = step.getStepUuid();
            } else {
                stepUuid = p.getSteps().indexOf(step);
            }
            params.put("step_idx", stepUuid);

            if(prevStep != null) {
                int prevStepUuid=-1;
                if(prevStep.getStepUuid() != null) {
                    prevStepUuid =  prevStep == step ? -1 : prevStep.getStepUuid();
                } else {
                    prevStepUuid =p.getSteps().indexOf(prevStep);
                }
                params.put("prev_step_idx", prevStepUuid);
            }
            // clk_reason is passed through exactly as the caller gives it.
            params.put("clk_reason", reason);
            params.put("content_type", contentTypeName(step.getStepType()));
            params.put("play_reason", step.getPromotionEventsData().getRoleValue());
            params.put("play_count", step.getPromotionEventsData().getRank());
            dispatchPromotionEvent(p, params, AbbiSdkApi.EventType.STEP_CLK);

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * dispatchPromotionEvent adds no content type, play count or attributes, so this method adds
     * them itself before sending PROMO_CLK through sendEvent. It then updates the campaign's
     * counters with the same click type.
     */
    public static void trackPromotionClick (StepPromotionObject p , String clickType) {
        try {
            JSONObject params = new JSONObject();
            Map<String, Object> attributes = UserData.getInstance().getCounters().getAttributes();

            params.put("clk_type",clickType);
            String className = "";
            if(p.getCls() != null) {
                className = p.getCls().getKey();
            }
            params.put("content_type", className);
            params.put("play_count", p.getPromotionCount());
            params.put("__attributes__", new JSONObject(attributes));
            dispatchPromotionEvent(p, params, AbbiSdkApi.EventType.PROMO_CLK);
            updateEventPromotions((WMPromotionObject) p, clickType);

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void trackPromotionImpression (WMPromotionObject wmPromotion) {
        try {
            JSONObject params = new JSONObject();
            // Impressions carry only the fields that sendPromotionEvent adds.
            sendPromotionEvent(wmPromotion, params, AbbiSdkApi.EventType.PROMO_IMP);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void trackCtaClick (WMPromotionObject wmPromotion , long ctaId , String clickType) {
        try {
            JSONObject params = new JSONObject();
           params.put("clk_type",clickType);
           params.put("cta_id" , ctaId);
           // CTA clicks go through sendPromotionEvent, so they include content type, play count
           // and attributes, and then update counters with the same click type.
           sendPromotionEvent(wmPromotion, params, AbbiSdkApi.EventType.PROMO_CLK);
           updateEventPromotions(wmPromotion, clickType);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void trackSlideChanged(WMPromotionObject p , Integer toSeq , Integer fromSeq , int toSID , int fromSID , int playCount){
        try {
            JSONObject params = new JSONObject();
            // Step indexes are sent only for walkthroughs, and a null sequence becomes -1.
            // Example: toSeq 3 and fromSeq null give step_idx 3 and prev_step_idx -1. Sub-sequence
            // ids are sent in all cases.
            if(p.isWalkthrough()) {
                int successfulNotDisplayedStoryIndex = toSeq != null ? toSeq.intValue() : -1;
                int storyViewedIndex = fromSeq!= null ? fromSeq.intValue() : -1;


                params.put("step_idx", successfulNotDisplayedStoryIndex);
                params.put("prev_step_idx", storyViewedIndex);

            }
            params.put("sub_sequence_id", toSID);
            params.put("prev_sub_sequence_id", fromSID);

            // A slide change is reported as STEP_CLK with a fixed click type, not as a separate
            // event type.
            params.put("clk_type", "abbi://SlideChanged");
            params.put("content_type", "slide");
            params.put("play_count", playCount);


            dispatchPromotionEvent(p, params, AbbiSdkApi.EventType.STEP_CLK);
        } catch (Exception e) {
            Logger2.logException(e);
        }

    }

    public static void updateEventPromotions(WMPromotionObject wmPromotion , String clickType){
          String campaignId = null;

         try {
             // Only ordinary campaigns change counters; launcher, active-state, start-kind and
             // trigger-API promotions are only logged.
             if(wmPromotion.isLauncher() ||  StateManager.getInstance().isActiveState() || wmPromotion.getPromotionEventsData().isStartKind() || wmPromotion.getPromotionEventsData().isTriggerApi()) {
                 debug("Don't updateEventPromotions (maybe,ok...)");
             }else {
                 campaignId = wmPromotion.getPromotionId();
                 // A "maybe" click first takes back one recorded impression and then updates the
                 // status. A null clickType throws here and is logged.
                 if(clickType.equals("abbi://maybe"))
                     PromoManager.getInstance().decrementPromotionImpression(campaignId);
                 PromoManager.getInstance().updatePromoStatus(campaignId,clickType);
             }
         }catch (Exception e){
             error("Click type Event update FAILED , err %s",e.getLocalizedMessage());
         }
     }


    /**
     * Writes into the caller's eventData in place. Unlike dispatchPromotionEvent, it adds content
     * type, play count and user attributes and uses sendEvent for every topic.
     */
    public static void sendPromotionEvent(WMPromotionObject p, JSONObject eventData, AbbiSdkApi.EventType eventTopic){
        try {
            Map<String, Object> attributes = UserData.getInstance().getCounters().getAttributes();

            eventData.put("promotion_id", p.getPromotionId());
            eventData.put("trigger", p.getPromotionEventsData().getKindName());

            if(p.getPromotionEventsData().isStartKind() || p.getPromotionEventsData().isTriggerApi()){
                // For TRIGGER_API the triggering campaign is named by the events data key; for
                // start kinds it is named by the label.
                String triggeringCampaignId = p.getPromotionEventsData().getKind() == PromotionEventsData.PromotionKind.TRIGGER_API ? p.getPromotionEventsData().getKey() : p.getPromotionEventsData().getLabel();
                eventData.put("triggering_campaign_id", triggeringCampaignId);
                eventData.put("triggering_campaign_type", p.getPromotionEventsData().getTag());
            }
            String className = "";
            if(p.getCls() != null){
                className = p.getCls().getKey();
            }

            eventData.put("content_type",className);
            eventData.put("play_count",p.getPromotionCount());
            eventData.put("promotion_revision_id", p.getPromotionRevisionId());
            eventData.put("sequence_id", p.getPromotionEventsData().getCount());
            eventData.put("__attributes__", new JSONObject(attributes));

            AbbiSdkApi.getInstance().sendEvent(eventTopic, eventData);

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }


    public static void incrementDisplayCount(WMPromotionObject p ){
        try {
            String campaignId = p.getPromotionId();
            // Uses the same exclusions as updateEventPromotions. The impression is recorded in
            // PromoManager and PromotionStore2, and ImpressionTracker is updated only when the
            // promotion has a trigger.
            if(!p.getPromotionEventsData().isStartKind() && !p.getPromotionEventsData().isTriggerApi() &&
                    !p.isLauncher() && !StateManager.getInstance().isActiveState()) {
                debug("increment display count for promotion id = %s" , campaignId);
                PromoManager.getInstance().recordImpression(campaignId);
                PromotionStore2.getInstance().incrementDisplayCount(campaignId);
                if(p.getTrigger() != null) {
                    ImpressionTracker.getInstance().updateLastImpression(campaignId, p.getTrigger());
                }
            }
        }catch (Exception e){
            error("failed to update Promotion counter " + e.getMessage());
        }
    }

    public static void trackSlideImpression(WMPromotionObject p , Integer toSeq ,Integer fromSeq , int toSID , int fromSID , int playCount){
        try {
            JSONObject params = new JSONObject();
            // Uses the same index rules as trackSlideChanged but sends no click type, and the
            // event goes out as STEP_IMP.
            if(p.isWalkthrough()) {
                int successfulNotDisplayedStoryIndex = toSeq != null ? toSeq.intValue() : -1;
                int storyViewedIndex = fromSeq != null ?fromSeq.intValue() : -1;


                params.put("step_idx", successfulNotDisplayedStoryIndex);
                params.put("prev_step_idx", storyViewedIndex);
            }
            params.put("sub_sequence_id", toSID);
            params.put("prev_sub_sequence_id", fromSID);
            params.put("content_type", "slide");
            params.put("play_count", playCount);
            dispatchPromotionEvent(p, params, AbbiSdkApi.EventType.STEP_IMP);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void dispatchPromotionEvent(WMPromotionObject p, JSONObject eventData, AbbiSdkApi.EventType eventTopic){
        try {

            eventData.put("promotion_id", p.getPromotionId());
            eventData.put("trigger", p.getPromotionEventsData().getKindName());

            if(p.getPromotionEventsData().isStartKind() || p.getPromotionEventsData().isTriggerApi()){
                String triggeringCampaignId = p.getPromotionEventsData().getKind() == PromotionEventsData.PromotionKind.TRIGGER_API ? p.getPromotionEventsData().getKey() : p.getPromotionEventsData().getLabel();
                eventData.put("triggering_campaign_id", triggeringCampaignId);
                eventData.put("triggering_campaign_type", p.getPromotionEventsData().getTag());
            }

            eventData.put("promotion_revision_id", p.getPromotionRevisionId());
            eventData.put("sequence_id", p.getPromotionEventsData().getCount());
            // Only PROMO_CLK uses sendEvent; every other topic goes to sendTrackedEvent.
            if(eventTopic == AbbiSdkApi.EventType.PROMO_CLK) {
                AbbiSdkApi.getInstance().sendEvent(eventTopic, eventData);
            }
            else {
                AbbiSdkApi.getInstance().sendTrackedEvent(eventTopic, eventData);
            }

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

}
