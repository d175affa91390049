package o;

import android.text.InputFilter;

import com.cat.corelink.activity.guest.needhelp.password.ForgotPasswordActivity;

/**
 * Input filters for username fields.
 */
public final class UsernameFilters {

    /**
     * Keeps a typed or pasted chunk only when all of it is letters, digits or @._- characters.
     */
    public static final InputFilter USERNAME_FILTER = (source, start, end, dest, dstart, dend) ->
            ForgotPasswordActivity.filterUsername(source.subSequence(start, end));

    private UsernameFilters() {
    }
}
