package o;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the VIP access push-request layout (activity_vip_access_request): the header, the
 * message, the status text and the retry and cancel buttons.
 */
public abstract class VipAccessRequestBinding extends ViewDataBinding {
    public final ViewBasicHeaderBinding toolbar;
    public final TextView messageText;
    public final TextView statusText;
    public final Button retryButton;
    public final Button cancelButton;
    protected VipAccessRequestViewModel viewModel;

    protected VipAccessRequestBinding(Object bindingComponent, View root, ViewBasicHeaderBinding toolbar, TextView messageText,
                                      TextView statusText, Button retryButton, Button cancelButton) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.messageText = messageText;
        this.statusText = statusText;
        this.retryButton = retryButton;
        this.cancelButton = cancelButton;
    }
}
