/*
 * Binds a layout with an included top bar, pinned date header and swipe-refresh list, plus three
 * plain views wrapped as SectionHeaderBinding. It updates none of its own views: executeBindings
 * only clears dirtyFlags and runs the three included bindings. setViewModel stores the
 * FaultCodesViewModel without marking anything dirty or scheduling a rebind. Invalidation, pending
 * checks and the lifecycle owner are passed on to the same three included bindings.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cat.corelink.R;
import common.FaultCodesViewModel;

public final class NavButtonViewBinding extends NavButtonBindingBase
{
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags;
    private final ListScreenBinding listBinding;
    
    static {
        (includes = new IncludedLayouts(14)).setIncludes(0, new String[] { "view_top_bar_connected", "view_pinned_date_section_header" }, new int[] { 6, 7 }, new int[] { R.layout.view_top_bar_connected, R.layout.view_pinned_date_section_header });
        // The list include sits under the view at slot 2 and lands in slot 8; the top bar and date
        // header sit under the root at slot 0 and land in slots 6 and 7.
        NavButtonViewBinding.includes.setIncludes(2, new String[] { "swipe_refresh_list_view" }, new int[] { 8 }, new int[] { R.layout.swipe_refresh_list_view });
        (viewIds = new SparseIntArray()).put(R.id.high_faults_layout, 3);
        // Slots 3 to 5 are plain views that the constructor wraps in SectionHeaderBinding; slots 9
        // to 13 go to the base class as they are.
        NavButtonViewBinding.viewIds.put(R.id.medium_faults_layout, 4);
        NavButtonViewBinding.viewIds.put(R.id.low_faults_layout, 5);
        NavButtonViewBinding.viewIds.put(R.id.levels_layout, 9);
        NavButtonViewBinding.viewIds.put(R.id.order_parts_button, 10);
        NavButtonViewBinding.viewIds.put(R.id.see_faults_button, 11);
        NavButtonViewBinding.viewIds.put(R.id.pinned_id_034a, 12);
        NavButtonViewBinding.viewIds.put(R.id.service_request_button, 13);
    }
    
    public NavButtonViewBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, NavButtonViewBinding.includes, NavButtonViewBinding.viewIds));
    }
    
    private NavButtonViewBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slots 3, 5 and 4 are each wrapped only when the layout has that view, otherwise null is
        // passed, and the base class receives them in that order: high (3), low (5), medium (4).
        // The 2 is the local field count, 0 for the top bar and 1 for the date header.
        super(dataBindingComponent, view, 2, (LinearLayout)array[1], (FrameLayout)array[2], (array[3] != null) ? SectionHeaderBinding.bind((View)array[3]) : null, (array[5] != null) ? SectionHeaderBinding.bind((View)array[5]) : null, (array[4] != null) ? SectionHeaderBinding.bind((View)array[4]) : null, (FrameLayout)array[12], (ConstraintLayout)array[0], (TextView)array[10], (TextView)array[11], (TextView)array[13], (LinearLayout)array[9], (ConnectedHeaderBinding)array[6], (ViewPinnedDateSectionHeaderBinding)array[7]);
        this.dirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.listContainer.setTag(null);
        // The list binding is held in this class rather than the base and is linked as a contained
        // binding like the two headers.
        this.listBinding = (ListScreenBinding)array[8];
        this.setContainedBinding(this.listBinding);
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.topBar);
        this.setContainedBinding(this.dateHeader);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full refresh; no bit drives a view update here, so it only keeps
            // hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 8L;
        }
        this.topBar.invalidateAll();
        this.dateHeader.invalidateAll();
        this.listBinding.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        // Own bits are checked first, then each of the three included bindings.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.topBar.hasPendingBindings()) {
            return true;
        }
        if (this.dateHeader.hasPendingBindings()) {
            return true;
        }
        if (this.listBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Only variable id 1, the view model, is known; any other id returns false.
        if (1 == variableId) {
            this.setViewModel((FaultCodesViewModel)variable);
        }
        else {
            return false;
        }
        return true;
    }
    
    public final void setViewModel(final FaultCodesViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
        this.dateHeader.setLifecycleOwner(lifecycleOwner);
        this.listBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the top bar (bit 1) and 1 the date header (bit 2); other ids return
        // false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return this.onDateHeaderChanged(fieldId);
        }
        else {
            return this.onTopBarChanged(fieldId);
        }
    }
    
    private boolean onTopBarChanged(final int fieldId) {
        // Only fieldId 0 marks a change; any other id returns false, here and in
        // onDateHeaderChanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }
    
    private boolean onDateHeaderChanged(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The bits are cleared without being read, since no view of this binding depends on
            // them; the three included bindings then run in order.
            this.dirtyFlags = 0L;
        }
        this.executeBindingsOn(this.topBar);
        this.executeBindingsOn(this.dateHeader);
        this.executeBindingsOn(this.listBinding);
    }
}
