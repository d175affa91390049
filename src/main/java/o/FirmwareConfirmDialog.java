/*
 * Shows a full-screen, dimmed confirmation dialog for firmware updates. It sets up its views in
 * the constructor, where Cancel only dismisses and Learn More either opens the firmware web page
 * or shows the no-internet dialog. The overridden setters change the title, message, button
 * labels, listeners and icon, and they rely on the constructor having found every view.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.AnalyticsEnums;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.http.CatAppApiConstants;

/**
 * The fields hold the views found in the constructor, so every setter assumes the constructor has
 * finished.
 */
public final class FirmwareConfirmDialog extends ConfirmDialog
{
    ImageView icon;
    TextView message;
    TextView title;
    Context context;
    TextView learnMore;
    TextView cancelButton;
    TextView okButton;
    
    /**
     * The context must be an Activity for the window metrics. Learn More also casts it to
     * BaseActivity, so other contexts throw.
     */
    public FirmwareConfirmDialog(final Context context) {
        super(context);
        this.context = context;
        // The layout must be set before any findViewById call below.
        this.setContentView(R.layout.dialog_firmware_confirm);
        this.setCancelable(true);
        final WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        final Window window = this.getWindow();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.context.getResources().getDimension(R.dimen.dialog_size_margin_horizontal);
        // The current attributes are copied first, so only size and dim change.
        attributes.copyFrom(window.getAttributes());
        // MATCH_PARENT in both directions makes the window fill the screen. dimAmount 0.77 darkens
        // what lies behind it to 77 percent.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.77f;
        window.setAttributes(attributes);
        // Each id must exist in dialog_firmware_confirm. A missing one leaves the field null, and
        // the chained setTypeface call then throws.
        this.icon = (ImageView)this.findViewById(R.id.firmware_dialog_icon);
        (this.title = (TextView)this.findViewById(R.id.firmware_dialog_title)).setTypeface(AppUtils.getFontBold(this.context));
        this.title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        (this.message = (TextView)this.findViewById(R.id.firmware_dialog_message)).setTypeface(AppUtils.getFontRegular(this.context));
        this.message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        (this.okButton = (TextView)this.findViewById(R.id.firmware_dialog_ok_button)).setTypeface(AppUtils.getFontBold(this.context));
        (this.learnMore = (TextView)this.findViewById(R.id.firmware_dialog_learn_more)).setTypeface(AppUtils.getFontBold(this.context));
        (this.cancelButton = (TextView)this.findViewById(R.id.firmware_dialog_cancel_button)).setTypeface(AppUtils.getFontBold(this.context));
        // By default Cancel only dismisses; setCancelButtonClick replaces this listener.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                FirmwareConfirmDialog.this.dismiss();
            }
        });
        this.learnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // When offline, the no-internet dialog is shown instead of opening the firmware
                // page.
                if (((BaseActivity)context).isOnline()) {
                    // The analytics event is recorded before the web page opens, and only when the
                    // device is online.
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_REQUIRED_LEARN_MORE.name());
                    final CatAppApiConstants catAppApiConstants = (CatAppApiConstants)((BaseActivity)context).getApiFacade().getApiConstants();
                    // The intent carries the firmware URL from the API constants under "url" and a
                    // true "learn" flag.
                    final Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", catAppApiConstants.getFirmwareUrl());
                    intent.putExtra("learn", true);
                    context.startActivity(intent);
                }
                else {
                    ((BaseActivity)context).showNoInternetDialog();
                }
            }
        });
    }
    
    @Override
    public final void setTitle(final CharSequence text) {
        // Overrides Dialog.setTitle to set the text of the layout's title view, not the window
        // title.
        this.title.setText(text);
    }
    
    @Override
    public final void setMessage(final String text) {
        this.message.setText(text);
    }
    
    @Override
    public final void setOkButtonClick(final View.OnClickListener onClickListener) {
        this.okButton.setOnClickListener(onClickListener);
    }
    
    @Override
    public final void setCancelButtonClick(final View.OnClickListener onClickListener) {
        // A null listener hides the button but leaves the previous listener attached.
        if (onClickListener != null) {
            // Visibility is restored here, so a button hidden by an earlier null call comes back
            // with the new listener.
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setOnClickListener(onClickListener);
        }
        else {
            this.cancelButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void setConfirmText(final String s) {
        // Null leaves both buttons as they are. An empty string hides OK and relabels Cancel as
        // the close button.
        if (s == null) {
            return;
        }
        if (s.isEmpty()) {
            this.cancelButton.setText(TextTranslationManager.getInstance().getStringById(com.cat.corelink.R.string.general_close_btn));
            this.okButton.setVisibility(View.GONE);
        }
        else {
            // A non-empty label renames OK only and leaves Cancel as it was.
            this.okButton.setText(s);
        }
    }
    
    @Override
    public final void setOkTitleButton(final String text) {
        // Unlike setConfirmText, null is not ignored here; TextView shows empty text.
        this.okButton.setText(text);
    }
    
    @Override
    public final void setCancelTitleButton(final String text) {
        this.cancelButton.setText(text);
    }
    
    @Override
    public final void setTitleImage(final int drawableId) {
        // A drawable id of 0 means no image. The icon's visibility is then left unchanged.
        if (drawableId != 0) {
            this.icon.setVisibility(View.VISIBLE);
            // Resources.getDrawable throws if the id is not a drawable resource. The icon keeps
            // this image until another non-zero id replaces it.
            this.icon.setImageDrawable(this.context.getResources().getDrawable(drawableId));
        }
    }
}
