/*
 * Abstract data-binding class for the parts confirmation layout: its constructor passes the
 * binding component, root and field count to ViewDataBinding and keeps the layout's views as final
 * fields, next to a protected viewModel field that this class never sets.
 */
package app;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import o.ViewPinnedSectionHeaderBinding;
import o.ViewTopBarConnectedBinding;

/**
 * Views of the replacement-confirmation layout (activity_generic_parts_replacement_confirmation):
 * the top bar, the list header, the parts list and the confirm action.
 */
public abstract class ActivityPartsConfirmationBinding extends ViewDataBinding {
    public final TextView moreDetails;
    public final ConstraintLayout rootLayout;
    /**
     * header and topBar hold binding objects rather than views, so their views are reached through
     * those objects.
     */
    public final ViewPinnedSectionHeaderBinding header;
    public final RecyclerView partsList;
    public final ViewTopBarConnectedBinding topBar;
    protected PartsConfirmationViewModel viewModel;

    protected ActivityPartsConfirmationBinding(Object bindingComponent, View root, int localFieldCount, TextView moreDetails,
                                               ConstraintLayout rootLayout, ViewPinnedSectionHeaderBinding header,
                                               RecyclerView partsList, ViewTopBarConnectedBinding topBar) {
        // ViewDataBinding uses localFieldCount to size its tracking of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.moreDetails = moreDetails;
        this.rootLayout = rootLayout;
        this.header = header;
        this.partsList = partsList;
        this.topBar = topBar;
    }
}
