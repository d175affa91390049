/*
 * Holds the views of the forgot-password layout for a data-binding subclass: the submit button,
 * two included bindings for the input and header, and two layouts. The constructor only stores
 * these and forwards the root and observed-field count to ViewDataBinding.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the forgot-password layout (activity_forgot_password): the header, the username input
 * and the submit button.
 */
public abstract class ForgotPasswordBinding extends ViewDataBinding {
    public final Button submitButton;
    public final EditTextValidationHeaderWhiteBinding usernameInput;
    public final RelativeLayout rootLayout;
    public final ViewBasicHeaderBinding toolbar;
    public final LinearLayout inputContainer;
    /**
     * Not assigned in this class, so it stays null until a subclass or caller sets it.
     */
    protected ForgotPasswordViewModel viewModel;

    /**
     * usernameInput and toolbar are bindings of included layouts, not plain views, so their own
     * views are reached through them.
     */
    protected ForgotPasswordBinding(Object bindingComponent, View root, int localFieldCount, Button submitButton,
                                    EditTextValidationHeaderWhiteBinding usernameInput, RelativeLayout rootLayout,
                                    ViewBasicHeaderBinding toolbar, LinearLayout inputContainer) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.usernameInput = usernameInput;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.inputContainer = inputContainer;
    }
}
