/*
 * Holds the views of the parts store web screen for a data-binding subclass that resolves them and
 * passes them in. The constructor only stores the given views and forwards the root and
 * observed-field count to ViewDataBinding. Two fields are second names for views already held, and
 * the view model field is left for the subclass to set.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import common.PCCWebViewModel;

/**
 * Views of the parts store screen (activity_pcc_webview): the web page, its address bar, the
 * navigation buttons, the campaign banner, and the button that returns to the app.
 */
public abstract class ExpandedActionViewBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor, so the screen's views cannot be
     * swapped after binding.
     */
    public final ImageButton backButton;
    public final TextView dismissButton;
    public final ImageButton forwardButton;
    public final ImageButton reloadButton;
    public final ImageView secureIcon;
    public final ConstraintLayout containerLayout;
    public final FrameLayout campaignView;
    public final ConstraintLayout navigationBar;
    public final TextView urlText;
    public final WebView webView;
    /** The names the screen uses for the return button and the root. */
    public final TextView closeButton;
    public final ViewGroup container;
    /**
     * Not assigned here, so it stays null until a subclass or caller sets it.
     */
    protected PCCWebViewModel returnHandler;

    /**
     * localFieldCount is the number of observable fields ViewDataBinding tracks for change
     * callbacks.
     */
    protected ExpandedActionViewBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageButton backButton, TextView dismissButton, ImageButton forwardButton, ImageButton reloadButton,
            ImageView secureIcon, ConstraintLayout containerLayout, FrameLayout campaignView,
            ConstraintLayout navigationBar, TextView urlText, WebView webView) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.dismissButton = dismissButton;
        this.forwardButton = forwardButton;
        this.reloadButton = reloadButton;
        this.secureIcon = secureIcon;
        this.containerLayout = containerLayout;
        this.campaignView = campaignView;
        this.navigationBar = navigationBar;
        this.urlText = urlText;
        this.webView = webView;
        // closeButton and containerLayout's alias container refer to the same objects as
        // dismissButton and containerLayout, so a change made through either name affects one
        // view.
        this.closeButton = dismissButton;
        this.container = containerLayout;
    }
}
