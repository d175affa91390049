/*
 * Singleton InputFilter that replaces each incoming edit with
 * GuestCreateAccountActivityViewHolder.filterInput applied to the whole source text. The range and
 * destination arguments are ignored.
 */
package o;

import android.text.InputFilter;
import android.text.Spanned;

import com.cat.corelink.activity.guest.onboarding.viewholder.GuestCreateAccountActivityViewHolder;

public final class SanitizerFilter implements InputFilter {
    public static final SanitizerFilter INSTANCE = new SanitizerFilter();

    private SanitizerFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        return GuestCreateAccountActivityViewHolder.filterInput(charSequence);
    }
}
