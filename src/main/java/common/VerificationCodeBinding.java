/*
 * Abstract binding for the verification-code screen. It holds the next button, the wrong-code
 * text, the nested bindings for the code input and header, the root layout and the input
 * container, all given to the constructor and fixed after that, plus the view model it reads.
 */
package common;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import o.EditTextValidationHeaderWhiteBinding;
import o.ViewBasicHeaderBinding;

public abstract class VerificationCodeBinding extends ViewDataBinding {

    public final android.widget.Button nextButton;

    public final android.widget.TextView wrongCodeText;

    public final EditTextValidationHeaderWhiteBinding codeInput;

    public final android.widget.RelativeLayout rootLayout;

    public final ViewBasicHeaderBinding toolbar;

    public final android.widget.LinearLayout inputContainer;

    /**
     * Only the subclass setter flags a rebind when it changes.
     */
    protected VerificationCodeViewModel mViewModel;

    /**
     * Passes the binding component, root view and local field count up to ViewDataBinding, then
     * keeps each view and each nested binding as given.
     */
    protected VerificationCodeBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button nextButton, android.widget.TextView wrongCodeText, EditTextValidationHeaderWhiteBinding codeInput, android.widget.RelativeLayout rootLayout, ViewBasicHeaderBinding toolbar, android.widget.LinearLayout inputContainer) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.wrongCodeText = wrongCodeText;
        this.codeInput = codeInput;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.inputContainer = inputContainer;
    }
}
