/*
 * CountDownTimer that logs the total time when it is created and calls its listener when it
 * finishes. Ticks are ignored.
 */
package o;

import android.os.CountDownTimer;

public final class NpsCountDownTimer extends CountDownTimer
{
    private static final String TAG;
    private OnFinishListener listener;
    
    static {
        TAG = "com.cat.corelink.walkme.NPSCountDownTimer";
    }
    
    public NpsCountDownTimer(final long millisInFuture, final long countDownInterval, final OnFinishListener listener) {
        super(millisInFuture, countDownInterval);
        final StringBuilder sb = new StringBuilder();
        sb.append("WM NPS CountDownTimer Remaining Milliseconds = ");
        sb.append(millisInFuture);
        AppLogger.log(NpsCountDownTimer.TAG, sb.toString());
        this.listener = listener;
    }
    
    @Override
    public final void onFinish() {
        AppLogger.log(NpsCountDownTimer.TAG, "WM NPS CountDownTimer Finished");
        // The listener is not checked here, so a null listener throws when the timer finishes.
        this.listener.onFinish();
    }
    
    @Override
    public final void onTick(final long millisUntilFinished) {
    }
}
