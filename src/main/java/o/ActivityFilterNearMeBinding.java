package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.FilterOptionsViewModel;

/**
 * Binding of activity_filter_near_me: the seek bar shows the view model's selected distance and
 * writes changes back to it.
 */
public class ActivityFilterNearMeBinding extends FilterNearMeBinding {
    private FilterOptionsViewModel viewModel;
    private boolean dirty = true;

    public ActivityFilterNearMeBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(FilterOptionsViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        MutableLiveData<Integer> selected = viewModel != null ? viewModel.getSelectedDistance() : null;
        updateLiveDataRegistration(0, selected);
        SeekBarDistanceBinder.show(distanceSeekBar, selected);
        SeekBarDistanceBinder.listen(distanceSeekBar, selected);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof FilterOptionsViewModel) {
            setViewModel((FilterOptionsViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            dirty = true;
            return true;
        }
        return false;
    }
}
