/*
 * Holds the views of the forgot-username layout for a data-binding subclass: the next button, the
 * included e-mail form and header bindings, and two layouts. The constructor only stores these and
 * forwards the root and observed-field count to ViewDataBinding.
 */
package o;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the forgot-username layout (activity_forgot_username): the header, the e-mail input in
 * its container and the next button.
 */
public abstract class ForgotUsernameBinding extends ViewDataBinding {
    /**
     * Not assigned in this class, so it stays null until a subclass or caller sets it.
     */
    protected ForgotUsernameViewModel viewModel;
    public final android.widget.Button nextButton;
    public final EditTextValidationHeaderWhiteBinding form;
    public final RelativeLayout rootLayout;
    public final ViewBasicHeaderBinding toolbar;
    public final LinearLayout contentLayout;

    /**
     * form and toolbar are bindings of included layouts, so the e-mail input and title are reached
     * through them, not directly.
     */
    protected ForgotUsernameBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button nextButton, EditTextValidationHeaderWhiteBinding form, RelativeLayout rootLayout, ViewBasicHeaderBinding toolbar, LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.form = form;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
    }
}
