package o;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a button, a text view, a container and two included header bindings for one layout. The
 * concrete subclass maps them and binds the button state and labels.
 */
public abstract class ContentInsetEndWithActionsBinding extends ViewDataBinding {

    public final android.widget.Button inspectionButton;

    public final android.widget.TextView listIndexView;

    public final EditTextValidationHeaderWhiteBinding inspectionBirthdayBasicHeader;

    public final android.widget.RelativeLayout inspectionAppVersionBasicSection;

    public final ViewBasicHeaderBinding incompleteInspectionRvItem;

    public final android.widget.LinearLayout inspectionLinearLayout;

    /**
     * The view model type here is LinearLayoutCompat. Only the subclass setter flags a rebind when
     * it changes.
     */
    protected LinearLayoutCompat mViewModel;

    protected ContentInsetEndWithActionsBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button inspectionButton, android.widget.TextView listIndexView, EditTextValidationHeaderWhiteBinding inspectionBirthdayBasicHeader, android.widget.RelativeLayout inspectionAppVersionBasicSection, ViewBasicHeaderBinding incompleteInspectionRvItem, android.widget.LinearLayout inspectionLinearLayout) {
        super(bindingComponent, root, localFieldCount);
        this.inspectionButton = inspectionButton;
        this.listIndexView = listIndexView;
        this.inspectionBirthdayBasicHeader = inspectionBirthdayBasicHeader;
        this.inspectionAppVersionBasicSection = inspectionAppVersionBasicSection;
        this.incompleteInspectionRvItem = incompleteInspectionRvItem;
        this.inspectionLinearLayout = inspectionLinearLayout;
    }
}
