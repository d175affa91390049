/*
 * Holds the views of a distance-filter menu layout and the FilterOptionsViewModel a concrete
 * binding reads and writes; the constructor only stores what the subclass passes in, in parameter
 * order.
 */
package o;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import app.FilterOptionsViewModel;

public abstract class MenuBindingBase extends ViewDataBinding
{
    /**
     * Set by the subclass's setViewModel and null until then; the subclass checks for null before
     * each use.
     */
    protected FilterOptionsViewModel viewModel;
    public final TextView seeResultsButton;
    public final Guideline guideline;
    public final ConstraintLayout distanceLayout;
    public final TextView distanceLabel;
    public final SeekBar distanceSeekBar;
    public final TextView distanceText;
    public final TextView minDistanceText;
    public final TextView maxDistanceText;
    public final TextView descriptionText;
    public final ConstraintLayout rootLayout;
    public final ContentLoadingProgressBar progressBar;
    public final ConnectedHeaderBinding topBar;
    public final TextView unitLabel;
    public final View maxDistanceGroup;
    public final TextView anyDistanceLabel;
    public final View anyDistanceView;
    
    protected MenuBindingBase(final Object bindingComponent, final View view, final int localFieldCount, final TextView seeResultsButton, final Guideline guideline, final ConstraintLayout distanceLayout, final TextView distanceLabel, final SeekBar distanceSeekBar, final TextView distanceText, final TextView minDistanceText, final TextView maxDistanceText, final TextView descriptionText, final ConstraintLayout rootLayout, final ContentLoadingProgressBar progressBar, final ConnectedHeaderBinding topBar) {
        // localFieldCount is the number of observable local fields the subclass uses;
        // MenuViewBinding passes 2.
        super(bindingComponent, view, localFieldCount);
        this.seeResultsButton = seeResultsButton;
        this.guideline = guideline;
        this.distanceLayout = distanceLayout;
        this.distanceLabel = distanceLabel;
        this.distanceSeekBar = distanceSeekBar;
        this.distanceText = distanceText;
        this.minDistanceText = minDistanceText;
        this.maxDistanceText = maxDistanceText;
        this.descriptionText = descriptionText;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.topBar = topBar;
        // The last four fields are aliases rather than extra views: unitLabel is the same object
        // as distanceLabel, maxDistanceGroup as distanceLayout, anyDistanceLabel as
        // minDistanceText and anyDistanceView as maxDistanceText, so a change made through either
        // name changes the same view.
        this.unitLabel = distanceLabel;
        this.maxDistanceGroup = distanceLayout;
        this.anyDistanceLabel = minDistanceText;
        this.anyDistanceView = maxDistanceText;
    }
}
