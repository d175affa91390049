/*
 * Base data binding for the fault-codes screen that stores, as public final fields, the views and
 * included header bindings that a generated subclass passes to its constructor. The included
 * headers arrive as their own bindings (SectionHeaderBinding, ConnectedHeaderBinding,
 * PinnedDateHeaderBinding), not as raw views. Three fields are second names for objects already
 * stored: detailsSection is contentLayout, contentView is listContainer, and headerInclude is
 * dateHeader. Code reading either name of a pair sees the same object.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import common.FaultCodesViewModel;

/**
 * Holds the views of the fault-codes layout (activity_fault_codes). A subclass supplies them from the
 * mapBindings array and sets viewModel.
 */
public abstract class NavButtonBindingBase extends ViewDataBinding
{
    /**
     * Null until setViewModel is called.
     */
    protected FaultCodesViewModel viewModel;
    public final LinearLayout contentLayout;
    public final FrameLayout listContainer;
    public final SectionHeaderBinding highFaultsLayout;
    public final SectionHeaderBinding lowFaultsLayout;
    public final SectionHeaderBinding mediumFaultsLayout;
    public final FrameLayout faultsContainer;
    public final ConstraintLayout rootLayout;
    public final TextView orderPartsButton;
    public final TextView seeFaultsButton;
    public final TextView serviceRequestButton;
    public final LinearLayout levelsLayout;
    public final ConnectedHeaderBinding topBar;
    public final PinnedDateHeaderBinding dateHeader;
    public final View detailsSection;
    public final View contentView;
    public final PinnedDateHeaderBinding headerInclude;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, which sizes its tracking of observed
     * fields from it. None of the view arguments is checked for null here.
     */
    protected NavButtonBindingBase(final Object bindingComponent, final View view, final int localFieldCount, final LinearLayout contentLayout, final FrameLayout listContainer, final SectionHeaderBinding highFaultsLayout, final SectionHeaderBinding lowFaultsLayout, final SectionHeaderBinding mediumFaultsLayout, final FrameLayout faultsContainer, final ConstraintLayout rootLayout, final TextView orderPartsButton, final TextView seeFaultsButton, final TextView serviceRequestButton, final LinearLayout levelsLayout, final ConnectedHeaderBinding topBar, final PinnedDateHeaderBinding dateHeader) {
        super(bindingComponent, view, localFieldCount);
        this.contentLayout = contentLayout;
        this.listContainer = listContainer;
        this.highFaultsLayout = highFaultsLayout;
        this.lowFaultsLayout = lowFaultsLayout;
        this.mediumFaultsLayout = mediumFaultsLayout;
        this.faultsContainer = faultsContainer;
        this.rootLayout = rootLayout;
        this.orderPartsButton = orderPartsButton;
        this.seeFaultsButton = seeFaultsButton;
        this.serviceRequestButton = serviceRequestButton;
        this.levelsLayout = levelsLayout;
        this.topBar = topBar;
        this.dateHeader = dateHeader;
        // These three assignments reuse arguments already stored above rather than looking up new
        // views. Each pair therefore refers to one object, and both names always agree.
        this.detailsSection = contentLayout;
        this.contentView = listContainer;
        this.headerInclude = dateHeader;
    }
}
