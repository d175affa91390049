/*
 * Concrete data binding for a layout that has no variables. The public constructor has mapBindings
 * collect ten views into an array indexed by the slots in viewIds, with slot 0 holding the root.
 * The private constructor then casts them and hands them to the base class. dirtyFlags tracks
 * pending work: invalidateAll sets it to 1 and requests a rebind, executeBindings clears it to 0
 * without touching any view, and hasPendingBindings reports whether it is nonzero.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.AutoCompleteLayoutBinding;
import com.cat.corelink.R;

public final class AutocompleteTextValidationHeaderWhiteBinding extends AutoCompleteLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIds;
    /**
     * Starts at -1, so every bit reads as pending until the constructor's invalidateAll sets it to
     * 1.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        // Maps each child view id to its slot, 1 to 9, in the array mapBindings fills; slot 0 is
        // left for the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.autocomplete_label, 1);
        viewIds.put(R.id.autocomplete_valid_icon, 2);
        viewIds.put(R.id.autocomplete_divider, 3);
        viewIds.put(R.id.autocomplete_input_layout, 4);
        viewIds.put(R.id.autocomplete_clear_icon, 5);
        viewIds.put(R.id.autocomplete_input, 6);
        viewIds.put(R.id.autocomplete_error_layout, 7);
        viewIds.put(R.id.autocomplete_error_icon, 8);
        viewIds.put(R.id.autocomplete_error_text, 9);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public AutocompleteTextValidationHeaderWhiteBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, includedLayouts, viewIds));
    }

    private AutocompleteTextValidationHeaderWhiteBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots map to fields as follows: 3 to childView, 1 to firstTextView, 5 to firstImageView,
        // 2 to secondImageView, 8 to thirdImageView, 4 to relativeLayout, 7 to linearLayout, 9 to
        // secondTextView.
        super(bindingComponent, view, 0, (View) objArr[3], (AutoCompleteTextView) objArr[6], (TextView) objArr[1], (ImageView) objArr[5], (ImageView) objArr[2], (ImageView) objArr[8], (RelativeLayout) objArr[4], (LinearLayout) objArr[7], (TextView) objArr[9]);
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        this.rootLayout = relativeLayout;
        // The root layout's tag is cleared before setRootTag tags the view.
        relativeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // There are no variables, so every id is reported as handled.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }
}
