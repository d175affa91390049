/*
 * Abstract data-binding class for a layout containing a title, a toolbar, an app details section,
 * a recent app name and two buttons. A subclass passes the inflated views into the constructor,
 * which stores each one in a public final field.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutBinding extends ViewDataBinding {
    public final Button buttonApp;
    public final Button buttonNextTime;
    public final AppDetailsBinding includedAppDetails;
    public final LinearLayout layout;
    public final TextView recentAppName;
    public final RelativeLayout rootLayout;
    /**
     * View model bound to this layout, left protected so subclasses can set and read it.
     */
    protected LayoutViewModel mViewModel;
    public final TextView title;
    public final ToolbarBinding titleToolbar;

    /**
     * Argument order differs from field order: textView becomes title and linearLayout becomes
     * layout, so callers must match arguments by position.
     */
    protected LayoutBinding(Object classesToInject, View injectionRoot, int configurationSize, Button buttonApp, Button buttonNextTime, LinearLayout linearLayout, TextView recentAppName, TextView textView, AppDetailsBinding includedAppDetails, RelativeLayout relativeLayout, ToolbarBinding titleToolbar) {
        super(classesToInject, injectionRoot, configurationSize);
        this.buttonApp = buttonApp;
        this.buttonNextTime = buttonNextTime;
        this.layout = linearLayout;
        this.recentAppName = recentAppName;
        this.title = textView;
        this.includedAppDetails = includedAppDetails;
        this.rootLayout = relativeLayout;
        this.titleToolbar = titleToolbar;
    }
}
