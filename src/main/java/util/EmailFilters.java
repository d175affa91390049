package util;

import android.text.InputFilter;

import com.cat.corelink.activity.guest.onboarding.viewholder.GuestCreateAccountActivityViewHolder;

/**
 * Input filters for email addresses.
 */
public final class EmailFilters {

    /** Drops a typed "+" or space. */
    public static final InputFilter emailChars = (source, start, end, dest, dstart, dend) ->
            GuestCreateAccountActivityViewHolder.filterPlusOrSpace(source.subSequence(start, end).toString());

    private EmailFilters() {
    }
}
