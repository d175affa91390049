/*
 * Checks whether a notification result has a requested fault code level by comparing that level's
 * getLevel value with the result's numeric faultCodeLevel.
 */
package o;

import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.notifications.CatNotificationResult;

public final class NotificationLevelValidator {

    /**
     * Returns whether the result's fault code level equals the given level.
     */
    public final boolean validate(CatNotificationResult notificationResult, ResultSelector selector, ResultSelector.ValidationLevel level) {
        // A null level throws NullPointerException at the switch. Any constant other than LOW,
        // MEDIUM or HIGH returns false.
        switch (level) {
            case LOW:
                return FaultCodeLevel.LOW.getLevel() == notificationResult.faultCodeLevel;
            case MEDIUM:
                return FaultCodeLevel.MEDIUM.getLevel() == notificationResult.faultCodeLevel;
            case HIGH:
                return FaultCodeLevel.HIGH.getLevel() == notificationResult.faultCodeLevel;
            default:
                return false;
        }
    }
}
