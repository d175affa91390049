package o;

import com.cat.corelink.CoreLinkApplication;

import org.joda.time.DateTime;

/**
 * Times the NPS survey: the first session start of a run sets when the survey becomes due.
 */
public class NpsManager {
    // The survey becomes due this long after the session that set the time.
    private static final long NPS_SESSION_DELAY_MS = 5 * 60 * 1000L;
    private static NpsManager instance;

    public static synchronized NpsManager getInstance() {
        if (instance == null) {
            instance = new NpsManager();
        }
        return instance;
    }

    /**
     * Records a session start: sets the trigger time unless one is already set.
     */
    public void setNPSTriggerSessionTime() {
        AppPreferences preferences = CoreLinkApplication.getCoreLinkApplication().getUserPreferences();
        if (preferences.getNPSTriggerSessionDateTime() == null) {
            preferences.setNPSTriggerSessionDateTime(DateTime.now().plus(NPS_SESSION_DELAY_MS));
        }
    }
}
