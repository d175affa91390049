package o;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Views of the parts store screen: the web page, its address bar and navigation buttons, and the
 * campaign banner.
 */
public abstract class PccWebBinding extends ViewDataBinding {
    public final WebView webView;
    public final ImageView closeButton;
    public final ImageView reloadButton;
    public final ImageView backButton;
    public final ImageView forwardButton;
    public final TextView urlText;
    public final ImageView secureIcon;
    public final ViewGroup container;
    public final View campaignView;

    protected PccWebBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.webView = root.findViewById(R.id.web_view);
        this.closeButton = root.findViewById(R.id.close_button);
        this.reloadButton = root.findViewById(R.id.reload_button);
        this.backButton = root.findViewById(R.id.back_button);
        this.forwardButton = root.findViewById(R.id.forward_button);
        this.urlText = root.findViewById(R.id.url_text);
        this.secureIcon = root.findViewById(R.id.secure_icon);
        this.container = root.findViewById(R.id.web_container);
        this.campaignView = root.findViewById(R.id.campaign_view);
    }
}
