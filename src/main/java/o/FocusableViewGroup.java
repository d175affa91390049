/*
 * Wraps a view group so views can be added to or removed from its overlay group, with each call
 * delegated to the inherited overlay.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FocusableViewGroup extends ViewOverlayBase implements GroupOverlay
{
    FocusableViewGroup(final Context context, final ViewGroup viewGroup, final View view) {
        super(context, viewGroup, view);
    }
    
    public static FocusableViewGroup wrap(final ViewGroup viewGroup) {
        // The cast holds only if createFrom returns this type for the given group; any other
        // result throws ClassCastException.
        return (FocusableViewGroup)ViewOverlayBase.createFrom(viewGroup);
    }
    
    @Override
    public void add(final View view) {
        // Views go to the inherited overlayGroup, not into the wrapped group's own children.
        super.overlayGroup.add(view);
    }
    
    @Override
    public void remove(final View view) {
        super.overlayGroup.remove(view);
    }
}
