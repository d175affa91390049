/*
 * Holds direct references to the login screen's views, looked up once by id from the root view
 * when a binding is built. A concrete subclass supplies the click wiring and fills viewModel. The
 * base keeps no state beyond these references.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the username and password login layout (activity_n_login): the intro pager with its
 * dots, the two fields, the login, biometric, need-help and get-started buttons and the version line.
 */
public abstract class ActivityNLoginBinding extends ViewDataBinding {
    public final ViewPager2 introPager;
    public final TabLayout tabLayout;
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final View biometricButton;
    public final TextView needHelpButton;
    public final TextView getStartedButton;
    public final TextView versionText;
    /**
     * Left null here. A subclass assigns it, and the click handlers read it at click time.
     */
    protected NLoginViewModel viewModel;

    protected ActivityNLoginBinding(Object bindingComponent, View root) {
        // The 0 tells the base class that this binding registers no local observable fields.
        super(bindingComponent, root, 0);
        // findViewById returns null when the layout lacks the id, so a missing view leaves its
        // field null rather than failing here.
        this.introPager = root.findViewById(com.cat.corelink.R.id.intro_pager);
        this.tabLayout = root.findViewById(com.cat.corelink.R.id.tab_layout);
        this.usernameInput = root.findViewById(com.cat.corelink.R.id.username_input);
        this.passwordInput = root.findViewById(com.cat.corelink.R.id.password_input);
        this.loginButton = root.findViewById(com.cat.corelink.R.id.login_button);
        this.biometricButton = root.findViewById(com.cat.corelink.R.id.biometric_button);
        this.needHelpButton = root.findViewById(com.cat.corelink.R.id.need_help_button);
        this.getStartedButton = root.findViewById(com.cat.corelink.R.id.get_started_button);
        this.versionText = root.findViewById(com.cat.corelink.R.id.version_text);
    }
}
