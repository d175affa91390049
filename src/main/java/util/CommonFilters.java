package util;

import android.text.InputFilter;

import com.cat.corelink.activity.guest.onboarding.viewholder.GuestCreateAccountActivityViewHolder;

/**
 * Input filters shared by form fields.
 */
public final class CommonFilters {

    /** Keeps ASCII letters and spaces only. */
    public static final InputFilter lettersOnly = (source, start, end, dest, dstart, dend) ->
            GuestCreateAccountActivityViewHolder.filterLettersAndSpaces(source.subSequence(start, end));

    private CommonFilters() {
    }
}
