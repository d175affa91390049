/*
 * Abstract data-binding base for the fragment_notification_filter_near_me layout. It holds the
 * views the layout exposes and the DistanceViewModel they bind to. Subclasses supply setViewModel
 * and the binding logic. inflate delegates to ViewDataBinding.inflateInternal, which builds the
 * binding instance registered for that layout id.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cat.corelink.R;

public abstract class TitleBottomBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final ConstraintLayout distanceLayout;
    public final TextView distanceUnitLabel;
    /**
     * Protected so subclasses can read it when binding and when writing user changes back; it is
     * assigned through setViewModel.
     */
    protected DistanceViewModel viewModel;
    public final SeekBar distanceSeekBar;
    public final TextView selectedDistanceLabel;
    public final TextView noDistanceLabel;
    public final TextView noDistanceDetail;
    public final TextView descriptionText;
    public final ConstraintLayout screenContainer;

    /**
     * The third argument is the number of observable local fields the subclass tracks. The views
     * arrive already resolved from the layout and are stored as given.
     */
    protected TitleBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,Guideline guideline, ConstraintLayout distanceLayout, TextView distanceUnitLabel, SeekBar distanceSeekBar, TextView selectedDistanceLabel, TextView noDistanceLabel, TextView noDistanceDetail, TextView descriptionText, ConstraintLayout screenContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.distanceLayout = distanceLayout;
        this.distanceUnitLabel = distanceUnitLabel;
        this.distanceSeekBar = distanceSeekBar;
        this.selectedDistanceLabel = selectedDistanceLabel;
        this.noDistanceLabel = noDistanceLabel;
        this.noDistanceDetail = noDistanceDetail;
        this.descriptionText = descriptionText;
        this.screenContainer = screenContainer;
    }
    public abstract void setViewModel(DistanceViewModel viewModel);
    /**
     * Uses the default binding component set through DataBindingUtil, if one was set.
     */
    public static TitleBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TitleBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated layout is added to root; the layout id decides
        // which binding class is produced.
        return ViewDataBinding.<TitleBottomBinding>inflateInternal(inflater, R.layout.fragment_notification_filter_near_me, root, attachToRoot, component);
    }
}
