/*
 * Extends the base promotion model with an ordered list of steps built from the "steps" JSON
 * array. When isSWT() holds, it also keeps an index of those steps by step uuid. currentStepIndex
 * is a list position in the plain case and a uuid key in the SWT case, and getCurrentStep,
 * countEditedSteps and both JSON writers branch on isSWT() the same way. The constructor also
 * preloads the elements named in "steps_filter" and "start_point" into ElementStateManager and
 * reads the optional animation and context objects. setHost records the on-screen anchor and
 * checks whether it sits inside a navigation menu.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONArray;

public class StepPromotionObject extends WMPromotionObject {
    /**
     * Every successfully parsed step in array order, whether or not it is also indexed by uuid.
     */
    public List<PromotionStep> steps = new ArrayList<>();
    /**
     * Filled only when isSWT() is true and the step has a uuid; for a duplicate uuid the later
     * step wins.
     */
    public HashMap<Integer, PromotionStep> stepsById = new HashMap<>();
    /**
     * optInt yields 0 when "initial_step_id" is absent, so this is non-null after construction.
     */
    public Integer initialStepId;
    /**
     * A list index normally; in SWT mode it holds a step uuid used as the stepsById key.
     */
    public int currentStepIndex;
    public JSONObject context;

    public HighlightShape host;
    /**
     * Set only by setHost, from detectNavigationMenu.
     */
    public boolean hasNavigationMenu;
    public JSONObject startPoint;
    public JSONObject stepsFilter;
    public TransitionConfig animation;

    public StepPromotionObject(JSONObject data, int enterAnimation) {
        super(data);

        JSONArray stepsArray = data.optJSONArray("steps");
        if (stepsArray != null && stepsArray.length() != 0) {
            for (int i = 0; i < stepsArray.length(); ++i) {
                try {
                    // A step that fails to parse is logged and skipped, so steps can be shorter
                    // than the JSON array and later positions shift down.
                    PromotionStep promotionStep = new PromotionStep(stepsArray.getJSONObject(i), enterAnimation, getPromotionId());
                    steps.add(promotionStep);
                    if (promotionStep.getStepUuid() != null && isSWT()){
                        stepsById.put(promotionStep.getStepUuid(), promotionStep);
                    }
                } catch (Exception e) {
                    Logger2.error("Can't add step object from JSON - " + e.getMessage());
                }
            }
        }
        initialStepId = data.optInt("initial_step_id");

        if (isSWT()) {
            // SWT promotions start at the step whose uuid equals initial_step_id; others keep the
            // int default of 0, the first list entry.
            currentStepIndex = initialStepId;
        }

        // Expressions in both the steps filter and the start point name elements that are loaded
        // from the same "elements" object.
        stepsFilter = data.optJSONObject("steps_filter");
        applyElements(data.optJSONObject("elements"), stepsFilter);
        startPoint = data.optJSONObject("start_point");
        applyElements(data.optJSONObject("elements"), startPoint);

        try {

            JSONObject transitionConfig = data.optJSONObject("animation");
            // An absent "animation" leaves the field null; if the TransitionConfig constructor
            // throws, the failure is logged and the field also stays null.
            animation = (transitionConfig != null) ? new TransitionConfig(transitionConfig) : null;

        } catch (Exception e) {
            Logger2.error(String.valueOf(e.getMessage()));
        }
        context = data.optJSONObject("context");
    }

    /**
     * Throws IndexOutOfBoundsException for an out-of-range index.
     */
    public PromotionStep getStep(int index) {
        return steps.get(index);
    }

    /**
     * Returns null for an unknown id or when the map was never filled, as in non-SWT mode.
     */
    public PromotionStep getStepById(Integer id) {
        return stepsById.get(id);
    }

    /**
     * Walks the list, which also holds every indexed step, so SWT steps are cleared as well.
     */
    public void clearEdits() {
        if (steps != null) {
            for (int a = 0; a < steps.size(); a++) {
                if (steps.get(a).hasState()) {
                    steps.get(a).clearCapture();
                    Logger2.debug("step " + a + " clear edit");
                }
            }
        }
    }

    public void setHost(HighlightShape host) {
        this.host = host;
        if (host != null) {
            hasNavigationMenu = detectNavigationMenu();
        }
    }

    /**
     * Does nothing when there is no current step or the step has no element.
     */
    public void applyAction(WMElementDescription action) {
        if (getCurrentStep() != null && getCurrentStep().getElement() != null) {
            getCurrentStep().getElement().setData(action);
        }
    }

    public HighlightShape getHost() {
        return host;
    }

    public TransitionConfig getAnimation() {
        return animation;
    }

    /**
     * Reads each value of metaData as an expression string, gathers the element names it
     * references and passes them with data to ElementStateManager. A null in either argument makes
     * this a no-op.
     */
    public final void applyElements(JSONObject data, JSONObject metaData) {
        if (data == null || metaData == null) return;
        List<String> elements = new ArrayList<>();
        try {
            Iterator<String> keys = metaData.keys();
            while (keys.hasNext()) {
                elements.addAll(SdkViewHelper.extractInteractedElements(metaData.optString(keys.next())));
            }
            ElementStateManager.getInstance().loadElements(elements, data);
        } catch (Exception e) {
            Logger2.error(String.valueOf(e.getMessage()));
        }
    }

    /**
     * In SWT mode this is a map lookup by uuid that returns null when the uuid is missing.
     * Otherwise it is a list lookup that throws when out of range, e.g. an empty steps list with
     * index 0.
     */
    public PromotionStep getCurrentStep() {
        if (isSWT())
            return stepsById.get(currentStepIndex);
        return steps.get(currentStepIndex);
    }

    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    public void setCurrentStepIndex(int newIndex) {
        currentStepIndex = newIndex;
    }

    public WMElementDescription getCurrentAction() {
        return getCurrentStep() != null && getCurrentStep().getElement() != null ? getCurrentStep().getElement().getData() : null;
    }

    /**
     * The try is needed because getCurrentStep can throw in list mode; any failure counts as not
     * ready.
     */
    public boolean isCurrentActionReady() {
        try {
            return getCurrentStep() != null && getCurrentStep().getElement() != null && getCurrentStep().getElement().getData() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public Integer getInitialStepId() {
        return initialStepId;
    }

    /**
     * Counts edited steps in the map in SWT mode and in the list otherwise; the two counts differ
     * when some steps lack a uuid.
     */
    public int countEditedSteps() {
        int result = 0;
        if (isSWT() && stepsById != null) {
            for (Map.Entry<Integer, PromotionStep> entry : stepsById.entrySet()) {
                if (entry.getValue().hasState()) {
                    Logger2.debug("step " + entry.getKey() + " was edited");
                    result++;
                }
            }
        } else if (steps != null) {
            for (int a = 0; a < steps.size(); a++) {
                if (steps.get(a).hasState()) {
                    Logger2.debug("step " + a + " was edited");
                    result++;
                }
            }
        }
        return result;
    }

    public int getStepCount() {
        return steps.size();
    }

    public JSONObject getStartPoint() {
        return startPoint;
    }

    /**
     * True when the host's view has an ancestor of either navigation view class; a missing view or
     * a lookup error gives false.
     */
    public final boolean detectNavigationMenu() {
        try {
            if (host != null && host.getView() != null &&
                    ViewUtils2.findParentOfType(host.getView(), new Class[]{NavigationMenuView.class, NavigationView.class}) != null)
                return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean hasNavigationMenu() {
        return hasNavigationMenu;
    }

    /**
     * Serialises steps as a JSON array with "version" 1. In SWT mode the order follows HashMap
     * iteration rather than JSON order, and only that branch writes initial_step_id (when
     * non-null).
     */
    public final JSONObject buildStepsJson(){
        JSONObject obj = super.toJson();
        try {
            // Add steps
            if(isSWT() && stepsById != null){
                JSONArray stepsArray = new JSONArray();
                for (Map.Entry<Integer, PromotionStep> entry : stepsById.entrySet()) {
                    // Set inside the loop, so "style" is written as an empty object only when at
                    // least one step exists.
                    obj.put("style", new JSONObject());
                    stepsArray.put(entry.getValue().toJson());
                }
                obj.put("steps", stepsArray);
                obj.put("version", 1);
                if(initialStepId != null)
                    obj.put("initial_step_id", initialStepId);

            } else if (steps != null) {
                JSONArray stepsArray = new JSONArray();
                for (int a = 0; a < steps.size(); a++) {
                    obj.put("style", new JSONObject());
                    stepsArray.put(steps.get(a).toJson());
                }
                obj.put("steps", stepsArray);
                obj.put("version", 1);
            }

        } catch (Exception e) {
            Logger2.error("Exception: " + e.getMessage());
        }
        return obj;
    }

    /**
     * Returns buildStepsJson's result whenever either collection is non-null, and the plain base
     * JSON otherwise.
     */
    public JSONObject toJsonWithSteps() {
        JSONObject obj = new JSONObject();
        try {
            obj = super.toJson();

            if (steps != null || stepsById != null) {
                obj = buildStepsJson();
            }

        } catch (Exception e) {
            Logger2.error("Exception: " + e.getMessage());
        }
        return obj;
    }

    /**
     * Writes steps as an object keyed "0", "1", and so on, each value wrapping the step again
     * under the same key, e.g. {"0":{"0":{...}}}. initial_step_id is always added.
     */
    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();
        try {
            // Add steps
            if(isSWT() && stepsById != null){
                JSONObject jsonSteps = new JSONObject();
                // SWT keys are sequence numbers in map iteration order, not uuids.
                int i = 0;
                for (Iterator<Map.Entry<Integer,PromotionStep>> it = stepsById.entrySet().iterator(); it.hasNext();) {
                    Map.Entry<Integer,PromotionStep> entry = it.next();
                    JSONObject step = new JSONObject();
                    step.put(String.valueOf(i), entry.getValue().toJson());
                    jsonSteps.put(String.valueOf(i), step);
                    i++;
                }
                obj.put("steps", jsonSteps);
            } else if (steps != null) {
                JSONObject jsonSteps = new JSONObject();
                for (int a = 0; a < steps.size(); a++) {
                    JSONObject step = new JSONObject();
                    step.put(String.valueOf(a), steps.get(a).toJson());
                    jsonSteps.put(String.valueOf(a), step);
                }
                obj.put("steps", jsonSteps);
            }
            // Add initial step id
            obj.put("initial_step_id", initialStepId);
        } catch (Exception e) {
            Logger2.error(String.valueOf(e.getMessage()));
        }

        return obj;
    }

    public JSONObject getStepsFilter() {
        return stepsFilter;
    }

    public List<PromotionStep> getSteps(){
        return steps;
    }

    public HashMap<Integer, PromotionStep> getStepsById(){
        return stepsById;
    }

    public JSONObject getContext(){
        return context;
    }
}
