/*
 * Declares the views of the SOS result details screen as public final fields, set once from the
 * constructor, plus the view model slot that the subclass binds. A subclass supplies the views in
 * a fixed argument order and owns all dirty-flag and binding logic.
 */
package o;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import common.SosResultDetailsViewModel;

/**
 * Holds the text views that show SosResultDetailsViewModel values, a scroll container and an included top
 * bar. The subclass fills nine of the ten text views.
 */
public abstract class ContentInsetLeftBinding extends ViewDataBinding {

    public final android.widget.TextView labNumberHeader;

    /**
     * Found by id, so the binding writes no text to it.
     */
    public final android.widget.TextView banner;

    public final android.widget.LinearLayout rootLayout;

    /**
     * Also found by id and never written by the binding.
     */
    public final android.widget.ScrollView scrollView;

    public final android.widget.TextView component;

    public final android.widget.TextView componentHeader;

    public final android.widget.TextView interpretiveText;

    public final android.widget.TextView interpretiveTextHeader;

    public final android.widget.TextView labNumber;

    public final android.widget.TextView meterReading;

    public final android.widget.TextView meterReadingHeader;

    /**
     * Receives the model's rating text.
     */
    public final android.widget.TextView overallBadge;

    public final ViewTopBarConnectedBinding toolbar;

    /**
     * Written by the subclass's setViewModel and read on each binding pass; when null, every bound
     * text ends up null.
     */
    protected SosResultDetailsViewModel mViewModel;

    protected ContentInsetLeftBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView labNumberHeader, android.widget.TextView banner, android.widget.LinearLayout rootLayout, android.widget.ScrollView scrollView, android.widget.TextView component, android.widget.TextView componentHeader, android.widget.TextView interpretiveText, android.widget.TextView interpretiveTextHeader, android.widget.TextView labNumber, android.widget.TextView meterReading, android.widget.TextView meterReadingHeader, android.widget.TextView overallBadge, ViewTopBarConnectedBinding toolbar) {
        // localFieldCount sizes the base class's table of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.labNumberHeader = labNumberHeader;
        this.banner = banner;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.component = component;
        this.componentHeader = componentHeader;
        this.interpretiveText = interpretiveText;
        this.interpretiveTextHeader = interpretiveTextHeader;
        this.labNumber = labNumber;
        this.meterReading = meterReading;
        this.meterReadingHeader = meterReadingHeader;
        this.overallBadge = overallBadge;
        this.toolbar = toolbar;
    }
}
