/*
 * Shows a full-screen translucent dialog with an image, title, message, footer and two buttons.
 * The constructor inflates the layout, stretches the window and dims what lies behind it, looks up
 * each view, applies the fonts and makes cancel dismiss. Each setter wraps its view change in a
 * UiAction and posts it through a MainThreadTask to a Handler on the context's main looper.
 * Setters can therefore be called from any thread, but their effects happen later, in the order
 * they were posted.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cat.corelink.R;

public class PromoDialog extends BaseDialog {
    Context context;
    View backgroundView;
    ImageView imageView;
    TextView titleView;
    TextView messageView;
    TextView footerView;
    TextView okButton;
    TextView cancelButton;

    /**
     * The context must be an Activity, because the constructor casts it to read the display
     * metrics. The setters also post to its main looper.
     */
    public PromoDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        setContentView(R.layout.main_promo_dialog);

        setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float dialogWidthInDp = this.context.getResources().getDimension(R.dimen.qs_dialog_width);

        // Copying the current window attributes first means only the width, height and dim amount
        // change, and every other attribute keeps its value.
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // dimAmount runs from 0 (no dimming) to 1 (fully dark).
        lp.dimAmount = 0.77f;
        window.setAttributes(lp);

        backgroundView = findViewById(R.id.title_general_dialog); // view for setup color/image etc...
        imageView = findViewById(R.id.title_image);
        titleView = findViewById(R.id.title_text_view_id);
        titleView.setTypeface(AppUtils.getFontBold(this.context));
        titleView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        messageView = findViewById(R.id.title_message);
        messageView.setTypeface(AppUtils.getFontRegular(this.context));
        footerView = findViewById(R.id.title_footer);
        footerView.setTypeface(AppUtils.getFontRegular(this.context));
        messageView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        okButton = findViewById(R.id.button_ok);
        okButton.setTypeface(AppUtils.getFontBold(this.context));
        cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setTypeface(AppUtils.getFontBold(this.context));

        // This default dismiss listener stays in place until a posted setCancelButtonClick with a
        // non-null listener replaces it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoDialog.this.dismiss();
            }
        });
    }

    /**
     * A no-argument view change. Each setter captures its own argument in one.
     */
    interface UiAction {
        void run();
    }

    @Override
    public void setTitle(final CharSequence title) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                titleView.setText(title);
            }
        };
        // A new Handler is created on each call. The text is not set when setTitle returns, only
        // once the main thread runs the posted task.
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    @Override
    public void setMessage(final String message) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                messageView.setText(message);
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    @Override
    public void setOkButtonClick(final View.OnClickListener listener) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                // The ok button has no click listener until this runs.
                okButton.setOnClickListener(listener);
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    public void setCancelButtonClick(final View.OnClickListener listener) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                // A null listener hides the cancel button with GONE, which also drops its space in
                // the layout. A non-null one shows the button and replaces the dismiss listener.
                if (listener != null) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(listener);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    public void setConfirmText(final String text) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                // When checkIfValid returns null for text, the dialog is left with a single
                // button: cancel gets the localized close label and ok is hidden. Otherwise only
                // ok's text changes, and its visibility stays as it was.
                if (AppUtils.checkIfValid(text) == null) {
                    cancelButton.setText(LocalizationManager.getInstance()
                            .getStringById(R.string.general_close_btn));
                    okButton.setVisibility(View.GONE);

                } else {
                    okButton.setText(text);
                }
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction));
    }

    @Override
    public void setOkTitleButton(final String text) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                // Unlike setConfirmText, this sets the text as given, with no validity check.
                okButton.setText(text);
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    public void setCancelTitleButton(final String text) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                cancelButton.setText(text);
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    // Разрешает проставлять иконку
    public void setTitleImage(final int resid) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                // A resid of 0 leaves the image view untouched, including its visibility.
                if (resid != 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(PromoDialog.this.context.getResources().getDrawable(resid));
                }
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction));
    }

    // Дает возможность проставлять background
    public void setBackground(final int resid) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                // If the background view was not found in the layout, the requested background is
                // ignored.
                if (PromoDialog.this.backgroundView != null) {
                    backgroundView.setBackgroundResource(resid);
                }
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    /**
     * Passing the Spanned itself to setText keeps any styling spans in the message.
     */
    public void setMessage(final Spanned message) {
        UiAction uiaction = new UiAction() {
            @Override
            public void run() {
                messageView.setText(message);
            }
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiaction ));
    }

    // Устанавливает текст для footer
    public void setFooterText(final String message) {
        UiAction uiAction = () -> {
            footerView.setText(message);
        };
        new Handler(context.getMainLooper()).post(new MainThreadTask(PromoDialog.this, uiAction));
    }

    /**
     * These changes are made at once rather than posted, so this must run on the main thread.
     * Setter tasks posted earlier still run afterwards, so setCancelButtonClick with a listener
     * can make cancel visible again. INVISIBLE keeps each view's space in the layout.
     */
    public void enableTileOnlyDialog() {
        okButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);
    }
}
