package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.R;

/**
 * Binding of fragment_notification_filter_near_me: the seek bar shows the view model's selected
 * distance and writes changes back to it.
 */
public class FragmentNotificationFilterNearMeBinding extends ViewDataBinding {
    public final View distanceLayout;
    public final SeekBar distanceSeekBar;
    public final TextView distanceUnitLabel;
    public final TextView noDistanceDetail;
    public final TextView noDistanceLabel;
    public final TextView selectedDistanceLabel;
    private DistanceViewModel viewModel;
    private boolean dirty = true;

    public FragmentNotificationFilterNearMeBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        this.distanceLayout = root.findViewById(R.id.distance_layout);
        this.distanceSeekBar = root.findViewById(R.id.distance_seek_bar);
        this.distanceUnitLabel = root.findViewById(R.id.distance_unit_label);
        this.noDistanceDetail = root.findViewById(R.id.no_distance_detail);
        this.noDistanceLabel = root.findViewById(R.id.no_distance_label);
        this.selectedDistanceLabel = root.findViewById(R.id.selected_distance_label);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentNotificationFilterNearMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notification_filter_near_me, parent, attachToParent);
    }

    public void setViewModel(DistanceViewModel viewModel) {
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
        if (value instanceof DistanceViewModel) {
            setViewModel((DistanceViewModel) value);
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
