package o;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Last-resort handler for RxJava errors that no subscriber could take (for example an error that
 * arrives after disposal): it logs them instead of letting them crash the app.
 */
public final class ErrorReporter implements Consumer<Throwable> {

    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    @Override
    public void accept(Throwable throwable) {
        AppLogger.log(TAG, "Undeliverable error: " + throwable);
    }
}
