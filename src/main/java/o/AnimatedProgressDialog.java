/*
 * Shows a progress dialog with a transparent window background that loops a Lottie loading
 * animation, then on request plays a one-shot completion animation before dismissing itself and
 * notifying a listener. show() restarts the loop through resumeAnimation. switchToAnimationEnd
 * stops the looping, so the loading animation's end listener starts the done animation, and the
 * done animation's end listener dismisses the dialog and calls back. The dismissing flag stays
 * true from switchToAnimationEnd until that final callback, or until resumeAnimation runs. When
 * the system animator duration scale is zero, a static image and label replace the animations and
 * dismissal happens at once.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.cat.corelink.R;

public final class AnimatedProgressDialog extends AppCompatDialog {
    private ProgressDialogListener dismissListener;
    private boolean dismissing;
    private LottieAnimationView doneView;
    private LottieAnimationView loadingView;

    /**
     * The context must be an Activity, because it is cast to one to read the display size; any
     * other Context throws ClassCastException.
     */
    public AnimatedProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_progress_loader);
        setCancelable(cancelable);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window win = getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sidePadding = (int) context.getResources().getDimension(R.dimen.dialog_size_margin_horizontal);
        wlp.copyFrom(win.getAttributes());
        // Width is the screen width minus six horizontal margins, e.g. 1080 px with a 20 px margin
        // gives 1080 - 120 = 960 px.
        wlp.width = metrics.widthPixels - (sidePadding * 6);
        // The height follows the content.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount = 0.65f;
        win.setAttributes(wlp);
        this.loadingView = (LottieAnimationView) findViewById(R.id.loader_loading_animation);
        this.doneView = (LottieAnimationView) findViewById(R.id.loader_done_animation);
        // With system animations disabled, a static image is shown instead of the Lottie animations.
        if (Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0f) != 0.0f) {
            this.loadingView.setAnimation(R.raw.loader_loading);
            // Fires only when the loop ends, which happens after switchToAnimationEnd sets the
            // repeat count to zero; it swaps the loading view for the done view.
            this.loadingView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    AnimatedProgressDialog.this.doneView.playAnimation();
                    AnimatedProgressDialog.this.doneView.setVisibility(View.VISIBLE);
                    AnimatedProgressDialog.this.loadingView.setVisibility(View.GONE);
                }
            });
            this.doneView.setAnimation(R.raw.loader_done);
            this.doneView.setRepeatCount(0);
            this.doneView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Cleared before dismissing, so isDismissing already reads false when the
                    // listener runs.
                    AnimatedProgressDialog.this.dismissing = false;
                    AnimatedProgressDialog.this.dismiss();
                    if (AnimatedProgressDialog.this.dismissListener != null) {
                        AnimatedProgressDialog.this.dismissListener.onProgressDialogDismissed();
                    }
                }
            });
            return;
        }
        this.loadingView.setImageResource(R.drawable.loader_static_image);
        findViewById(R.id.loader_static_label).setVisibility(View.VISIBLE);
    }

    @Override
    public final void show() {
        resumeAnimation();
        super.show();
    }

    public final void switchToAnimationEnd(ProgressDialogListener listener) {
        this.dismissing = true;
        this.dismissListener = listener;
        if (Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0f) != 0.0f) {
            // The current pass finishes, then the loading view's end listener drives the done
            // animation and the dismissal.
            this.loadingView.setRepeatCount(0);
            return;
        }
        // No animation end will arrive in static mode, so dismiss and notify directly.
        dismiss();
        if (listener != null) {
            listener.onProgressDialogDismissed();
        }
    }

    public final boolean isDismissing() {
        return this.dismissing;
    }

    /**
     * Cancels a pending switchToAnimationEnd by clearing the flag and restoring infinite looping,
     * and hides the done view.
     */
    public final void resumeAnimation() {
        this.dismissing = false;
        this.doneView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setRepeatCount(LottieDrawable.INFINITE);
        this.loadingView.playAnimation();
    }
}
