/*
 * Data binding for the main screen layout. It maps seven views by index, wraps two of them in
 * their own bindings and includes the connected top bar layout as a nested binding. Dirty flags
 * track pending work: invalidateAll sets 2, and a change to local field 0 ORs in 1. For example, 2
 * becomes 3 after such a change, and executeBindings resets the flags to 0 and runs the included
 * binding's pending bindings. Its lifecycle owner and invalidation are passed on to the included
 * binding.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

public final class MainScreenBinding extends BaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout mboundView1;

    private long mDirtyFlags = -1L;

    static {
        // Seven binding slots; the include below belongs to the view at slot 0 and fills slot 4
        // with the view_top_bar_connected binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        String[] includedLayouts = new String[]{"view_top_bar_connected"};
        int[] includedIndexes = new int[]{4};
        int[] includedLayoutIds = new int[]{R.layout.view_top_bar_connected};

        sIncludes.setIncludes(0, includedLayouts, includedIndexes, includedLayoutIds);
        // Ids that resolve to slots 2, 3, 5 and 6; slots 0, 1 and 4 come from the root, the tagged
        // layout and the include.
        SparseIntArray viewsWithIds = new SparseIntArray();

        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.btn_action_menu, (int)2);
        viewsWithIds.put(R.id.btn_nav_menu, (int)3);
        viewsWithIds.put(R.id.content_container, (int)5);
        viewsWithIds.put(R.id.nav_content_container, (int)6);
    }

    public MainScreenBinding(BindingComponent bindingComponent_, View root) {
        this(bindingComponent_, root, BaseBinding.mapBindings(bindingComponent_, root, 7, MainScreenBinding.sIncludes, MainScreenBinding.sViewsWithIds));
    }

    private MainScreenBinding(BindingComponent bindingComponent_, View root, Object[] bindings) {
        // Slots 2 and 3 are wrapped in their own bindings only when found; local field count 1
        // matches the single case handled in onFieldChange.
        super(bindingComponent_, root, 1, (bindings[3] == null ? null : NavButtonBinding.bind((View) bindings[3])), (bindings[2] == null ? null : OuterActionMenuBinding.bind((View) bindings[2])), (LinearLayout) bindings[0], (ScrollView) bindings[5], (android.widget.Button) bindings[6], (ViewTopBarConnectedBinding) bindings[4]);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the binding tags on these views once they are mapped.
        this.mboundView1.setTag(null);
        this.btnContent.setTag(null);
        this.setContainedBinding(this.includedBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 2 marks everything dirty and overwrites any earlier bits.
            this.mDirtyFlags = 2;
        }

        this.includedBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding also counts, so a clean parent still reports true.
        return this.includedBinding.hasPendingBindings() ? true : false;
    }

    public void setLifecycleOwner(ViewLifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeIncludedBinding(fieldId);
            }
        }

        return false;
    }

    private boolean onChangeIncludedBinding(int fieldId) {
        // Only field id 0 marks this binding dirty, by setting bit 1; any other id is reported as
        // unhandled.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags | 1;
            }

            return true;
        }

        return false;
    }

    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included binding runs, so a change
            // arriving during the run sets them again.
            this.mDirtyFlags = 0;
        }
        BaseBinding.executeBindingsOn(this.includedBinding);
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is accepted and ignored.
        return true;
    }
}
