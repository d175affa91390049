/*
 * Keeps the distance seek bar and the view model's selected-distance LiveData in step in both
 * directions. Setters and LiveData changes set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads the LiveData, observes
 * it as local field 0, and pushes the value into the seek bar. The progress listener is attached
 * only on a full rebind and writes user changes back to the LiveData.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import com.cat.corelink.R;

public final class TitleEndBinding extends TitleBottomBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array. Slots 0 and 1 (root and seek bar) are
     * not listed here because they are located by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.distance_layout, 2);
        sViewsWithIds.put(R.id.pinned_id_0273, 3);
        sViewsWithIds.put(R.id.distance_unit_label, 4);
        sViewsWithIds.put(R.id.distance_text, 5);
        sViewsWithIds.put(R.id.no_distance_label, 6);
        sViewsWithIds.put(R.id.distance_guideline, 7);
        sViewsWithIds.put(R.id.no_distance_detail, 8);
    }

    /**
     * Bit 0x1 means the selected-distance LiveData changed, 0x2 means the view model was replaced
     * and 0x4 means a full rebind. It starts at -1, but the constructor's invalidateAll overwrites
     * it with 0x4.
     */
    private long dirtyFlags = -1L;
private InverseBindingListener progressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the seek bar's progress back into the view model's selected distance
            int progress = distanceSeekBar.getProgress();

            DistanceViewModel viewModel1 = TitleEndBinding.this.viewModel;
            boolean viewModelNull = (viewModel1) != null;
            if (viewModelNull) {
                MutableLiveData<Integer> value = viewModel1.getSelectedDistance();

                // A missing view model or a missing LiveData drops the change without any effect.
                boolean value_ = (value) != null;
                if (value_) {
                    value.setValue(progress);
                }
            }
        }
    };
    public TitleEndBinding(DataBindingComponent component
        , View root) {
       // Nine slots cover the root plus the eight other mapped views.
       this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }
    private TitleEndBinding(DataBindingComponent _bindingComponent, View _root
        , Object[] bindings) {
       // The 1 tells the base class it tracks one observable local field, the selected-distance
       // LiveData.
       super(_bindingComponent, _root, 1
           , (Guideline) bindings[7]
           , (ConstraintLayout) bindings[2]
           , (TextView) bindings[4]
           , (SeekBar) bindings[1]
           , (TextView) bindings[5]
           , (TextView) bindings[6]
           , (TextView) bindings[8]
           , (TextView) bindings[3]
           , (ConstraintLayout) bindings[0]
           );
        // The tags were needed only to locate these views during mapping, so they are cleared.
        this.distanceSeekBar.setTag(null);
        this.screenContainer.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than OR-ing into them, so pending bits collapse
                // into a full rebind, which also reattaches the progress listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id is rejected by returning false.
        if (1 == variableId) {
            setViewModel((DistanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(DistanceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 1 matches the id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0
                :
                return onProgressChanged(fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class the field changed so it schedules a rebind; other field
     * ids are ignored.
     */
    private boolean onProgressChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            MutableLiveData<Integer> selectedDistance = null;
        int selectedDistanceGet = 0;
        Integer selectedDistance1 = null;
        DistanceViewModel viewModel = this.viewModel;

        // 0x7 combines all three bits, so any change re-reads the value. For example, flags 0x2
        // after setViewModel read the new LiveData and set the progress, but do not reattach the
        // listener.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSelectedDistance()
                    selectedDistance = viewModel.getSelectedDistance();
                }
                // Passing null clears the previous registration, so a replaced or null view model
                // stops being observed.
                updateLiveDataRegistration(0, selectedDistance);


                if (selectedDistance != null) {
                    // read viewModel.getSelectedDistance().getValue()
                    selectedDistance1 = selectedDistance.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.getSelectedDistance().getValue())
                selectedDistanceGet = ViewDataBinding.safeUnbox(selectedDistance1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            SeekBarBindingAdapter.setProgress(this.distanceSeekBar, selectedDistanceGet);
        }
        // Set only on a full rebind, because the listener object never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.distanceSeekBar, null, null, null, progressListener);
        }
    }
}
