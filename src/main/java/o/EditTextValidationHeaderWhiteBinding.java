/*
 * Data binding for the white validated input layout. It maps six views into typed fields on
 * construction and declares no variables, so binding does nothing beyond resetting the dirty flag.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of edit_text_validation_header_white: the label, the white input with its border, and the
 * error mark and text shown when the input is invalid.
 */
public final class EditTextValidationHeaderWhiteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts fully dirty, so the first executeBindings is pending.
     */
    private long dirtyFlags = -1L;

    public final TextView labelText;
    public final View inputBorder;
    public final EditText editText;
    public final View errorIndicator;
    public final TextView errorText;

    public EditTextValidationHeaderWhiteBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns six views. Index 0 is the top view, and indices 1 to 5 fill the
        // label, border, input, error mark and error text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditTextValidationHeaderWhiteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.labelText = (TextView) bindings[1];
        // Tags are cleared after mapping, so the views carry no binding tags.
        this.labelText.setTag(null);
        this.inputBorder = (View) bindings[2];
        this.inputBorder.setTag(null);
        this.editText = (EditText) bindings[3];
        this.editText.setTag(null);
        this.errorIndicator = (View) bindings[4];
        this.errorIndicator.setTag(null);
        this.errorText = (TextView) bindings[5];
        this.errorText.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Construction ends with the binding dirty and a rebind requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, since nothing is bound.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit used, and requestRebind later resets it to 0 through
            // executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means invalidated but not yet executed.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        // No observed fields exist, so false means no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is accepted. Every id returns false.
        return false;
    }
}
