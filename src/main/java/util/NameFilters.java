package util;

import android.text.InputFilter;

import com.cat.corelink.activity.guest.onboarding.viewholder.GuestCreateAccountActivityViewHolder;

/**
 * Input filters for person names.
 */
public final class NameFilters {

    /** Keeps letters, spaces, apostrophes, hyphens, commas and periods. */
    public static final InputFilter nameChars = (source, start, end, dest, dstart, dend) ->
            GuestCreateAccountActivityViewHolder.filterNameChars(source.subSequence(start, end));

    private NameFilters() {
    }
}
