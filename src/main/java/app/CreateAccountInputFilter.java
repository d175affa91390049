/*
 * Singleton InputFilter that replaces each edit's inserted text with the result of
 * GuestCreateAccountActivityViewHolder.filterInput.
 */
package app;

import android.text.InputFilter;
import android.text.Spanned;

import com.cat.corelink.activity.guest.onboarding.viewholder.GuestCreateAccountActivityViewHolder;

public final class CreateAccountInputFilter implements InputFilter {

    public static final CreateAccountInputFilter INSTANCE = new CreateAccountInputFilter();

    private CreateAccountInputFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only source is passed on, and start, end and the destination arguments are not used.
        return GuestCreateAccountActivityViewHolder.filterInput(source);
    }
}
