/*
 * A full-screen, dimmed confirmation dialog built from the confirm_dialog layout, with a title,
 * message, optional icon and footer, and up to three buttons. The constructor sizes the window,
 * looks up every view and sets its fonts, so the setters rely on those views being in the layout.
 * Cancel dismisses the dialog until setCancelButtonClick replaces or hides it, and the other
 * setters relabel, hide or rewire parts after construction.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cat.corelink.R;

public class ConfirmDialog extends BaseDialog {

    ImageView iconView;
    TextView titleView, messageView, footerView, okButton, cancelButton, extraButton;
    Context context;


    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.confirm_dialog);
        setCancelable(true);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.context.getResources().getDimension(R.dimen.dialog_size_margin_horizontal);
        // Copying the current attributes first keeps every window setting except the size and dim
        // values overridden below.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.77f;
        window.setAttributes(params);

        iconView = findViewById(R.id.dialog_trophy_image);

        titleView = findViewById(R.id.dialog_title);
        titleView.setTypeface(AppUtils.getFontBold(this.context));
        titleView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

        messageView = findViewById(R.id.dialog_message);
        messageView.setTypeface(AppUtils.getFontRegular(this.context));
        messageView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

        footerView = findViewById(R.id.dialog_footer);

        okButton = findViewById(R.id.dialog_ok_button);
        okButton.setTypeface(AppUtils.getFontBold(this.context));

        extraButton = findViewById(R.id.dialog_extra_button);
        extraButton.setTypeface(AppUtils.getFontBold(this.context));

        cancelButton = findViewById(R.id.dialog_cancel_button);
        cancelButton.setTypeface(AppUtils.getFontBold(this.context));
        // Default cancel behaviour; a later non-null listener passed to setCancelButtonClick
        // replaces it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Overridden so the text goes into the layout's own title view rather than the platform dialog
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    // Sets the background of the dialog's card.
    public void setBackground(int resid) {
        ((View) messageView.getParent()).setBackgroundResource(resid);
    }

    @Override
    public void setOkButtonClick(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    @Override
    public void setCancelButtonClick(View.OnClickListener listener) {
        // A null listener hides the cancel button entirely (GONE, so it frees its space);
        // otherwise the button is shown and its listener replaces the default dismiss.
        if (listener != null){
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(listener);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * The label is applied only together with a listener; passing null hides the extra button and
     * ignores the label.
     */
    public void setExtraButtonClick(View.OnClickListener listener, String label) {
        if (listener != null){
            extraButton.setVisibility(View.VISIBLE);
            extraButton.setOnClickListener(listener);
            extraButton.setText(label);
        }
        else {
            extraButton.setVisibility(View.GONE);
        }
    }

    /**
     * Null leaves both buttons unchanged. An empty string turns the dialog into a single close
     * button: cancel gets the translated close label and OK is hidden. Any other text becomes the
     * OK label, despite the parameter name.
     */
    @Override
    public void setConfirmText(String cancel){
        if(cancel == null){
            return;
        }
        if(cancel.isEmpty()){
            cancelButton.setText(TextTranslationManager.getInstance().getStringById(R.string.general_close_btn));
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setText(cancel);
        }
    }
    @Override
    public void setOkTitleButton(String title) {
        okButton.setText(title);
    }

    @Override
    public void setCancelTitleButton(String title) {
        cancelButton.setText(title);
    }

    /**
     * Zero is treated as no icon and changes nothing, so an icon shown earlier stays visible.
     */
    @Override
    public void setTitleImage(int icon) {
        if (icon != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(context.getResources().getDrawable(icon));
        }
    }

    /**
     * Makes the footer visible on every call, even for empty text.
     */
    public void setFooterText(String footer) {
        footerView.setVisibility(View.VISIBLE);
        footerView.setText(footer);
    }

    /**
     * Leaves only the title: both buttons and the message are hidden but keep their space.
     */
    public void enableTileOnlyDialog() {
        okButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);
    }
}
