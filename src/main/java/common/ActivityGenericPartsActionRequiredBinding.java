/*
 * Abstract data-binding class that holds a final reference to each view of the action-required
 * screen, so code reaches them as fields instead of looking them up by id. The constructor passes
 * the binding component, root view and local field count to ViewDataBinding and then stores each
 * view once. Because the class is abstract, a subclass must supply the actual views.
 */
package common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the action-required layout (activity_generic_parts_action_required): the message, the
 * parts to resolve behind a show button, and the cancel, proceed and skip buttons.
 */
public abstract class ActivityGenericPartsActionRequiredBinding extends ViewDataBinding {
    /**
     * All view fields are final and set only in the constructor, so they point at the same views
     * for the whole life of the binding.
     */
    public final ConstraintLayout contentLayout;
    public final View upperSection;
    public final TextView actionRequiredMessage;
    public final Button showPartsButton;
    /**
     * partsList is a RecyclerView, so its rows come from an adapter that the screen's code sets;
     * this class does not provide one.
     */
    public final RecyclerView partsList;
    public final View lowerSection;
    public final Button cancelButton;
    public final Button proceedButton;
    public final Button skipButton;

    protected ActivityGenericPartsActionRequiredBinding(Object bindingComponent, View root, int localFieldCount,
                                                        ConstraintLayout contentLayout, View upperSection,
                                                        TextView actionRequiredMessage, Button showPartsButton,
                                                        RecyclerView partsList, View lowerSection, Button cancelButton,
                                                        Button proceedButton, Button skipButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.upperSection = upperSection;
        this.actionRequiredMessage = actionRequiredMessage;
        this.showPartsButton = showPartsButton;
        this.partsList = partsList;
        this.lowerSection = lowerSection;
        this.cancelButton = cancelButton;
        this.proceedButton = proceedButton;
        this.skipButton = skipButton;
    }
}
