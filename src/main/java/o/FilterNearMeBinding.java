package o;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Views of the equipment near-me filter screen.
 */
public abstract class FilterNearMeBinding extends ViewDataBinding {
    public final TextView restartButton;
    public final TextView unitLabel;
    public final View maxDistanceGroup;
    public final SeekBar distanceSeekBar;
    public final TextView anyDistanceLabel;
    public final View anyDistanceView;
    public final TextView distanceText;

    protected FilterNearMeBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        this.restartButton = root.findViewById(R.id.restart_button);
        this.unitLabel = root.findViewById(R.id.unit_label);
        this.maxDistanceGroup = root.findViewById(R.id.max_distance_group);
        this.distanceSeekBar = root.findViewById(R.id.distance_seek_bar);
        this.anyDistanceLabel = root.findViewById(R.id.any_distance_label);
        this.anyDistanceView = root.findViewById(R.id.any_distance_view);
        this.distanceText = root.findViewById(R.id.distance_text);
    }
}
