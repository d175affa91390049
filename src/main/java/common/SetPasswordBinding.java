/*
 * Holds final references to every view of the set-password layout, plus the view model used by
 * data binding. A concrete subclass passes each view to the protected constructor, which stores
 * them once. The ViewDataBinding base receives the binding component, root and local field count.
 * viewModel is never assigned here and is left for a subclass to set.
 */
package common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import o.EditTextPasswordBinding;
import o.SetPasswordViewModel;
import o.ViewBasicHeaderBinding;

/**
 * Views of the set-password layout (activity_set_password): the header, the two password inputs,
 * the mismatch message, the password requirements with their marks and the submit button.
 */
public abstract class SetPasswordBinding extends ViewDataBinding {
    public final Button submitButton;
    /**
     * The icons pair with the requirement texts of the same prefix: length, then first to fourth.
     */
    public final ImageView lengthRequirementIcon;
    public final ImageView firstRequirementIcon;
    public final ImageView secondRequirementIcon;
    public final ImageView thirdRequirementIcon;
    public final ImageView fourthRequirementIcon;
    public final RelativeLayout rootLayout;
    public final LinearLayout requirementsContainer;
    /**
     * Both password inputs are included layouts held as their own bindings, so their inner views
     * are reached through these fields.
     */
    public final EditTextPasswordBinding confirmPasswordInput;
    public final EditTextPasswordBinding passwordInput;
    public final TextView passwordMismatchText;
    public final TextView requirementsDescriptionText;
    public final TextView firstRequirementText;
    public final TextView secondRequirementText;
    public final TextView thirdRequirementText;
    public final TextView fourthRequirementText;
    public final TextView requirementsTitleText;
    public final TextView lengthRequirementText;
    /**
     * The header is another included layout, also held as its own binding.
     */
    public final ViewBasicHeaderBinding toolbar;
    public final ScrollView scrollView;
    /**
     * Stays null until a subclass sets it.
     */
    protected SetPasswordViewModel viewModel;

    protected SetPasswordBinding(Object bindingComponent, View root, int localFieldCount, Button submitButton,
                                 ImageView lengthRequirementIcon, ImageView firstRequirementIcon,
                                 ImageView secondRequirementIcon, ImageView thirdRequirementIcon,
                                 ImageView fourthRequirementIcon, RelativeLayout rootLayout,
                                 LinearLayout requirementsContainer, EditTextPasswordBinding confirmPasswordInput,
                                 EditTextPasswordBinding passwordInput, TextView passwordMismatchText,
                                 TextView requirementsDescriptionText, TextView firstRequirementText,
                                 TextView secondRequirementText, TextView thirdRequirementText,
                                 TextView fourthRequirementText, TextView requirementsTitleText,
                                 TextView lengthRequirementText, ViewBasicHeaderBinding toolbar, ScrollView scrollView) {
        // The base must be built before any field is stored; localFieldCount is passed through
        // unchanged.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.lengthRequirementIcon = lengthRequirementIcon;
        this.firstRequirementIcon = firstRequirementIcon;
        this.secondRequirementIcon = secondRequirementIcon;
        this.thirdRequirementIcon = thirdRequirementIcon;
        this.fourthRequirementIcon = fourthRequirementIcon;
        this.rootLayout = rootLayout;
        this.requirementsContainer = requirementsContainer;
        this.confirmPasswordInput = confirmPasswordInput;
        this.passwordInput = passwordInput;
        this.passwordMismatchText = passwordMismatchText;
        this.requirementsDescriptionText = requirementsDescriptionText;
        this.firstRequirementText = firstRequirementText;
        this.secondRequirementText = secondRequirementText;
        this.thirdRequirementText = thirdRequirementText;
        this.fourthRequirementText = fourthRequirementText;
        this.requirementsTitleText = requirementsTitleText;
        this.lengthRequirementText = lengthRequirementText;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
    }
}
