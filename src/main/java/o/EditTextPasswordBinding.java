/*
 * Data binding for the password field layout. It maps the inflated views once into typed fields
 * and has no variables or observed fields, so a rebind only clears its dirty flag.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of edit_text_password: the title, the password input with its border, the show-password
 * toggle and the mark shown when the input is valid.
 */
public final class EditTextPasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * -1 marks every bit dirty until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public final TextView titleText;
    public final View inputBorder;
    public final EditText editText;
    public final CompoundButton visibilityToggle;
    public final View validIndicator;

    public EditTextPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers six views into an array. Slot 0 is the top view, and slots 1 to 5
        // are read in order by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditTextPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        // Each view's tag is cleared once the view is mapped.
        this.titleText.setTag(null);
        this.inputBorder = (View) bindings[2];
        this.inputBorder.setTag(null);
        this.editText = (EditText) bindings[3];
        this.editText.setTag(null);
        this.visibilityToggle = (CompoundButton) bindings[4];
        this.visibilityToggle.setTag(null);
        this.validIndicator = (View) bindings[5];
        this.validIndicator.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so one rebind is scheduled after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only resets the flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind schedules executeBindings, which sets the flag back to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending is true between invalidateAll and the next executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false reports every variable id as unknown to this layout.
        return false;
    }
}
