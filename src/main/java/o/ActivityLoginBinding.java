/*
 * Declares the sign-in screen binding's twelve view fields and stores the views a concrete
 * subclass passes in, so screen code can reach them without lookups. It holds no binding logic of
 * its own; the rebind methods ViewDataBinding requires are left to the subclass.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the sign-in screen layout (activity_b2c_login): the intro pager with its dots, the
 * sign-in buttons and the version line.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final TextView versionLabel;
    public final TextView versionText;
    public final TextView getStartedButton;
    public final TextView infoText;
    public final TabLayout introIndicator;
    public final Button loginAsNewUserButton;
    public final Button loginAsPreviousUserButton;
    public final Button loginButton;
    public final TextView noNetworkBanner;
    public final ConstraintLayout loginContent;
    public final TextView loginTitle;
    public final ViewPager2 introPager;

    /**
     * The subclass supplies each view already cast to its type; localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected ActivityLoginBinding(Object bindingComponent, View root, int localFieldCount,
                                   TextView versionLabel, TextView versionText, TextView getStartedButton,
                                   TextView infoText, TabLayout introIndicator, Button loginAsNewUserButton,
                                   Button loginAsPreviousUserButton, Button loginButton, TextView noNetworkBanner,
                                   ConstraintLayout loginContent, TextView loginTitle, ViewPager2 introPager) {
        super(bindingComponent, root, localFieldCount);
        // Each parameter goes to the field of the same name; arguments are positional, so a
        // subclass must pass views in exactly this order.
        this.versionLabel = versionLabel;
        this.versionText = versionText;
        this.getStartedButton = getStartedButton;
        this.infoText = infoText;
        this.introIndicator = introIndicator;
        this.loginAsNewUserButton = loginAsNewUserButton;
        this.loginAsPreviousUserButton = loginAsPreviousUserButton;
        this.loginButton = loginButton;
        this.noNetworkBanner = noNetworkBanner;
        this.loginContent = loginContent;
        this.loginTitle = loginTitle;
        this.introPager = introPager;
    }
}
