/*
 * Full-screen, non-cancelable dialog that shows a customer's migration status and offers actions
 * that depend on that status. The constructor does all the work: it inflates the layout, stretches
 * the window, fills the message and buttons from the response, and records an analytics event. For
 * MIGRATED it shows a fixed title and message with download and logout buttons. For any other
 * status it shows the response's own translated message and turns the logout button into a close
 * button. Clicks are forwarded to listeners the caller supplies through the setters.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import analytics.AnalyticsEnums;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.model.cat.CustomerMigrationStatus;
import com.cat.corelink.model.cat.CustomerMigrationStatusResponse;
import com.cat.corelink.textmanager.ITextManager;

public class MigrationDialog extends AppCompatDialog {
    private final Context context;
    private final ITextManager textManager;
    private final MigrationDialogBinding binding;
    private final CustomerMigrationStatusResponse response;
    private View.OnClickListener onCloseClickListener, onLogoutClickListener, onDownloadAppClickListener;

    public MigrationDialog(Context context, ITextManager textManager, CustomerMigrationStatusResponse response) {
        // The translucent full-screen theme, with the MATCH_PARENT size set below, makes the
        // dialog cover the whole screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.textManager = textManager;
        this.response = response;

        // Inflate the dialog layout as root layout
        binding = MigrationDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back presses and outside touches do not dismiss the dialog, so leaving it depends on the
        // buttons wired below or on the caller.
        setCancelable(false);

        // Get window manager width and height
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The context must be an Activity, because any other Context fails with ClassCastException
        // at the cast below.
        Window window = this.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Copying the current attributes first keeps every window setting except the ones
        // overridden next.
        layoutParams.copyFrom(window.getAttributes());

        // Make the dialog fill the window
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.77f;
        window.setAttributes(layoutParams);

        binding.logoutButton.setTypeface(AppUtils.getFontBold(this.context));
        binding.downloadAppButton.setTypeface(AppUtils.getFontBold(this.context));
        // Lets links inside the HTML message respond to taps.
        binding.messageView.setMovementMethod(LinkMovementMethod.getInstance());

        // If the migration status has been changed to Migrated, set the messages to migrated textual content
        if (response.migrationStatus == CustomerMigrationStatus.MIGRATED) {
            final String message = textManager.getStringById(R.string.vl_migrated_status_title);
            final String submsg = textManager.getStringById(R.string.vl_migrated_status_msg);
            final String msg = "<h3>" + message + "</h3>\n\n<p>" + submsg + "</p>";

            binding.downloadAppLayout.setVisibility(View.VISIBLE);
            binding.messageView.setText(Html.fromHtml(msg));
            binding.downloadAppButton.setVisibility(View.VISIBLE);
            binding.downloadAppButton.setText(textManager.getStringById(R.string.general_download_app_btn));
            // The lambda reads the listener field at click time, so setOnDownloadAppClickListener
            // may be called after construction. It must be called before the first click, or the
            // click throws NullPointerException.
            binding.downloadAppButton.setOnClickListener(view -> onDownloadAppClickListener.onClick(view));

            // Setup Logout Button
            binding.logoutButton.setText(textManager.getStringById(R.string.logout_btn));
            // The same rule applies here: setOnLogoutClickListener must be called before this
            // button is clicked.
            binding.logoutButton.setOnClickListener(view -> onLogoutClickListener.onClick(view));
        } else {
            // Set Contents of the layout
            binding.downloadAppLayout.setVisibility(View.GONE);
            // translatedMessage is rendered as HTML exactly as it is received.
            binding.messageView.setText(Html.fromHtml(response.translatedMessage));

            binding.downloadAppButton.setVisibility(View.GONE);
            // The logout button acts as a close button here
            binding.logoutButton.setText(textManager.getStringById(R.string.general_close_btn));
            // setOnCloseClickListener must be called before the first click, or the click throws
            // NullPointerException.
            binding.logoutButton.setOnClickListener(view -> onCloseClickListener.onClick(view));
        }

        // The event is recorded when the dialog is constructed, whether or not show is ever
        // called.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.MIGRATION_MSG_VIEWED.name());

    }

    /**
     * There is one button in both branches, so for any status other than MIGRATED this removes the
     * close button.
     */
    public void hideLogoutButton() {
        binding.logoutButton.setVisibility(View.GONE);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        onCloseClickListener = listener;
    }

    public void setOnLogoutClickListener(View.OnClickListener listener) {
        onLogoutClickListener = listener;
    }

    public void setOnDownloadAppClickListener(View.OnClickListener listener) {
        onDownloadAppClickListener = listener;
    }
}
