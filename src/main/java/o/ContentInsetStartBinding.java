package o;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views and two included bindings of one layout, so callers can reach them without
 * lookups. The concrete subclass maps them and does all the binding work.
 */
public abstract class ContentInsetStartBinding extends ViewDataBinding {

    public final android.widget.TextView analyticsButton;

    public final android.widget.TextView appSoundButton;

    public final android.widget.Button safetyBeltButton;

    public final android.widget.Button secondaryButton;

    public final android.widget.LinearLayout buttonLayout;

    public final SwipeRefreshListViewBinding unableInspectionTopBar;

    public final android.widget.TextView appVersionTextView;

    public final android.widget.LinearLayout appSoundLayout;

    public final android.widget.LinearLayout baseTopBar;

    public final ViewTopBarConnectedBinding appVersionRvItem;

    /**
     * Only the subclass setter flags a rebind when this changes. Assigning the field directly sets
     * no dirty bit and leaves the views stale.
     */
    protected AssetDetailViewModel mViewModel;

    public final android.widget.TextView banner;

    public final android.widget.TextView buyPartsButton;

    public final android.widget.Button eventsFilter;

    public final SwipeRefreshListViewBinding listLayout;

    public final android.widget.LinearLayout moduleContainer;

    public final android.widget.TextView orderButton;

    public final android.widget.LinearLayout sosContainer;

    /**
     * localFieldCount sizes the observer slots the superclass keeps for observable fields.
     */
    protected ContentInsetStartBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView analyticsButton, android.widget.TextView appSoundButton, android.widget.Button safetyBeltButton, android.widget.Button secondaryButton, android.widget.LinearLayout buttonLayout, SwipeRefreshListViewBinding unableInspectionTopBar, android.widget.TextView appVersionTextView, android.widget.LinearLayout appSoundLayout, android.widget.LinearLayout baseTopBar, ViewTopBarConnectedBinding appVersionRvItem) {
        super(bindingComponent, root, localFieldCount);
        this.analyticsButton = analyticsButton;
        this.appSoundButton = appSoundButton;
        this.safetyBeltButton = safetyBeltButton;
        this.secondaryButton = secondaryButton;
        this.buttonLayout = buttonLayout;
        this.unableInspectionTopBar = unableInspectionTopBar;
        this.appVersionTextView = appVersionTextView;
        this.appSoundLayout = appSoundLayout;
        this.baseTopBar = baseTopBar;
        this.appVersionRvItem = appVersionRvItem;
        this.banner = appVersionTextView;
        this.buyPartsButton = analyticsButton;
        this.eventsFilter = secondaryButton;
        this.listLayout = unableInspectionTopBar;
        this.moduleContainer = buttonLayout;
        this.orderButton = appSoundButton;
        this.sosContainer = appSoundLayout;
    }
}
