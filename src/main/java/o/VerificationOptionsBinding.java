/*
 * Holds the verification-options screen's views in final fields set once by the constructor,
 * together with the nested header binding and a protected viewModel field.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the verification-options layout (activity_verification_options): the header and one
 * button for each way to get a verification code.
 */
public abstract class VerificationOptionsBinding extends ViewDataBinding {
    public final Button questionsOption;
    public final Button businessOption;
    public final Button personalOption;
    public final Button smsOption;
    public final LinearLayout container;
    public final RelativeLayout rootLayout;
    /**
     * The header is a nested binding, so its own views are reached through it and not through this
     * class.
     */
    public final ViewBasicHeaderBinding toolbar;
    protected VerificationOptionsViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
     * observable fields.
     */
    protected VerificationOptionsBinding(Object bindingComponent, View root, int localFieldCount, Button questionsOption,
                                         Button businessOption, Button personalOption, Button smsOption,
                                         LinearLayout container, RelativeLayout rootLayout, ViewBasicHeaderBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.questionsOption = questionsOption;
        this.businessOption = businessOption;
        this.personalOption = personalOption;
        this.smsOption = smsOption;
        this.container = container;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
