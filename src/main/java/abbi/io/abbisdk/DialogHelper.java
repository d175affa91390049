/*
 * Builds the SDK's dialog content on the activity that ActivityHolder reports as current. It
 * offers a styled text field whose underline color follows focus, a login dialog that stacks a
 * bold heading over two fields the caller passes in, and a progress dialog that shows a logo above
 * a row of caller-supplied text and progress bar. Both dialog methods return an
 * AlertDialog.Builder in SdkTheme.dialogTheme, so calling show() and handling buttons are left to
 * the caller.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

public class DialogHelper {
    /**
     * Returns null when no activity is current, so callers must check. Empty initial text leaves
     * the field blank; inputType is passed straight to setInputType.
     */
    public static EditText createInputField(String text, String hint, int inputType) {
        Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
        AppCompatEditText inputEditText = null;
        if (currentActivity != null) {
            inputEditText = new AppCompatEditText(ViewUtils.getThemedContext(currentActivity));
            inputEditText.setInputType(inputType);
            inputEditText.setTextColor(Color.BLACK);
            inputEditText.setHintTextColor(Color.GRAY);
            // If setting the hint or text throws, the error is only logged; the field is still
            // styled and returned, possibly without its hint or text.
            try {
                inputEditText.setHint(hint);
                if (!TextUtils.isEmpty(text)) {
                    inputEditText.setText(text);
                }
            } catch (Exception e) {
                Logger2.error(e.toString());
            }
            // mutate() gives this field its own background state, so the gray tint does not spread
            // to other views that share the drawable. Color.parseColor throws
            // IllegalArgumentException if a SdkTheme color string cannot be parsed.
            inputEditText.getBackground().mutate().setColorFilter(Color.parseColor(SdkTheme.colorGray), PorterDuff.Mode.SRC_ATOP);
            // Underline takes the primary color while focused
            inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean z) {
                    // z is true when the field gains focus; losing focus brings back colorGray,
                    // and mutate() again keeps the tint on this view only.
                    view.getBackground().mutate().setColorFilter(Color.parseColor(z ? SdkTheme.colorPrimary : SdkTheme.colorGray), PorterDuff.Mode.SRC_ATOP);
                }
            });
            ViewUtils2.setCursorColor(inputEditText, Color.GRAY);
        }
        return inputEditText;
    }

    /**
     * From top to bottom the view shows the usernameHint heading, then usernameField, then
     * passwordField. Both fields go in through addView, so neither may already have a parent, or
     * Android throws IllegalStateException; unlike buildProgressDialog, this method does not
     * detach them first.
     */
    public static AlertDialog.Builder buildLoginDialog(EditText usernameField, EditText passwordField, String usernameHint) {
        Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
        LinearLayout loginLayout = new LinearLayout(currentActivity);
        loginLayout.setPadding(ViewUtils2.dpToPx(24), 0, ViewUtils2.dpToPx(20), ViewUtils2.dpToPx(8));
        loginLayout.setOrientation(LinearLayout.VERTICAL);
        TextView usernameHintText = new TextView(currentActivity);
        usernameHintText.setTextSize(20.0f);
        usernameHintText.setTypeface(null, Typeface.BOLD);
        usernameHintText.setLineSpacing(1.0f, 1.0f);
        usernameHintText.setText(usernameHint);
        usernameHintText.setTextColor(Color.BLACK);
        LinearLayout hintContainer = new LinearLayout(currentActivity);
        // The bottom padding of 60 is in raw pixels, while the left padding goes through dpToPx,
        // so the gap under the heading changes with screen density.
        hintContainer.setPadding(ViewUtils2.dpToPx(1), 0, 0, 60);
        hintContainer.setOrientation(LinearLayout.VERTICAL);
        hintContainer.addView(usernameHintText);
        loginLayout.addView(hintContainer);
        // This container wraps only usernameField, which puts 8dp of space above passwordField;
        // passwordField is added straight to loginLayout.
        LinearLayout passwordContainer = new LinearLayout(currentActivity);
        passwordContainer.setPadding(0, 0, 0, ViewUtils2.dpToPx(8));
        passwordContainer.setOrientation(LinearLayout.VERTICAL);
        passwordContainer.addView(usernameField);
        loginLayout.addView(passwordContainer);
        loginLayout.addView(passwordField);
        ViewUtils2.setCursorColor(passwordField, Color.GRAY);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, SdkTheme.dialogTheme);
        dialogBuilder.setView(loginLayout);
        // Both listeners are empty, so tapping either button just closes the dialog, as
        // AlertDialog does by default. Reading the fields and logging in must be wired up by the
        // caller.
        dialogBuilder.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        return dialogBuilder;
    }

    /**
     * progressTextView must not be null: it supplies the fallback context when no activity is
     * current, and it is styled and added in every case. progressBar may be null, and then the row
     * shows only the text.
     */
    public static AlertDialog.Builder buildProgressDialog(TextView progressTextView, ProgressBar progressBar) {
        Context currentActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = progressTextView.getContext();
        }
        LinearLayout dialogLayout = new LinearLayout(currentActivity);
        // The padding of 100 is in raw pixels.
        LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogLayoutParams.gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams(dialogLayoutParams);
        dialogLayout.setPadding(100, 100, 100, 100);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The logo sits at the top middle.
        logoLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ImageView logoImageView = new ImageView(currentActivity);
        logoImageView.setLayoutParams(logoLayoutParams);
        SdkViewHelper.loadImageIntoView(0, ImageResources.brandLogoTitle, logoImageView);
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 70 top margin is in raw pixels.
        progressLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        progressLayoutParams.topMargin = 70;
        LinearLayout progressLayout = new LinearLayout(currentActivity);
        progressLayout.setOrientation(LinearLayout.HORIZONTAL);
        progressLayout.setLayoutParams(progressLayoutParams);
        progressTextView.setTextSize(18.0f);
        progressTextView.setLineSpacing(1.0f, 1.0f);
        progressTextView.setTextColor(Color.BLACK);
        // Each view is detached from any earlier parent because addView throws
        // IllegalStateException for a child that already has one; this lets the same text view and
        // bar be placed in a new dialog on every call.
        if (progressTextView.getParent() != null) {
            ((ViewGroup) progressTextView.getParent()).removeView(progressTextView);
        }
        if (!(progressBar == null || progressBar.getParent() == null)) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
        progressLayout.addView(progressTextView);
        if (progressBar != null) {
            progressLayout.addView(progressBar);
        }
        // The logo comes first and the text-and-bar row second, which sets their top-to-bottom
        // order in the vertical dialogLayout.
        dialogLayout.addView(logoImageView);
        dialogLayout.addView(progressLayout);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, SdkTheme.dialogTheme);
        dialogBuilder.setView(dialogLayout);
        return dialogBuilder;
    }

    public interface Callback {
        void onDismiss();

        void onResult(String first, String second);
    }
}
