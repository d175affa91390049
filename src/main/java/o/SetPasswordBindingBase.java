/*
 * Holds the row and its label as final fields for subclasses, which locate both views and pass
 * them in.
 */
package o;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the normal section header (view_normal_section_header): the row and its label.
 */
public abstract class SetPasswordBindingBase extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView label;

    protected SetPasswordBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout,
                                     TextView label) {
        // Subclasses supply the views ready-made, so this constructor performs no lookups.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.label = label;
    }
}
