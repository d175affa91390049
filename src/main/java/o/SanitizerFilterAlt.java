/*
 * Singleton InputFilter that replaces each incoming edit with
 * GuestCreateAccountActivityViewHolder.filterAlternateInput applied to the whole source text. The
 * range and destination arguments are ignored.
 */
package o;

import android.text.InputFilter;
import android.text.Spanned;

import com.cat.corelink.activity.guest.onboarding.viewholder.GuestCreateAccountActivityViewHolder;

public final class SanitizerFilterAlt implements InputFilter {
    public static final SanitizerFilterAlt INSTANCE = new SanitizerFilterAlt();

    private SanitizerFilterAlt() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        return GuestCreateAccountActivityViewHolder.filterAlternateInput(charSequence);
    }
}
