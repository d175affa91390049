package o;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import common.SosResultDetailsViewModel;

/**
 * Holds the text views that show SosResultDetailsViewModel values, a scroll container and an included top
 * bar. The subclass fills nine of the ten text views.
 */
public abstract class ContentInsetLeftBinding extends ViewDataBinding {

    public final android.widget.TextView areaBendingText;

    /**
     * No view model value is bound to this view, so it keeps the text the layout gives it.
     */
    public final android.widget.TextView progressiveCursorText;

    public final android.widget.LinearLayout areaBendingLayout;

    public final android.widget.ScrollView progressiveCursorLayout;

    public final android.widget.TextView areaBendingDescription;

    public final android.widget.TextView areaBendingTitle;

    public final android.widget.TextView progressiveCursorDescription;

    public final android.widget.TextView progressiveCursorTitle;

    public final android.widget.TextView bodyHeadlineValue;

    public final android.widget.TextView bodyEngineValue;

    public final android.widget.TextView bendingEngineText;

    public final android.widget.TextView bendingComponentText;

    public final ViewTopBarConnectedBinding darkSkiesButton;

    /**
     * Set only through the subclass setter, which marks the texts for rebinding. Direct assignment
     * leaves them stale.
     */
    protected SosResultDetailsViewModel mViewModel;

    public final android.widget.TextView banner;

    public final android.widget.TextView overallBadge;

    public final ViewTopBarConnectedBinding toolbar;

    /**
     * The arguments follow the field order above, not the slot order of the mapped array. The
     * subclass does the slot-to-parameter mapping.
     */
    protected ContentInsetLeftBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView areaBendingText, android.widget.TextView progressiveCursorText, android.widget.LinearLayout areaBendingLayout, android.widget.ScrollView progressiveCursorLayout, android.widget.TextView areaBendingDescription, android.widget.TextView areaBendingTitle, android.widget.TextView progressiveCursorDescription, android.widget.TextView progressiveCursorTitle, android.widget.TextView bodyHeadlineValue, android.widget.TextView bodyEngineValue, android.widget.TextView bendingEngineText, android.widget.TextView bendingComponentText, ViewTopBarConnectedBinding darkSkiesButton) {
        super(bindingComponent, root, localFieldCount);
        this.areaBendingText = areaBendingText;
        this.progressiveCursorText = progressiveCursorText;
        this.areaBendingLayout = areaBendingLayout;
        this.progressiveCursorLayout = progressiveCursorLayout;
        this.areaBendingDescription = areaBendingDescription;
        this.areaBendingTitle = areaBendingTitle;
        this.progressiveCursorDescription = progressiveCursorDescription;
        this.progressiveCursorTitle = progressiveCursorTitle;
        this.bodyHeadlineValue = bodyHeadlineValue;
        this.bodyEngineValue = bodyEngineValue;
        this.bendingEngineText = bendingEngineText;
        this.bendingComponentText = bendingComponentText;
        this.darkSkiesButton = darkSkiesButton;
        this.banner = progressiveCursorText;
        this.overallBadge = bendingComponentText;
        this.toolbar = darkSkiesButton;
    }
}
