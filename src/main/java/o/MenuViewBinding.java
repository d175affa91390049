/*
 * Keeps the distance seek bar of a filter menu in step with the selected-distance LiveData of a
 * FilterOptionsViewModel, in both directions. A new view model, a change of that LiveData, a
 * top-bar change or a full invalidation sets a bit in dirtyFlags. executeBindings takes those bits
 * and pushes the LiveData value into the bar, while progressChangeListener, attached on a full
 * refresh, writes the bar's progress back into the LiveData. The included top bar follows this
 * binding's lifecycle owner, invalidation and pending checks.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.FilterOptionsViewModel;
import com.cat.corelink.R;

public final class MenuViewBinding extends MenuBindingBase
{
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    // writes the seek bar progress back into the view model
    private InverseBindingListener progressChangeListener;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags;
    
    static {
        (includes = new ViewDataBinding.IncludedLayouts(12)).setIncludes(0, new String[] { "view_top_bar_connected" }, new int[] { 2 }, new int[] { R.layout.view_top_bar_connected });
        (viewIds = new SparseIntArray()).put(R.id.distance_layout, 3);
        // Slot numbers decide which view each field gets in the constructor below: restart_button
        // at 10 becomes seeResultsButton, no_distance_label at 7 becomes minDistanceText and
        // no_distance_detail at 9 becomes maxDistanceText; slot 2 is the top bar included under
        // the root at slot 0.
        MenuViewBinding.viewIds.put(R.id.pinned_id_0273, 4);
        MenuViewBinding.viewIds.put(R.id.distance_unit_label, 5);
        MenuViewBinding.viewIds.put(R.id.distance_text, 6);
        MenuViewBinding.viewIds.put(R.id.no_distance_label, 7);
        MenuViewBinding.viewIds.put(R.id.distance_guideline, 8);
        MenuViewBinding.viewIds.put(R.id.no_distance_detail, 9);
        MenuViewBinding.viewIds.put(R.id.restart_button, 10);
        MenuViewBinding.viewIds.put(R.id.distance_progress_bar, 11);
    }
    
    public MenuViewBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, MenuViewBinding.includes, MenuViewBinding.viewIds));
    }
    
    private MenuViewBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The 2 is the count of observable local fields: 0 is the selected-distance LiveData and 1
        // the top bar, as onFieldChange maps them.
        super(dataBindingComponent, view, 2, (TextView)array[10], (Guideline)array[8], (ConstraintLayout)array[3], (TextView)array[5], (SeekBar)array[1], (TextView)array[6], (TextView)array[7], (TextView)array[9], (TextView)array[4], (ConstraintLayout)array[0], (ContentLoadingProgressBar)array[11], (ConnectedHeaderBinding)array[2]);
        this.progressChangeListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                // Runs for each progress change the seek bar reports; the value reaches
                // selectedDistance only when both the view model and its LiveData exist, otherwise
                // the change is dropped.
                final int progress = MenuViewBinding.this.distanceSeekBar.getProgress();
                final FilterOptionsViewModel viewModel = MenuViewBinding.this.viewModel;
                boolean hasViewModel = false;
                if (viewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final MutableLiveData<Integer> selectedDistance = viewModel.getSelectedDistance();
                    boolean hasSelectedDistance = false;
                    if (selectedDistance != null) {
                        hasSelectedDistance = true;
                    }
                    if (hasSelectedDistance) {
                        selectedDistance.setValue(progress);
                    }
                }
            }
        };
        // All bits stay set only until invalidateAll narrows them to the full-refresh bit 8.
        this.dirtyFlags = -1L;
        // The layout tags used by mapBindings to find these views are cleared once the views are
        // held in fields.
        this.distanceSeekBar.setTag(null);
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.topBar);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full refresh; it falls inside 0xD for the progress update and is the
            // only bit that attaches the change listener.
            this.dirtyFlags = 8L;
        }
        this.topBar.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, then the included top bar.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Only variable id 1, the view model, is known; any other id returns false.
        if (1 == variableId) {
            this.setViewModel((FilterOptionsViewModel)variable);
        }
        else {
            return false;
        }
        return true;
    }
    
    public final void setViewModel(final FilterOptionsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 makes executeBindings fetch selectedDistance from the new model and
            // re-register its observer; notifyPropertyChanged uses the same id 1 as setVariable.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the selected-distance LiveData (bit 1) and 1 the top bar (bit 2); other
        // ids return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return this.onTopBarChanged(fieldId);
        }
        else {
            return this.onSelectedDistanceChanged(fieldId);
        }
    }
    
    private boolean onSelectedDistanceChanged(final int fieldId) {
        // Only fieldId 0 marks a change; any other id returns false without touching the flags,
        // here and in onTopBarChanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }
    
    private boolean onTopBarChanged(final int fieldId) {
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
        long dirtyFlags;
        synchronized (this) {
            // Bits are read and cleared in one locked step, so a change during the update is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final FilterOptionsViewModel viewModel = this.viewModel;
        int safeUnbox;
        LiveData<Integer> selectedDistance;
        Integer value;
        // 0xD is bits 1, 4 and 8, so a LiveData change, a new view model or a full refresh
        // re-reads the distance, while a top-bar change alone (bit 2) skips it. Example: with no
        // view model selectedDistance is null, the value unboxes to 0 and the bar is set to 0.
        if ((dirtyFlags & 0xDL) != 0x0L) {
            if (viewModel != null) {
                selectedDistance = viewModel.getSelectedDistance();
            }
            else {
                selectedDistance = null;
            }
            // Registering under local field 0 routes LiveData updates to
            // onSelectedDistanceChanged; passing null drops the observer of an earlier model's
            // LiveData.
            this.updateLiveDataRegistration(0, selectedDistance);
            if (selectedDistance != null) {
                value = selectedDistance.getValue();
            }
            else {
                value = null;
            }
            safeUnbox = ViewDataBinding.safeUnbox(value);
        }
        else {
            safeUnbox = 0;
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            SeekBarBindingAdapter.setProgress(this.distanceSeekBar, safeUnbox);
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            // Only the attribute-change listener is given, so progress changes reach
            // progressChangeListener while the start, stop and progress callbacks stay null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.distanceSeekBar, null, null, null, this.progressChangeListener);
        }
        // The top bar binding runs after the seek bar, on every pass.
        this.executeBindingsOn(this.topBar);
    }
}
