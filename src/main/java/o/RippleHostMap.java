/*
 * Keeps a two-way association between IndicationHandle objects and RippleHostView instances in a
 * pair of insertion-ordered maps, so either side can be looked up from the other. set writes both
 * directions, each get overload reads one map, and remove clears both by using the forward map to
 * find the view.
 */
package o;

import androidx.compose.material.ripple.RippleHostView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RippleHostMap
{
    /**
     * Forward direction; remove relies on it to locate the matching reverse entry.
     */
    private final Map<IndicationHandle, RippleHostView> indicationToView;
    private final Map<RippleHostView, IndicationHandle> viewToIndication;
    
    public RippleHostMap() {
        this.indicationToView = new LinkedHashMap<IndicationHandle, RippleHostView>();
        this.viewToIndication = new LinkedHashMap<RippleHostView, IndicationHandle>();
    }
    
    /**
     * Overwrites any existing forward entry for this handle and any reverse entry for this view.
     */
    public final void set(final IndicationHandle indicationInstance, final RippleHostView rippleHostView) {
        NullChecks.checkNotNullParameter(indicationInstance, "indicationInstance");
        NullChecks.checkNotNullParameter(rippleHostView, "rippleHostView");
        this.indicationToView.put(indicationInstance, rippleHostView);
        this.viewToIndication.put(rippleHostView, indicationInstance);
    }
    
    public final RippleHostView get(final IndicationHandle indicationInstance) {
        NullChecks.checkNotNullParameter(indicationInstance, "indicationInstance");
        return this.indicationToView.get(indicationInstance);
    }
    
    public final IndicationHandle get(final RippleHostView rippleHostView) {
        NullChecks.checkNotNullParameter(rippleHostView, "rippleHostView");
        return this.viewToIndication.get(rippleHostView);
    }
    
    /**
     * The view is fetched before the forward entry is dropped, because without it the reverse
     * entry could not be found; for an unknown handle both removals change nothing.
     */
    public final void remove(final IndicationHandle indicationInstance) {
        NullChecks.checkNotNullParameter(indicationInstance, "indicationInstance");
        final RippleHostView rippleHostView = this.indicationToView.get(indicationInstance);
        if (rippleHostView != null) {
            this.viewToIndication.remove(rippleHostView);
        }
        this.indicationToView.remove(indicationInstance);
    }
}
