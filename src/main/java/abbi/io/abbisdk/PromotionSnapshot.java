/*
 * Captures a promotion's state at construction into public fields. It records the name, event kind
 * and label, current step and its index, step count, step list and class info, plus the showing,
 * loaded and dismissable flags given by the caller. Values come from the item only once and do not
 * follow later changes to it.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.PromotionStep;

import java.util.List;

public class PromotionSnapshot {
    public String name;
    public PromotionEventsData.PromotionKind eventsKind;
    public String eventsLabel;
    public PromotionStep step;
    public int stepIndex;
    public int order;
    public int count;
    public List<PromotionStep> steps;
    public boolean showing;
    public boolean loaded;
    public abbi.io.abbisdk.model.PromotionClass classInfo;

    /**
     * Both item and its getPromotionEventsData() must be non-null, or construction throws.
     */
    public PromotionSnapshot(StepPromotionObject item, boolean showing, boolean loaded , boolean dismissable) {
        this.name = item.getName();
        this.eventsKind = item.getPromotionEventsData().getKind();
        this.eventsLabel = item.getPromotionEventsData().getLabel();
        this.step = item.getCurrentStep();
        this.stepIndex = item.getCurrentStepIndex();
        this.count = item.getStepCount();
        this.steps = item.getSteps();
        // order holds the count of edited steps, not a position in a sequence.
        this.order = item.countEditedSteps();
        this.showing = showing;
        this.loaded = loaded;
        this.dismissable = dismissable;
        this.classInfo = item.getCls();
    }

    public abbi.io.abbisdk.model.PromotionClass getClassInfo() {
        return classInfo;
    }

    public PromotionStep getStep() {
        return step;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return order;
    }

    public int getCount() {
        return count;
    }

    public List<PromotionStep> getSteps() {
        return steps;
    }

    public PromotionEventsData.PromotionKind getEventsKind() {
        return eventsKind;
    }

    public String getEventsLabel() {
        return eventsLabel;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Assigned in the constructor like the other fields, despite being declared last.
     */
    public boolean dismissable;

}
