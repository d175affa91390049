/*
 * Holds an activity result, made of a request code, a result code and an intent, so a caller can
 * later use isValid to check that it carries a data URI and belongs to the expected request.
 */
package o;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

final class ReservedIntent {
    private final Intent intent;
    private final int requestCode;
    private final int resultCode;

    public ReservedIntent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    // -100 marks an intent that was not tied to a request code
    public ReservedIntent(Intent intent) {
        this.requestCode = -100;
        this.resultCode = Activity.RESULT_OK;
        this.intent = intent;
    }

    /**
     * Returns false when the intent or its data URI is null. A -100 request code skips the code
     * and result checks. Otherwise, for example, code 5 with RESULT_OK is valid only for
     * expectedRequestCode 5.
     */
    public final boolean isValid(int expectedRequestCode) {
        Intent intent = this.intent;
        Uri data = intent != null ? intent.getData() : null;
        boolean valid = false;
        if (data == null) {
            return false;
        }
        if (this.requestCode == -100) {
            return true;
        }
        boolean codeMatches = getRequestCode() == expectedRequestCode;
        if (!codeMatches) {
            Integer.valueOf(getRequestCode());
            Integer.valueOf(expectedRequestCode);
        }
        // Needs both a matching request code and RESULT_OK.
        if (codeMatches && this.resultCode == Activity.RESULT_OK) {
            valid = true;
        }
        return valid;
    }

    public final Intent getIntent() {
        return this.intent;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
