/*
 * Holds typed references to the views of one data-bound layout, so callers reach them as fields
 * instead of looking them up. A subclass passes the root view and each child view to the protected
 * constructor. That constructor hands the first three arguments to ViewDataBinding and stores the
 * rest in public final fields that are never reassigned.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cat.corelink.views.PressedStateImageView;

public abstract class ItemTitleBindingBase extends ViewDataBinding
{
    public final PressedStateImageView restartButton;
    public final ImageView dismissButton;
    public final RelativeLayout contentHolder;
    public final LinearLayout contentContainer;
    public final LinearLayout campaignContent;
    public final FrameLayout campaignInfoContainer;
    public final TextView trackedEventText;
    public final PressedStateImageView actionButton;
    public final ImageView languageIcon;
    public final TextView privateUserAttributesText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView processedUrl;
    public final TextView userAttributesText;
    public final TextView webViewLabel;
    public final TextView webViewUrlHeader;
    
    /**
     * The views are taken by position, so swapping two parameters of the same type, such as the
     * two PressedStateImageView or any two TextView arguments, still compiles but binds the wrong
     * view to a field.
     */
    protected ItemTitleBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final PressedStateImageView restartButton, final ImageView dismissButton, final RelativeLayout contentHolder, final LinearLayout contentContainer, final LinearLayout campaignContent, final FrameLayout campaignInfoContainer, final TextView trackedEventText, final PressedStateImageView actionButton, final ImageView languageIcon, final TextView privateUserAttributesText, final androidx.appcompat.widget.Toolbar toolbar, final TextView processedUrl, final TextView userAttributesText, final TextView webViewLabel, final TextView webViewUrlHeader) {
        // The superclass has to be set up first; localFieldCount tells ViewDataBinding how many
        // observable fields this binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.restartButton = restartButton;
        this.dismissButton = dismissButton;
        this.contentHolder = contentHolder;
        this.contentContainer = contentContainer;
        this.campaignContent = campaignContent;
        this.campaignInfoContainer = campaignInfoContainer;
        this.trackedEventText = trackedEventText;
        this.actionButton = actionButton;
        this.languageIcon = languageIcon;
        this.privateUserAttributesText = privateUserAttributesText;
        this.toolbar = toolbar;
        this.processedUrl = processedUrl;
        this.userAttributesText = userAttributesText;
        this.webViewLabel = webViewLabel;
        this.webViewUrlHeader = webViewUrlHeader;
    }
}
