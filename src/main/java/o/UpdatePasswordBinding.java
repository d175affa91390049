/*
 * Locates every view of the update-password screen once, in the constructor, and exposes each as a
 * final field. The header and each password row are wrapped in small nested holders that search
 * only their own subtree. All three rows use the same child ids, so which view an id resolves to
 * depends on which row view is searched. Nothing in this class assigns the view model.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the update-password layout (activity_update_password): the header, the current, new and
 * confirm password rows, the password rules with their icons and the submit button.
 */
public abstract class UpdatePasswordBinding extends ViewDataBinding {
    /**
     * Every field is assigned exactly once in the constructor. findViewById's generic result is
     * cast to the field's type when assigned, so a layout view of another type throws
     * ClassCastException here.
     */
    public final Header toolbar;
    public final TextView currentPasswordLabel;
    public final PasswordRow currentPasswordRow;
    public final TextView newPasswordLabel;
    public final PasswordRow newPasswordRow;
    public final ImageView newPasswordStatusIcon;
    public final PasswordRow confirmPasswordRow;
    public final ImageView confirmPasswordStatusIcon;
    public final LinearLayout rulesContainer;
    public final TextView passwordRulesLabel;
    public final ImageView rule0Icon;
    public final TextView rule0Text;
    public final ImageView rule1Icon;
    public final TextView rule1Text;
    public final ImageView rule2Icon;
    public final TextView rule2Text;
    public final ImageView rule3Icon;
    public final TextView rule3Text;
    public final Button submitButton;
    /**
     * Starts null and stays null until something outside this class assigns it.
     */
    protected UpdatePasswordViewModel viewModel;

    protected UpdatePasswordBinding(Object bindingComponent, View root) {
        // Zero local fields are declared, so the base class tracks no observable fields for this
        // binding.
        super(bindingComponent, root, 0);
        this.toolbar = new Header(root.findViewById(com.cat.corelink.R.id.update_password_header));
        this.currentPasswordLabel = root.findViewById(com.cat.corelink.R.id.current_password_label);
        // Each row holder searches only within its own row view, so the identical child ids of the
        // three rows resolve to separate views.
        this.currentPasswordRow = new PasswordRow(root.findViewById(com.cat.corelink.R.id.current_password_row));
        this.newPasswordLabel = root.findViewById(com.cat.corelink.R.id.new_password_label);
        this.newPasswordRow = new PasswordRow(root.findViewById(com.cat.corelink.R.id.new_password_row));
        this.newPasswordStatusIcon = root.findViewById(com.cat.corelink.R.id.new_password_status_icon);
        this.confirmPasswordRow = new PasswordRow(root.findViewById(com.cat.corelink.R.id.confirm_password_row));
        this.confirmPasswordStatusIcon = root.findViewById(com.cat.corelink.R.id.confirm_password_status_icon);
        this.rulesContainer = root.findViewById(com.cat.corelink.R.id.password_rules_container);
        this.passwordRulesLabel = root.findViewById(com.cat.corelink.R.id.password_rules_label);
        // There are four rules, numbered 0 to 3, each an icon and text pair. Adding a rule needs
        // both ids in the layout and a new field pair here.
        this.rule0Icon = root.findViewById(com.cat.corelink.R.id.password_rule0_icon);
        this.rule0Text = root.findViewById(com.cat.corelink.R.id.password_rule0_text);
        this.rule1Icon = root.findViewById(com.cat.corelink.R.id.password_rule1_icon);
        this.rule1Text = root.findViewById(com.cat.corelink.R.id.password_rule1_text);
        this.rule2Icon = root.findViewById(com.cat.corelink.R.id.password_rule2_icon);
        this.rule2Text = root.findViewById(com.cat.corelink.R.id.password_rule2_text);
        this.rule3Icon = root.findViewById(com.cat.corelink.R.id.password_rule3_icon);
        this.rule3Text = root.findViewById(com.cat.corelink.R.id.password_rule3_text);
        this.submitButton = root.findViewById(com.cat.corelink.R.id.update_password_submit_button);
    }

    /**
     * The screen's title bar.
     */
    public static final class Header {
        public final TextView toolbarTitle;
        public final ImageView backButton;

        /**
         * Package-private, so only code in this package can wrap a header view. The view passed in
         * must be non-null, or the first lookup throws.
         */
        Header(View header) {
            this.toolbarTitle = header.findViewById(com.cat.corelink.R.id.update_password_title);
            this.backButton = header.findViewById(com.cat.corelink.R.id.update_password_back_button);
        }
    }

    /**
     * One password field with its title, show toggle and valid mark (layout update_password_row).
     */
    public static final class PasswordRow {
        public final TextView title;
        public final View indicatorBackground;
        public final EditText input;
        /**
         * Typed as CompoundButton, so the layout may use any checkable button here; this class
         * neither reads nor sets its checked state.
         */
        public final CompoundButton showToggle;
        public final View validIndicator;

        PasswordRow(View row) {
            this.title = row.findViewById(com.cat.corelink.R.id.password_row_title);
            this.indicatorBackground = row.findViewById(com.cat.corelink.R.id.password_row_border);
            this.input = row.findViewById(com.cat.corelink.R.id.password_row_input);
            this.showToggle = row.findViewById(com.cat.corelink.R.id.password_row_show_toggle);
            this.validIndicator = row.findViewById(com.cat.corelink.R.id.valid_indicator);
        }
    }
}
