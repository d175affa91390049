/*
 * Shows a full-screen translucent message dialog that the back key cannot cancel, whose title, two
 * messages, image label, three instruction lines and OK button text and listener are filled in
 * afterwards through the public setters. The constructor inflates the layout, stretches the window
 * to match the parent with a dim amount of 0.77, and caches every view, so the setters need no
 * lookups. Each setter builds a Handler on the context's main looper and posts its change. Callers
 * may therefore use any thread, but the change shows up only when the main loop runs the posted
 * task, not when the setter returns.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cat.corelink.R;

import o.AppUtils;

public class FlipToWakeDialog extends AppCompatDialog {
    /**
     * Doubles as the source of the main looper for every setter and of the bold font for the OK
     * button.
     */
    private Context context;

    private TextView titleView;
    private TextView imageLabelView;
    private TextView okButton;
    private TextView msgOneView;
    private TextView msgTwoView;
    private TextView instructionOneView;
    private TextView instructionTwoView;
    private TextView instructionThreeView;

    public FlipToWakeDialog(Context context){
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.context = context;

        // The layout must be set before the findViewById calls below, or they would all return
        // null.
        setContentView(R.layout.message_dialog_layout);
        setCancelable(false);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();

        Window window = getWindow();

        // The cast makes an Activity context a precondition; any other Context throws
        // ClassCastException here, during construction.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Copying the current attributes first keeps the theme's other window settings, so only
        // width, height and dim are changed.
        lWindowParams.copyFrom(window.getAttributes());

        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        lWindowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        lWindowParams.dimAmount=0.77f;
        window.setAttributes(lWindowParams);

        titleView = findViewById(R.id.popup_title);
        msgOneView = findViewById(R.id.popup_msg_one);
        msgTwoView = findViewById(R.id.popup_msg_two);
        imageLabelView = findViewById(R.id.popup_image_label);
        // The three instruction fields bind to the ids ending in two, five and three respectively,
        // so their setter numbers do not follow the id numbers; change both together.
        instructionOneView = findViewById(R.id.apratus_instruction_two);
        instructionTwoView = findViewById(R.id.apratus_instruction_five);
        instructionThreeView = findViewById(R.id.apratus_instruction_three);
        okButton = findViewById(R.id.popup_ok_button);
        // Unlike the setters, the typeface is applied directly during construction rather than
        // posted.
        okButton.setTypeface(AppUtils.getFontBold(this.context));
    }

    /**
     * Posting rather than setting means even a main-thread caller sees the new text only after the
     * current task finishes, and a new Handler is created on every call.
     */
    public void setMainTitle(final CharSequence anyString) {
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.titleView.setText(anyString);
        handler.post(() -> UiAction.run());
    }

    public void setMsgTwo(final CharSequence anyString) {
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.msgTwoView.setText(anyString);
        handler.post(() -> UiAction.run());
    }

    public void setInstructionOne(final CharSequence anyString) {
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.instructionOneView.setText(anyString);
        handler.post(() -> UiAction.run());
    }

    public void setMsgOne(final CharSequence anyString){
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.msgOneView.setText(anyString);
        handler.post(() -> UiAction.run());
    }

    public void setInstructionTwo(final CharSequence anyString){
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.instructionTwoView.setText(anyString);
        handler.post(() -> UiAction.run());
    }

    public void setInstructionThree(final CharSequence anyString){
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.instructionThreeView.setText(anyString);
        handler.post(() -> UiAction.run());
    }

    public void setImageLabel(CharSequence anyString) {
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.imageLabelView.setText(anyString);
        handler.post(() -> UiAction.run());

    }

    /**
     * Takes a String rather than a CharSequence, so styled text cannot be passed for the button
     * label.
     */
    public void setOkTitleButton(final String anyString) {
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.okButton.setText(anyString);
        handler.post(() -> UiAction.run());
    }

    /**
     * Until the posted task runs, the button keeps whatever listener it had before, or none, so a
     * tap in that window does not reach the new listener.
     */
    public void setOkButtonClick(final View.OnClickListener listener)
    {
        Handler handler = new Handler(this.context.getMainLooper());
        UiAction UiAction = () -> this.okButton.setOnClickListener(listener);
        handler.post(() -> UiAction.run());
    }

    // UI Actions that we need to do, using Lambda Expressions.
    interface UiAction {
        public void run();
    }
}
