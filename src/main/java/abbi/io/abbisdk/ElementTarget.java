/*
 * Pairs a view, held only through a weak reference so this target does not keep it alive, with the
 * ViewElement step it was matched for, plus a highlighted flag that StepEvaluator treats as the
 * element being visible.
 */
package abbi.io.abbisdk;

import android.view.View;

import java.lang.ref.WeakReference;

public class ElementTarget implements Marker2 {

    public WeakReference<View> viewRef;
    public ViewElement step;
    public boolean highlighted;

    public ElementTarget(View view, ViewElement element) {
        viewRef = new WeakReference<>(view);
        step = element;
    }

    public ViewElement getStep() {
        return step;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public View getView() {
        return viewRef.get();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * True only when the step's element description exists and reports a web element; a null
     * description or any exception while reading it gives false.
     */
    public boolean isStepVisible() {
        try {
            WMElementDescription stepElement = step.getData();
            if (stepElement != null) {
                return stepElement.hasWebElement();
            }
        } catch (Exception jsonException) {
            return false;
        }
        return false;
    }
}
