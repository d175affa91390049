/*
 * Looks up four views of the guest get-started layout by resource id and exposes them as public
 * final fields for the screen's code to use. Because it extends ViewDataBinding directly, it also
 * carries its own rebind bookkeeping: one dirty bit set by invalidateAll and cleared by
 * executeBindings, with no variables, observed fields or view writes.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Binding of the guest get-started layout (activity_guest_get_started): the description, the
 * create-profile button and the help and close buttons.
 */
public final class ActivityGuestGetStartedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public final TextView description;
    public final Button createProfile;
    /**
     * Typed as plain View, so the layout may use any view class for the help and close controls.
     */
    public final View helpButton;
    public final View closeButton;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // Slot 0 is left for the root view; these four slots are the indices the private
        // constructor reads back.
        viewIds.put(R.id.description, 1);
        viewIds.put(R.id.create_profile, 2);
        viewIds.put(R.id.help_button, 3);
        viewIds.put(R.id.close_button, 4);
    }

    public ActivityGuestGetStartedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityGuestGetStartedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.description = (TextView) bindings[1];
        this.createProfile = (Button) bindings[2];
        this.helpButton = (View) bindings[3];
        this.closeButton = (View) bindings[4];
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
        // Assigning 1 rather than OR-ing is enough, because this is the only bit the class uses.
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
