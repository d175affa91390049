/*
 * Inflates the customer migration dialog layout with no parent. It keeps the root, message,
 * download layout, download button and logout button as fields, each looked up once by id in
 * inflate.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cat.corelink.R;

/**
 * View binding of the customer migration dialog layout (dialog_customer_migration).
 */
public final class MigrationDialogBinding {
    private final View rootView;

    public final TextView messageView;
    public final LinearLayout downloadAppLayout;
    public final TextView downloadAppButton;
    public final TextView logoutButton;

    /**
     * The constructor is private, so inflate is the only way to get an instance.
     */
    private MigrationDialogBinding(View rootView, TextView messageView, LinearLayout downloadAppLayout,
                                   TextView downloadAppButton, TextView logoutButton) {
        this.rootView = rootView;
        this.messageView = messageView;
        this.downloadAppLayout = downloadAppLayout;
        this.downloadAppButton = downloadAppButton;
        this.logoutButton = logoutButton;
    }

    public View getRoot() {
        return rootView;
    }

    public static MigrationDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params; whoever
        // shows the view supplies them.
        View root = inflater.inflate(R.layout.dialog_customer_migration, null, false);
        return new MigrationDialogBinding(root,
                root.findViewById(R.id.migration_message),
                root.findViewById(R.id.migration_download_app_layout),
                root.findViewById(R.id.migration_download_app_button),
                root.findViewById(R.id.migration_logout_button));
    }
}
