/*
 * Holds the VIP access options screen's views in final fields set once by the constructor,
 * together with the nested header binding and a protected viewModel field.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the VIP access options layout (activity_vip_access_option): the header, the message and
 * the push-notification and security-code buttons.
 */
public abstract class VipAccessOptionsBinding extends ViewDataBinding {
    public final ViewBasicHeaderBinding toolbar;
    public final TextView messageText;
    public final Button pushNotificationButton;
    public final Button securityCodeButton;
    protected VipAccessOptionsViewModel viewModel;

    protected VipAccessOptionsBinding(Object bindingComponent, View root, ViewBasicHeaderBinding toolbar, TextView messageText,
                                      Button pushNotificationButton, Button securityCodeButton) {
        // Passes zero local observable fields, where other bindings take the count as a parameter.
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.messageText = messageText;
        this.pushNotificationButton = pushNotificationButton;
        this.securityCodeButton = securityCodeButton;
    }
}
