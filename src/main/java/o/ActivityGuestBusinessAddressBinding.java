/*
 * Collects the guest business-address screen's six views by resource id, groups them into a
 * header, an address row and a serial-numbers row for the superclass, and clears the root's tag.
 * It binds no variables and observes nothing; invalidateAll sets a single dirty bit that the next
 * executeBindings clears, which is all the rebind cycle does here.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

public final class ActivityGuestBusinessAddressBinding extends GuestBusinessAddressBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // Slot numbers here must match the indices the private constructor reads; slot 0 is the
        // root, which is found without an id.
        viewIds.put(R.id.header_title, 1);
        viewIds.put(R.id.address_row, 2);
        viewIds.put(R.id.address_input, 3);
        viewIds.put(R.id.serial_numbers_row, 4);
        viewIds.put(R.id.serial_numbers_input, 5);
        viewIds.put(R.id.submit_button, 6);
    }

    public ActivityGuestBusinessAddressBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityGuestBusinessAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each row holder gets the row container and its EditText together, so slots 2 and 3 and
        // slots 4 and 5 travel as pairs.
        super(bindingComponent, root, 0,
                new Header((TextView) bindings[1]),
                new AddressRow((View) bindings[2], (EditText) bindings[3]),
                new SerialNumbersRow((View) bindings[4], (EditText) bindings[5]),
                (Button) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }
}
