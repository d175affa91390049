/*
 * Builds a full-screen dialog that the back key cannot dismiss, from the confirmation_dialog
 * layout, and lets callers fill in its titles, messages and two buttons after construction. The
 * constructor inflates the layout, stretches the window to match its parent with a dim of 0.77,
 * and caches every text view. Each setter then posts its change to the context's main looper, so
 * calls made from one thread are applied on the main thread in the order they were made. The
 * context must be an Activity, because the constructor casts it to read display metrics. Passing
 * null to setCancelButtonClick hides the cancel button instead of clearing its listener.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import com.cat.corelink.R;

public class ConfirmationDialog extends AppCompatDialog {
    /**
     * Kept so every setter can reach the main looper, and cast to Activity in the constructor.
     */
    Context context;

    private TextView mainTitle;

    private TextView separatorTitle;
    private TextView disclaimerMessage;
    private TextView titleOne;
    private TextView titleTwo;
    private TextView msgOne;
    private TextView msgTwo;
    private TextView okButton;
    private TextView cancelButton;

    public ConfirmationDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        setContentView(R.layout.confirmation_dialog);
        // With cancel disabled, only the button listeners the caller supplies can end the dialog.
        setCancelable(false);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        DisplayMetrics displaymetrics = new DisplayMetrics();

        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Copying the current attributes first means only width, height and dim are overridden and
        // the theme's other window settings stay.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.77f;
        window.setAttributes(params);
        //Text Views
        mainTitle = findViewById(R.id.pinned_id_050e);
        titleOne = findViewById(R.id.pinned_id_050f);
        titleTwo = findViewById(R.id.pinned_id_0510);
        separatorTitle = findViewById(R.id.pinned_id_0511);
        msgOne = findViewById(R.id.pinned_id_0353);
        msgTwo = findViewById(R.id.pinned_id_0354);
        disclaimerMessage = findViewById(R.id.pinned_id_01df);

        //Button Views
        cancelButton = findViewById(R.id.pinned_id_00bc);
        okButton = findViewById(R.id.pinned_id_00c1);
    }

    public void setMainTitle(CharSequence text) {
        // The text changes only when the main thread handles the posted message, so reading the
        // view right after this call may still show the old text.
        new Handler(context.getMainLooper()).post(() -> mainTitle.setText(text));
    }

    public void setSeparatorTitle(CharSequence text) {
        new Handler(context.getMainLooper()).post(() -> separatorTitle.setText(text));
    }

    public void setDisclaimerMessage(CharSequence text) {
        new Handler(context.getMainLooper()).post(() -> disclaimerMessage.setText(text));
    }

    public void setTitleOne(CharSequence text) {
        new Handler(context.getMainLooper()).post(() -> titleOne.setText(text));
    }

    public void setTitleTwo(CharSequence text) {
        new Handler(context.getMainLooper()).post(() -> titleTwo.setText(text));
    }

    public void setMsgOne(CharSequence text) {
        new Handler(context.getMainLooper()).post(() -> msgOne.setText(text));
    }

    public void setMsgTwo(CharSequence text) {
        new Handler(context.getMainLooper()).post(() -> msgTwo.setText(text));
    }

    public void setOkTitleButton(String title) {
        new Handler(context.getMainLooper()).post(() -> okButton.setText(title));
    }

    public void setCancelTitleButton(String title) {
        new Handler(context.getMainLooper()).post(() -> cancelButton.setText(title));
    }

    public void setOkButtonClick(View.OnClickListener listener) {
        new Handler(context.getMainLooper()).post(() -> okButton.setOnClickListener(listener));
    }

    public void setCancelButtonClick(View.OnClickListener listener) {
        // A null listener hides the button with GONE, so it also stops taking layout space; a
        // later non-null listener makes it VISIBLE again.
        new Handler(context.getMainLooper()).post(() -> {
            if (listener != null) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(listener);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        });
    }

    interface UiAction {
        void run();
    }
}
