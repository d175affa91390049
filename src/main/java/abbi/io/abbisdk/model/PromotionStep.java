/*
 * Models one step of a promotion flow, built either from a step JSON object or by copying another
 * step with freshly captured element data, and written back out by toJson. The JSON constructor
 * reads the elements map and scalar fields, then builds components and canvas from the newer model
 * or converts the legacy style and widgets into them, and only then derives a missing step type
 * and the next-step link. Components point at canvas screens through their canvas id, and the
 * lookup methods find the first promotion or tooltip component and read its screen. The
 * unqualified PromotionElement is this package's component type, while
 * abbi.io.abbisdk.PromotionElement is the widget type held inside screens.
 */
package abbi.io.abbisdk.model;

import abbi.io.abbisdk.WalkMeStep;
import abbi.io.abbisdk.StyleParser;
import abbi.io.abbisdk.ScreenConfig;
import abbi.io.abbisdk.ElementFactory;
import abbi.io.abbisdk.Logger2;
import abbi.io.abbisdk.WMElementDescription;
import abbi.io.abbisdk.WalkthroughElement;
import abbi.io.abbisdk.TransitionConfig;
import abbi.io.abbisdk.PromotionResolver;
import abbi.io.abbisdk.ConfigItem;
import abbi.io.abbisdk.SdkSettings;
import abbi.io.abbisdk.ViewUtils2;
import abbi.io.abbisdk.TapEffectSettings;
import abbi.io.abbisdk.api.AbbiSdkApi;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionStep extends WMPromotionObject {
    public String viewId;
    /**
     * Lifecycle value read by hasState (non-zero) and guarded by setState; clearCapture is the
     * shown way to return it to 0.
     */
    public int state;
    public int stepType;
    public boolean highlight;
    public boolean tooltip;
    public String groupId;
    public String validation;
    public String filterId;
    public String filterView;
    public String segmentDisplayName;
    public String backcoverCta;
    public String connectedCampaign;
    public String stepDisplayText;
    public String connectedCls;
    public PromotionResolver.PromotionInfo campaignType;

    /**
     * Screens keyed by canvas id; each component's getCanvasId refers to a key here, and lookups
     * skip components whose key is absent.
     */
    public HashMap<Integer, ScreenConfig> canvas = new HashMap<>();
    /**
     * Ordered list of components; the lookup methods scan it front to back and stop at the first
     * promotion or tooltip component that matches.
     */
    public List<PromotionElement> components = new ArrayList<>();
    public WalkthroughElement captureData;
    public JSONArray stepActions;
    public JSONObject actionData;
    public JSONObject context;
    public String lockRotation;
    /**
     * Null when the step has no single successor; the JSON constructor turns the -1 fallback into
     * null and leaves it null for branching steps.
     */
    public Integer nextStepId;
    /**
     * Branch key to next step id, used when stepType is 5; a null value marks a branch without a
     * successor.
     */
    public HashMap<String, Integer> nextStepMap;
    /**
     * -1 means no start point; hasStartPoint and toJson treat any value of 0 or more as set.
     */
    public Integer startPointSegmentId = -1;
    public String startPointRepresentative;
    public TapEffectSettings automation;
    public Integer stepUuid;
    public TransitionConfig animation;

    /**
     * Key into elements that selects the step's element for getElement and toJson; the copy
     * constructor leaves it at 0.
     */
    public long elementId;
    public HashMap<Long, WalkMeStep> elements;

    /**
     * Builds a step from base for a new capture: most fields come from base, filterView comes from
     * the API's current view, and text replaces the first text widget unless version is 1.
     */
    public PromotionStep(PromotionStep base, WalkthroughElement elementData, String text, int version) {
        this.mCls = base.getCls();
        this.mTrigger = base.getTrigger();
        this.filterView = AbbiSdkApi.getInstance().getCurrentView();
        this.viewId = base.getViewId();
        // The canvas map is rebuilt with a new ScreenConfig per entry, so clearing widgets below
        // works on this copy's map, while components on the next line is the same list object base
        // holds.
        this.canvas = copyCanvasMap(base.getCanvas());
        if (version != 1) {
            resetWidgets(canvas);
        }
        this.components = base.getComponents();
        this.groupId = base.getGroupId();
        this.validation = base.getValidation();
        this.mCap = base.getCap();
        this.tooltip = base.isTooltip();
        this.highlight = base.isHighlight();
        this.captureData = elementData;
        this.state = base.getState();
        this.elements = new HashMap<>();
        // The copied element is stored under key 0, which matches the untouched elementId of 0, so
        // getElement and toJson find it.
        if (base.getElement() != null) {
            WalkMeStep walkMeStep = new WalkMeStep(base.getElement());
            walkMeStep.setCapturePosition(elementData.getPosition());
            walkMeStep.setAction(elementData.getAction());
            walkMeStep.setData(new WMElementDescription(elementData.getElementData()));
            this.elements.put(0L, walkMeStep);
        }
        // Must run after canvas and components are assigned, because findTextWidget reads both
        // through the getters.
        abbi.io.abbisdk.PromotionElement defaultTextWidget = findTextWidget();
        if (defaultTextWidget != null && version != 1) {
            defaultTextWidget.setText(text);
        }
        if (version == 1) {
            this.startPointSegmentId = base.startPointSegmentId;
            this.startPointRepresentative = base.startPointRepresentative;
        }
        this.stepType = base.getStepType();
        // base.isAutomated also needs the global automation switch, so a step copied while
        // automation is off globally gets no settings; otherwise new settings are always enabled
        // and take base's delay, paused and tap effect values.
        if (base.isAutomated()) {
            try {
                JSONObject tapEffectSettings = new JSONObject();
                tapEffectSettings.put("enabled", true);
                tapEffectSettings.put("delay", base.getAutomationDelay());
                tapEffectSettings.put("paused", base.isAutomationPaused());
                tapEffectSettings.put("tap_effect", base.hasTapEffect());
                this.automation = new TapEffectSettings(tapEffectSettings);
            } catch (Exception e) {
                Logger2.error("" + e.getMessage());
            }
        }
        this.stepUuid = base.getStepUuid();
        this.nextStepId = base.getNextStepId();
    }

    /**
     * Null-safe check; 0 is a valid segment id, only negatives count as missing.
     */
    public boolean hasStartPoint() {
        return startPointSegmentId != null && startPointSegmentId >= 0;
    }

    public boolean isAutomated() {
        // Automation counts as active only with settings present, enabled, and automation turned on;
        // the paused and tap effect getters report false whenever this is false.
        return automation != null && automation.isEnabled() && SdkSettings.isAutomationEnabled();
    }

    public boolean isAutomationPaused() {
        if (!isAutomated()) {
            return false;
        }
        // The armed flag of the settings is what this reports as paused; setAutomationPaused
        // writes the same flag.
        return automation != null && automation.isArmed();
    }

    public boolean hasTapEffect() {
        if (!isAutomated()) {
            return false;
        }
        return automation != null && automation.isTapEffect();
    }

    /**
     * Parses one step; totalPromotionVersion picks the component model or the legacy one, and a
     * non-empty promotionEntityId overrides the inherited promotion id.
     */
    public PromotionStep(JSONObject data, int totalPromotionVersion, String promotionEntityId) {
        super(data);

        JSONObject jsonElements = data.optJSONObject("elements");
        this.elements = new HashMap<>();
        // Each key must parse as a long; a non-numeric key throws, is logged, and skips only that
        // element.
        if (jsonElements != null && jsonElements.length() != 0) {
            for (Iterator<String> iter = jsonElements.keys(); iter.hasNext(); ) {
                String key = iter.next();
                try {
                    Long longKey = Long.valueOf(key);
                    WalkMeStep wmStep = new WalkMeStep(jsonElements.getJSONObject(key), key);
                    elements.put(longKey, wmStep);
                } catch (Exception e) {
                    Logger2.error("Can't add element object from JSON - " + e.getMessage());
                }
            }
        }
        // optLong yields 0 when the key is missing, matching the key the copy constructor uses.
        this.elementId = data.optLong("elementid");
        this.filterView = data.optString("filter_view");
        this.viewId = data.optString("view_id");
        this.groupId = data.optString("group_id");
        this.validation = data.optString("validation");
        this.highlight = data.optBoolean("is_highlight", false);
        // filterId and the other fields read with a null fallback stay null when missing, while
        // plain optString fields become empty strings.
        this.filterId = data.optString("filter_id", null);
        this.stepType = data.optInt("stepType", -1);
        this.stepActions = data.optJSONArray("step_actions");
        this.actionData = data.optJSONObject("action_data");
        this.context = data.optJSONObject("context");
        this.connectedCampaign = data.optString("connected_campaign", null);
        this.stepDisplayText = data.optString("stepDisplayText", null);
        this.connectedCls = data.optString("connectedCls", null);
        this.startPointSegmentId = data.optInt("startPointSegmentId", -1);
        this.startPointRepresentative = data.optString("startPointRepresentativeString", null);
        // "text" wins when non-empty; for example text "" with segmentDisplayName "Intro" gives
        // "Intro".
        this.segmentDisplayName = TextUtils.isEmpty(data.optString("text")) ? data.optString("segmentDisplayName") : data.optString("text");
        JSONObject automationJson = data.optJSONObject("automation");
        this.automation = automationJson != null ? new TapEffectSettings(automationJson) : null;
        // Set before the parse calls below so it is in place when they build screens and widgets
        // with getPromotionId().
        if (!TextUtils.isEmpty(promotionEntityId)) {
            this.mPromotionId = promotionEntityId;
        }
        // The int version is compared as a double, so 1 and above take the component and canvas
        // model and 0 or below take the legacy conversion.
        if (totalPromotionVersion >= 1.0) {
            parseComponents(data);
            parseCanvas(data);
        } else {
            parseLegacy(data);
        }
        this.lockRotation = data.optString("lock_rotation");
        // Runs after parsing because parseComponents sets tooltip; a step with elements, no
        // stepType and a tooltip component gets 1, otherwise 0, and the legacy path always gives
        // 0.
        if (stepType == -1 && elements.size() > 0) {
            stepType = tooltip ? 1 : 0;
        }

        // optInt yields 0 when step_uuid is missing.
        this.stepUuid = data.optInt("step_uuid");
        // Type 5 steps branch through the map and keep nextStepId null; all other types use the
        // single next_step_id.
        if (stepType == 5) {
            nextStepMap = new HashMap<>();
            parseNextStepMap(data);
        } else {
            this.nextStepId = data.optInt("next_step_id", -1);
            // A missing key and an explicit -1 both end as null, so toJson then writes the map
            // instead, or nothing.
            if (this.nextStepId == -1) {
                this.nextStepId = null;
            }
        }
        // A malformed animation object is logged and leaves animation null without aborting the
        // constructor.
        try {
            JSONObject animation_json = data.optJSONObject("animation");
            this.animation = animation_json != null ? new TransitionConfig(animation_json) : null;
        } catch (Exception e) {
            Logger2.error("" + e.getMessage());
        }
    }

    public boolean isSpotlight() {
        return stepType == 4;
    }

    public boolean isDialog() {
        // Types 0 and 1 are the two values the JSON constructor derives for element steps, 1 when
        // a tooltip component is present.
        return stepType == 0 || stepType == 1;
    }

    public boolean isBanner() {
        return stepType == 6;
    }

    public boolean isFloating() {
        return stepType == 2;
    }

    public boolean usesNextStepMap() {
        return stepType == 5;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isTooltip() {
        return tooltip;
    }

    public boolean isWidget() {
        return stepType == 3;
    }


    public boolean isLandscape() {
        return lockRotation.equals("LANDSCAPE");
    }

    public boolean isPortrait() {
        return lockRotation.equals("PORTRAIT");
    }

    public boolean hasState() {
        return state != 0;
    }

    /**
     * Keeps every key and wraps each value in a new ScreenConfig built from the old one; canvas
     * must not be null.
     */
    public final HashMap<Integer, ScreenConfig> copyCanvasMap(HashMap<Integer, ScreenConfig> canvas) {
        HashMap<Integer, ScreenConfig> temp = new HashMap<>();
        for (Map.Entry<Integer, ScreenConfig> entry : canvas.entrySet()) {
            temp.put(entry.getKey(), new ScreenConfig(entry.getValue()));
        }
        return temp;
    }

    /**
     * Sets state directly rather than through setState, so it also clears the final states 2 and
     * 3.
     */
    public void clearCapture() {
        captureData = null;
        state = 0;
    }

    public void setState(int state) {
        // states 2 and 3 are final and are not overwritten
        if (this.state != 2 && this.state != 3) {
            this.state = state;
        }
    }

    /**
     * Replaces the canvas map; keys are sorted with the numeric string comparator before each
     * screen is built with the promotion id and its key.
     */
    public final void parseCanvas(JSONObject data) {
        this.canvas = new HashMap<>();
        JSONObject canvasJson = data.optJSONObject("canvas");
        if (canvasJson != null && canvasJson.length() != 0) {
            ArrayList<String> canvasKeys = new ArrayList<>();
            for (Iterator<String> iter = canvasJson.keys(); iter.hasNext(); ) {
                String key = iter.next();
                if (key != null) {
                    canvasKeys.add(key);
                }
            }
            Collections.sort(canvasKeys, ViewUtils2.getNumericStringComparator());
            for (String key : canvasKeys) {
                try {
                    ScreenConfig config = new ScreenConfig(canvasJson.getJSONObject(key), getPromotionId(), key);
                    // A key that is not an integer throws here, is logged, and that screen is left
                    // out.
                    this.canvas.put(Integer.valueOf(key), config);
                } catch (Exception e) {
                    Logger2.error("Can't add canvas object from JSON - " + e.getMessage());
                }
            }
        }
    }

    /**
     * Creates empty settings when none exist, so enabling works on a step parsed without an
     * automation object.
     */
    public void setAutomationEnabled(boolean enabled) {
        try {
            if (automation == null) {
                automation = new TapEffectSettings(new JSONObject());
            }
            // Enabling alone does not make isAutomated true; the global automation setting must
            // also be on.
            automation.setEnabled(enabled);
        } catch (Exception e) {
            Logger2.error("" + e.getMessage());
        }
    }

    public JSONObject getActionData() {
        return this.actionData;
    }

    public void setStepType(int type) {
        this.stepType = type;
    }

    /**
     * Clears translatable fields of every widget in the given map in place; the copy constructor
     * calls it on its own copied canvas.
     */
    public final void resetWidgets(HashMap<Integer, ScreenConfig> canvas) {
        for (Map.Entry<Integer, ScreenConfig> entry : canvas.entrySet()) {
            if (entry.getValue().getWidgets() != null) {
                for (int i = 0; i < entry.getValue().getWidgets().size(); ++i) {
                    entry.getValue().getWidgets().get(i).clearTranslatableFields();
                }
            }
        }
    }

    /**
     * Replaces components in the JSON object's key iteration order; tooltip is only ever set to
     * true here, never reset.
     */
    public final void parseComponents(JSONObject data) {
        this.components = new ArrayList<>();
        JSONObject componentsJson = data.optJSONObject("components");
        if (componentsJson != null && componentsJson.length() != 0) {
            for (Iterator<String> iter = componentsJson.keys(); iter.hasNext(); ) {
                String key = iter.next();
                try {
                    PromotionElement element = new PromotionElement(componentsJson.getJSONObject(key));
                    // A tooltip component marks the whole step as a tooltip, which the step type
                    // derivation in the constructor relies on.
                    if (element.getType() == PromotionElement.ElementType.COMPONENT_TYPE_TOOLTIP) {
                        this.tooltip = true;
                    }
                    this.components.add(element);
                } catch (Exception e) {
                    Logger2.error("Can't add component object from JSON - " + e.getMessage());
                }
            }
        }
    }

    public void setAutomationPaused(boolean value) {
        try {
            // Unlike setAutomationEnabled, this does nothing when no settings exist.
            if (automation != null) {
                this.automation.setArmed(value);
            }
        } catch (Exception e) {
            Logger2.error("" + e.getMessage());
        }
    }

    public TransitionConfig getAnimation() {
        return animation;
    }

    /**
     * Fills the map from next_step_map, keeping every key; a value of -1 or one that is not an
     * integer becomes null, so {"yes":12,"no":-1} gives yes to 12 and no to null.
     */
    public final void parseNextStepMap(JSONObject data) {
        try {
            JSONObject nextStepWrapper = data.optJSONObject("next_step_map");
            if (nextStepWrapper != null) {
                if (nextStepMap == null) {
                    nextStepMap = new HashMap<>();
                }
                Iterator<String> keysIterator = nextStepWrapper.keys();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    int nextStep = nextStepWrapper.optInt(key, -1);
                    nextStepMap.put(key, nextStep != -1 ? Integer.valueOf(nextStep) : null);
                }
            }
        } catch (Exception e) {
            Logger2.error("failed tp parse Next Step Map " + e.getMessage());
        }
    }

    /**
     * Returns 0 when the step has no automation settings.
     */
    public int getAutomationDelay() {
        return automation != null ? automation.getDelay() : 0;
    }


    // converts the legacy style and widgets into components and canvas
    public final void parseLegacy(JSONObject data) {
        // Both collections are reset first, so an exception midway leaves only the parts added
        // before it.
        try {
            this.components = new ArrayList<>();
            this.canvas = new HashMap<>();
            JSONObject styleJson = data.optJSONObject("style");
            List<abbi.io.abbisdk.PromotionElement> widgets = new ArrayList<>();
            JSONObject widgetsJson = data.optJSONObject("widgets");
            if (widgetsJson != null && widgetsJson.length() != 0) {
                ArrayList<String> widgetsKeys = new ArrayList<>();
                for (Iterator<String> iter = widgetsJson.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    if (key != null) {
                        widgetsKeys.add(key);
                    }
                }
                // The widget list follows the comparator's order of keys, and the first widget
                // after sorting is checked below as a possible mask.
                Collections.sort(widgetsKeys, ViewUtils2.getNumericStringComparator());
                for (String key : widgetsKeys) {
                    try {
                        abbi.io.abbisdk.PromotionElement widget = ElementFactory.create(widgetsJson.getJSONObject(key), getPromotionId());
                        widgets.add(widget);
                    } catch (Exception e) {
                        Logger2.error("Can't add widget object from JSON - " + e.getMessage());
                    }
                }
            }
            abbi.io.abbisdk.PromotionElement widgetMask = widgets.isEmpty()  ? null : widgets.get(0);
            ConfigItem promotionStyle = StyleParser.parseStyle(styleJson);
            ScreenConfig backcoverScreen = null;
            // With the style enabled, canvas 0 holds a backcover screen and the promotion moves to
            // canvas 1; otherwise the promotion uses canvas 0.
            if(promotionStyle.isEnabled()) {
                JSONObject backcoverStyle;
                PromotionElement.ElementType type;
                long backcoverId = 0;
                // A first widget of type "mask" supplies the backcover style and the step's
                // element id; any other case uses an empty style and id 0.
                if (widgetMask != null && widgetMask.getType().equals("mask")) {
                    backcoverStyle = widgetMask.getStyle();
                    type = PromotionElement.ElementType.COMPONENT_TYPE_MASK;
                    backcoverId = elementId;
                } else {
                    backcoverStyle = new JSONObject();
                    type = PromotionElement.ElementType.COMPONENT_TYPE_BACKCOVER;
                }
                backcoverScreen = new ScreenConfig(backcoverStyle, null, 0);
                PromotionElement backcoverElement = new PromotionElement(backcoverId, type, 0, false);
                this.components.add(backcoverElement);
                canvas.put(0, backcoverScreen);
            }
            // The promotion component's canvas id must match the key used two lines below, both
            // chosen by whether a backcover screen exists.
            PromotionElement promoElement = new PromotionElement(elementId, PromotionElement.ElementType.COMPONENT_TYPE_PROMOTION, backcoverScreen == null ? 0 : 1, false);
            ScreenConfig screen = new ScreenConfig(styleJson, widgets, 0);
            components.add(promoElement);
            canvas.put(backcoverScreen == null ? 0 : 1, screen);
            backcoverCta = data.optString("backcover_cta");
        }catch(Exception e){
            Logger2.error("Parse to new model failed with exception: "+e.getMessage());
        }

    }

    public String getBackcoverCta() {
        return backcoverCta;
    }

    public HashMap<Integer, ScreenConfig> getCanvas() {
        return canvas;
    }

    public List<PromotionElement> getComponents() {
        return components;
    }

    public String getConnectedCampaign() {
        return connectedCampaign;
    }

    /**
     * Resolves the campaign on the first call and caches it; with no connected campaign it stays
     * null, and a null result is retried on the next call.
     */
    public PromotionResolver.PromotionInfo getCampaignType(){
        if(this.campaignType == null && this.connectedCampaign != null) {
            this.campaignType = PromotionResolver.resolvePromotion(this.connectedCampaign);
        }
        return this.campaignType;
    }

    public String getSegmentDisplayName() {
        return segmentDisplayName;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the element under elementId, or null when the map is empty or has no such key.
     */
    public WalkMeStep getElement() {
        WalkMeStep ret = null;

        if (!this.elements.isEmpty()) {
            ret = this.elements.get(this.elementId);
        }
        return ret;
    }

    public String getFilterId() {
        return filterId;
    }

    public String getFilterView() {
        return filterView;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The next step of each branch by branch key; null for a step without branches.
     */
    public HashMap<Object, Integer> getBranches() {
        // Returns a new map, so changes to it do not touch nextStepMap.
        return nextStepMap != null ? new HashMap<Object, Integer>(nextStepMap) : null;
    }

    public Integer getNextStepId() {
        return nextStepId;
    }

    public HashMap<String, Integer> getNextStepMap() {
        return nextStepMap;
    }

    public JSONObject getContext() {
        return context;
    }

    /**
     * Uses the first visible promotion or tooltip component; returns null when none is found or
     * its canvas id has no screen.
     */
    public JSONObject getPromotionCanvas() {
        int  promotionCanvasId = -1;
        for (PromotionElement element: components) {
            if((element.getType() == PromotionElement.ElementType.COMPONENT_TYPE_PROMOTION||element.getType() == PromotionElement.ElementType.COMPONENT_TYPE_TOOLTIP)&&
                    element.isVisible()){
                promotionCanvasId = element.getCanvasId();
                break;
            }
        }
        ScreenConfig screenConfig = this.canvas.get(promotionCanvasId);
        return promotionCanvasId != -1 && screenConfig !=null? screenConfig.getStyle(): null;
    }
    // in new models widgets defenition is inside canvas with index equals promotion component canvas id reference
    public List<abbi.io.abbisdk.PromotionElement> getPromotionWidgets() {
        // Unlike getPromotionCanvas this ignores visibility, and it skips matching components
        // whose canvas id has no screen.
        for (PromotionElement element: components) {
            ScreenConfig screen = canvas.get(element.getCanvasId());
            if (screen != null && (element.getType() == PromotionElement.ElementType.COMPONENT_TYPE_PROMOTION || element.getType() == PromotionElement.ElementType.COMPONENT_TYPE_TOOLTIP)) {
                return screen.getWidgets();
            }
        }
        return null;
    }

    public JSONArray getStepActions() {
        return stepActions;
    }

    @Override
    public JSONObject toJson() {
        // Starts from the parent's JSON; an exception at any later put is logged and the object
        // built up to that point is returned.
        JSONObject step = new JSONObject();

        try {
            step = super.toJson();
            if (!TextUtils.isEmpty(this.viewId)) {
                // view_id is written as a number, so a non-numeric viewId throws here and the
                // remaining fields are left out.
                step.put("view_id", Integer.valueOf(this.viewId));
            }
            if (this.elements != null) {
                WalkMeStep wmStep = this.elements.get(this.elementId);
                if (wmStep != null) {
                    step.put("elementid", wmStep.getId());
                }
            }
            step.put("type", 0);
            step.put("showEdit", false);
            // Width and height come from the last screen, in map iteration order, whose style has
            // both as non-empty strings.
            if (this.canvas != null && canvas.entrySet().iterator().hasNext()) {
                Map.Entry<Integer, ScreenConfig> entry = null;
                for (Map.Entry<Integer, ScreenConfig> temp : canvas.entrySet()) {
                    if (temp.getValue().getStyle() != null && !TextUtils.isEmpty(temp.getValue().getStyle().optString("width")) && !TextUtils.isEmpty(temp.getValue().getStyle().optString("height"))){
                        entry = temp;
                    }
                }
                if (entry != null) {
                    step.put("width", entry.getValue().getStyle().optString("width"));
                    step.put("height", entry.getValue().getStyle().optString("height"));
                }
            }
            step.put("promotion_id", 0);
            step.put("stepType", this.stepType);
            step.put("is_highlight", this.highlight);
            if (this.filterView != null) {
                step.put("filter_view", this.filterView);
            }
            if (this.filterId != null) {
                step.put("filter_id", this.filterId);
            }
            if (this.segmentDisplayName != null) {
                step.put("segmentDisplayName", this.segmentDisplayName);
            }
            if (this.elements != null) {
                WalkMeStep wmStep = this.elements.get(this.elementId);
                if (wmStep != null) {
                    JSONObject json = new JSONObject();
                    // The element is written under its own id, so parsing the result puts it back
                    // into elements under that key.
                    json.put(wmStep.getId(), wmStep.toJson());
                    step.put("elements", json);
                }
            }

            if (this.stepActions != null) {
                step.put("step_actions", this.stepActions);
            }
            if(this.actionData != null){
                step.put("action_data", this.actionData);
            }
            if (this.components != null && !this.components.isEmpty()) {
                JSONObject json = new JSONObject();
                for (int i = 0; i < components.size(); i++) {
                    // Components are re-keyed by list index, "0", "1" and so on, whatever keys
                    // they were parsed from.
                    json.put(String.valueOf(i), this.components.get(i).toJson());
                }
                step.put("components", json);

            }
            if (canvas != null) {
                JSONObject json = new JSONObject();
                for (Map.Entry<Integer, ScreenConfig> entry : this.canvas.entrySet()) {
                    ScreenConfig screen = entry.getValue();
                    json.put(String.valueOf(entry.getKey()), screen.toJson());
                }
                step.put("canvas", json);
            }
            if (this.captureData != null) {
                step.put("capture_data", this.captureData.toJson());
            }
            if (this.automation != null) {
                step.put("automation", this.automation.toJson());
            }
            // Under org.json, putting a null value removes the key, so a null stepUuid leaves
            // step_uuid out.
            step.put("step_uuid", stepUuid);
            // A single next step takes priority; the map is written only when nextStepId is null,
            // and its null-valued branches drop out because putting null removes the key.
            if (this.nextStepId != null) {
                step.put("next_step_id", this.nextStepId);
            } else if (this.nextStepMap != null) {
                JSONObject nextStepMap = new JSONObject();
                for (Map.Entry<String, Integer> entry : this.nextStepMap.entrySet()) {
                    nextStepMap.put(entry.getKey(), entry.getValue());
                }
                step.put("next_step_map", nextStepMap);
            }
            if (this.connectedCampaign != null) {
                step.put("connected_campaign", connectedCampaign);
            }
            if (this.stepDisplayText != null) {
                step.put("stepDisplayText", stepDisplayText);
            }
            if (this.connectedCls != null) {
                step.put("connectedCls", connectedCls);
            }
            // Only non-negative start points are written, mirroring hasStartPoint.
            if (startPointSegmentId >= 0) {
                step.put("startPointSegmentId", startPointSegmentId);
            }
            if (startPointRepresentative != null) {
                step.put("startPointRepresentativeString", startPointRepresentative);
            }
        } catch (Exception e) {
            Logger2.error("" + e.getMessage());
        }

        return step;
    }
    /**
     * Prefers segmentDisplayName, then the first non-empty text widget of a promotion or tooltip
     * component, and returns an empty string if neither exists or the search throws.
     */
    public String getDisplayText(){
        try {
            if(!TextUtils.isEmpty(getSegmentDisplayName())) {
                return getSegmentDisplayName();
            }
                List<PromotionElement> components = getComponents();
                for (PromotionElement promotionElement : components) {
                    if (promotionElement.getType() == PromotionElement.ElementType.COMPONENT_TYPE_TOOLTIP || promotionElement.getType() == PromotionElement.ElementType.COMPONENT_TYPE_PROMOTION) {
                        int canvasId = promotionElement.getCanvasId();
                        ScreenConfig config = getCanvas().get(canvasId);
                        if (config != null) {
                            List<abbi.io.abbisdk.PromotionElement> widgets = config.getWidgets();
                            if (widgets != null) {
                                for (abbi.io.abbisdk.PromotionElement widget : widgets) {
                                    if (widget.getType().equals("text") && !TextUtils.isEmpty(widget.getText())) {
                                        return widget.getText();
                                    }
                                }
                            }
                        }
                    }
                }

        }catch (Exception e){
            Logger2.error("" + e.getMessage());
        }
        return "";
    }

    public int getStepType() {
        return this.stepType;
    }

    public Integer getStepUuid() {
        return stepUuid;
    }

    /**
     * Scans promotion and tooltip components in list order and returns the first "text" widget
     * with non-empty text, or null; components without a screen are skipped.
     */
    public final abbi.io.abbisdk.PromotionElement findTextWidget() {
        List<PromotionElement> components = getComponents();
        for (PromotionElement promotionElement : components) {
            if (promotionElement.getType() == PromotionElement.ElementType.COMPONENT_TYPE_TOOLTIP || promotionElement.getType() == PromotionElement.ElementType.COMPONENT_TYPE_PROMOTION) {
                int canvasId = promotionElement.getCanvasId();
                ScreenConfig config = getCanvas().get(canvasId);
                if (config != null) {
                    List<abbi.io.abbisdk.PromotionElement> widgets = config.getWidgets();
                    if (widgets != null) {
                        for (abbi.io.abbisdk.PromotionElement widget : widgets) {
                            if (widget.getType().equals("text") && !TextUtils.isEmpty(widget.getText())) {
                                return widget;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getValidation() {
        return validation;
    }

    public String getViewId() {
        return this.viewId;
    }
}
