/*
 * Full-screen dialog that cannot be cancelled, showing an activation message: a title, model,
 * asset and device serial numbers, a subscription title and value, and OK and cancel buttons. The
 * constructor inflates the layout, stretches the window to fill the screen and looks up each view
 * once. Each setter then posts its change to the main looper, so it can be called from any thread.
 * Changes are applied in the order they were posted, after the setter returns.
 */
package o;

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

public class MessageDialog extends AppCompatDialog {
    /**
     * Kept so each setter can reach the main looper.
     */
    private Context context;
    private TextView mainTitleView;
    private TextView modelView;
    private TextView assetSerialNumberView;
    private TextView deviceSerialView;
    private TextView subscriptionTitleView;
    private TextView subscriptionValueView;
    private TextView cancelButton;
    private TextView okButton;


    public MessageDialog(Context context) {
        // Uses a translucent, full-screen theme without a title bar, so only the layout's own
        // views are drawn.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;

        setContentView(R.layout.message_dialog_activate);
        // The back key does not dismiss the dialog.
        setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        // The context must be an Activity, because the next line casts it to reach the window
        // manager; any other Context throws ClassCastException here.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Copying the current window attributes first keeps their other settings, so only width,
        // height and dim amount change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.77f;
        window.setAttributes(lp);

        mainTitleView = findViewById(R.id.message_dialog_title);

        modelView = findViewById(R.id.message_dialog_model);
        assetSerialNumberView= findViewById(R.id.message_dialog_asset_serial);
        deviceSerialView = findViewById(R.id.message_dialog_device_serial);

        subscriptionTitleView = findViewById(R.id.message_dialog_subscription_title);
        subscriptionValueView = findViewById(R.id.message_dialog_subscription_value);

        cancelButton = findViewById(R.id.firmware_dialog_cancel_button);
        okButton = findViewById(R.id.firmware_dialog_ok_button);
        cancelButton.setTypeface(AppUtils.getFontBold(context));
        okButton.setTypeface(AppUtils.getFontBold(context));
    }

    public void setMainTitle(CharSequence title) {
        UiAction uiAction = () -> {
            mainTitleView.setText(title);
        };
        // A new Handler bound to the main looper is created on each call, so the view change runs
        // on the UI thread even when the setter is called from a background thread.
        Handler handler =  new Handler(context.getMainLooper());
        // Posting instead of running inline means the view updates later, even when the caller is
        // already on the main thread.
        handler.post(uiAction::run);
    }

    public void setAssetSerialNumber(CharSequence assetSerialNumber) {
        UiAction uiAction = () -> {
            assetSerialNumberView.setText(assetSerialNumber);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setDeviceSerial(CharSequence serialNumber) {
        UiAction uiAction = () -> {
            deviceSerialView.setText(serialNumber);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setModel(CharSequence model) {
        UiAction uiAction = () -> {
            modelView.setText(model);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setSubscriptionTitle(CharSequence title) {
        UiAction uiAction = () -> {
            subscriptionTitleView.setText(title);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setSubscriptionValue(CharSequence value) {
        UiAction uiAction = () -> {
            subscriptionValueView.setText(value);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setOkTitleButton(String title) {
        UiAction uiAction = () -> {
            okButton.setText(title);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setCancelTitleButton(String title) {
        UiAction uiAction = () -> {
            cancelButton.setText(title);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setOkButtonClick(View.OnClickListener clickListener) {
        UiAction uiAction = () -> {
            // Unlike the cancel button, the OK button stays visible even when given a null
            // listener.
            okButton.setOnClickListener(clickListener);
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    public void setCancelButtonClick(View.OnClickListener cancelClickListener) {
        UiAction uiAction = () -> {
            // A null listener hides the cancel button with GONE, which also removes its layout
            // space; a non-null listener makes it visible again.
            if(cancelClickListener != null) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(cancelClickListener);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        };
        Handler handler =  new Handler(context.getMainLooper());
        handler.post(uiAction::run);
    }

    /**
     * Single-method callback for the deferred view updates; each setter posts one through a method
     * reference as a Runnable.
     */
    interface UiAction {
        void run();
    }
}
