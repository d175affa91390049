/*
 * Holds the views of the VIP access security-code screen in final fields, filled once by the
 * constructor from the views it is given, plus the view model the layout binds to. Form groups the
 * code field's views so the screen can reach the label, border, input and error row through one
 * field.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the VIP access security-code layout (activity_vip_access_security_code): the header, the
 * message, the code form, the status text and the submit and cancel buttons.
 */
public abstract class VipAccessSecurityCodeBinding extends ViewDataBinding {
    public final ViewBasicHeaderBinding toolbar;
    public final TextView messageText;
    public final Form form;
    public final TextView statusView;
    public final Button submitButton;
    public final Button cancelButton;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    protected VipAccessSecurityCodeViewModel viewModel;

    protected VipAccessSecurityCodeBinding(Object bindingComponent, View root, ViewBasicHeaderBinding toolbar, TextView messageText,
                                           Form form, TextView statusView, Button submitButton, Button cancelButton) {
        // The zero tells the base binding that this class tracks no observable fields of its own.
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.messageText = messageText;
        this.form = form;
        this.statusView = statusView;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
    }

    /**
     * The code input with its label, border and error row.
     */
    public static final class Form {
        public final TextView codeLabel;
        public final View inputContainer;
        public final EditText codeInput;
        public final View inputError;
        public final TextView errorText;

        /**
         * Each view is stored as given and none is checked for null, so the caller must pass the
         * form's real views.
         */
        public Form(TextView codeLabel, View inputContainer, EditText codeInput, View inputError, TextView errorText) {
            this.codeLabel = codeLabel;
            this.inputContainer = inputContainer;
            this.codeInput = codeInput;
            this.inputError = inputError;
            this.errorText = errorText;
        }
    }
}
