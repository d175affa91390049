/*
 * Abstract data-binding class for the part-replacement page. Its constructor passes the binding
 * component, root and field count to ViewDataBinding and keeps each view of the layout in a final
 * field. inflate builds an instance from fragment_generic_parts_replacement through
 * DataBindingUtil, so callers use it rather than the protected constructor. The protected
 * viewModel field is declared here, but this class never sets it.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.widget.CustomEditText;

import o.ViewPinnedSectionHeaderBinding;

/**
 * Views of the part-replacement page (fragment_generic_parts_replacement): the task and original
 * part, the selected replacement with its quantity, the alternative parts list and the next and
 * confirm buttons.
 */
public abstract class FragmentPartsReplacementBinding extends ViewDataBinding {
    public final TextView confirmButton;
    public final TextView nextButton;
    public final LinearLayout buttonContainer;
    public final CustomEditText quantityInput;
    public final LinearLayout headerContainer;
    public final ConstraintLayout rootLayout;
    /**
     * Four fields hold bindings of the same pinned-header type; only their names and their
     * constructor positions tell them apart.
     */
    public final ViewPinnedSectionHeaderBinding originalPartTitle;
    public final ViewPinnedSectionHeaderBinding originalPartHeader;
    public final TextView noReplacementText;
    public final ViewPinnedSectionHeaderBinding generalTaskHeader;
    public final RecyclerView partsList;
    public final ConstraintLayout contentLayout;
    public final ViewPinnedSectionHeaderBinding selectedPartHeader;
    public final TextView partNameText;
    public final TextView partNumberText;
    public final TextView taskNameText;
    public final TextView replacementNameText;
    public final TextView replacementNumberText;
    public final TextView quantityLabel;
    protected PartsReplacementViewModel viewModel;

    /**
     * Nine TextViews, four header bindings, two LinearLayouts and two ConstraintLayouts arrive by
     * position, so a caller that swaps two of one type still compiles and puts views in the wrong
     * fields.
     */
    protected FragmentPartsReplacementBinding(Object bindingComponent, View root, int localFieldCount,
                                              TextView confirmButton, TextView nextButton, LinearLayout buttonContainer,
                                              CustomEditText quantityInput, LinearLayout headerContainer,
                                              ConstraintLayout rootLayout, ViewPinnedSectionHeaderBinding originalPartTitle,
                                              ViewPinnedSectionHeaderBinding originalPartHeader, TextView noReplacementText,
                                              ViewPinnedSectionHeaderBinding generalTaskHeader, RecyclerView partsList,
                                              ConstraintLayout contentLayout, ViewPinnedSectionHeaderBinding selectedPartHeader,
                                              TextView partNameText, TextView partNumberText, TextView taskNameText,
                                              TextView replacementNameText, TextView replacementNumberText,
                                              TextView quantityLabel) {
        // ViewDataBinding uses localFieldCount to size its tracking of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.nextButton = nextButton;
        this.buttonContainer = buttonContainer;
        this.quantityInput = quantityInput;
        this.headerContainer = headerContainer;
        this.rootLayout = rootLayout;
        this.originalPartTitle = originalPartTitle;
        this.originalPartHeader = originalPartHeader;
        this.noReplacementText = noReplacementText;
        this.generalTaskHeader = generalTaskHeader;
        this.partsList = partsList;
        this.contentLayout = contentLayout;
        this.selectedPartHeader = selectedPartHeader;
        this.partNameText = partNameText;
        this.partNumberText = partNumberText;
        this.taskNameText = taskNameText;
        this.replacementNameText = replacementNameText;
        this.replacementNumberText = replacementNumberText;
        this.quantityLabel = quantityLabel;
    }

    /**
     * With attachToRoot false, the inflated root is not added to root, which then only supplies
     * its layout params, as with LayoutInflater.
     */
    public static FragmentPartsReplacementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns a generic binding that is cast to this class on return, so the
        // call only succeeds if the binding for this layout id extends this class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_generic_parts_replacement, root, attachToRoot);
    }
}
