package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Binding of the fault-codes layout (activity_fault_codes): the header with its subtitle and empty
 * state, the level and fault sections and the action buttons.
 */
public final class ActivityFaultCodesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public final HeaderInclude headerInclude;
    public final Button seeFaultsButton;
    public final LinearLayout faultsContainer;
    public final View contentView;
    public final View detailsSection;
    public final View levelsLayout;
    public final Button orderPartsButton;
    public final Button serviceRequestButton;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.subtitle, 1);
        viewIds.put(R.id.empty_state, 2);
        viewIds.put(R.id.see_faults_button, 3);
        viewIds.put(R.id.faults_container, 4);
        viewIds.put(R.id.content_view, 5);
        viewIds.put(R.id.details_section, 6);
        viewIds.put(R.id.levels_layout, 7);
        viewIds.put(R.id.order_parts_button, 8);
        viewIds.put(R.id.service_request_button, 9);
    }

    public ActivityFaultCodesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityFaultCodesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerInclude = new HeaderInclude((TextView) bindings[1], (View) bindings[2]);
        this.seeFaultsButton = (Button) bindings[3];
        this.faultsContainer = (LinearLayout) bindings[4];
        this.contentView = (View) bindings[5];
        this.detailsSection = (View) bindings[6];
        this.levelsLayout = (View) bindings[7];
        this.orderPartsButton = (Button) bindings[8];
        this.serviceRequestButton = (Button) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    public static final class HeaderInclude {
        public final TextView subtitle;
        public final View emptyState;

        public HeaderInclude(TextView subtitle, View emptyState) {
            this.subtitle = subtitle;
            this.emptyState = emptyState;
        }
    }
}
