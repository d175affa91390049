/*
 * Abstract data-binding base that holds nine view references for one layout: two images, two
 * buttons, three text views, a RelativeLayout and a ConstraintLayout. A subclass supplies them
 * through the constructor.
 */
package o;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstrainedBinding extends ViewDataBinding {
    public final ImageView imageTop;

    public final android.widget.Button buttonDismiss;

    public final RelativeLayout layoutRelative;

    public final ImageView imageBottom;

    public final ConstraintLayout layoutConstraint;

    public final android.widget.Button buttonGoal;

    public final TextView textPrimary;

    public final TextView textFlag;

    public final TextView textSecondary;

    /**
     * Forwards the binding component, root view and local field count to ViewDataBinding, then
     * stores each view once in its final field.
     */
    protected ConstrainedBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageTop, android.widget.Button buttonDismiss, RelativeLayout layoutRelative, ImageView imageBottom, ConstraintLayout layoutConstraint, android.widget.Button buttonGoal, TextView textPrimary, TextView textFlag, TextView textSecondary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTop = imageTop;
        this.buttonDismiss = buttonDismiss;
        this.layoutRelative = layoutRelative;
        this.imageBottom = imageBottom;
        this.layoutConstraint = layoutConstraint;
        this.buttonGoal = buttonGoal;
        this.textPrimary = textPrimary;
        this.textFlag = textFlag;
        this.textSecondary = textSecondary;
    }
}
