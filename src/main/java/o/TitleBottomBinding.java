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

/**
 * Abstract data binding for the distance layout. The concrete subclass supplies setViewModel and
 * the rebinding logic.
 */
public abstract class TitleBottomBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final ConstraintLayout topContainer;
    public final TextView campaignInfoText;
    /**
     * Kept protected so the generated subclass and its listener can read the current view model.
     */
    protected DistanceViewModel viewModel;
    public final SeekBar seekBar;
    public final TextView goalText;
    public final TextView eventsFilterText;
    public final TextView appText;
    public final TextView languageText;
    public final ConstraintLayout screenContainer;
    public final ConstraintLayout distanceLayout;
    public final SeekBar distanceSeekBar;
    public final TextView distanceUnitLabel;
    public final TextView selectedDistanceLabel;
    public final TextView noDistanceLabel;
    public final TextView noDistanceDetail;

    /**
     * _localFieldCount is how many observable fields the subclass tracks, and it passes 1.
     */
    protected TitleBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,Guideline guideline, ConstraintLayout topContainer, TextView campaignInfoText, SeekBar seekBar, TextView goalText, TextView eventsFilterText, TextView appText, TextView languageText, ConstraintLayout screenContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.topContainer = topContainer;
        this.campaignInfoText = campaignInfoText;
        this.seekBar = seekBar;
        this.goalText = goalText;
        this.eventsFilterText = eventsFilterText;
        this.appText = appText;
        this.languageText = languageText;
        this.screenContainer = screenContainer;
        this.distanceLayout = topContainer;
        this.distanceSeekBar = seekBar;
        this.distanceUnitLabel = campaignInfoText;
        this.selectedDistanceLabel = goalText;
        this.noDistanceLabel = eventsFilterText;
        this.noDistanceDetail = appText;
    }
    public abstract void setViewModel(DistanceViewModel viewModel);
    public static TitleBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TitleBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Layout resource id given as a literal. The view indices in the subclass must match this
        // layout.
        return ViewDataBinding.<TitleBottomBinding>inflateInternal(inflater, R.layout.fragment_notification_filter_near_me, root, attachToRoot, component);
    }
}
