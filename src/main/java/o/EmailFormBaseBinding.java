package o;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the shared views; dismissButton is stored as actionButton and main as editHeader, so go by
 * the assignments, not the parameter names.
 */
public abstract class EmailFormBaseBinding extends ViewDataBinding {
    protected FormViewModel viewModel;
    public final android.widget.Button actionButton;
    public final ValidationHeaderBinding validationHeader;
    public final RelativeLayout eventsFilter;
    public final BasicHeaderBinding basicHeader;
    public final LinearLayout editHeader;

    protected EmailFormBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button dismissButton, ValidationHeaderBinding emailValidationHeader, RelativeLayout emailFormContainer, BasicHeaderBinding emailFormHeader, LinearLayout main) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = dismissButton;
        this.validationHeader = emailValidationHeader;
        this.eventsFilter = emailFormContainer;
        this.basicHeader = emailFormHeader;
        this.editHeader = main;
    }
}
