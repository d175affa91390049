package o;

import analytics.AnalyticsEnums;

/**
 * Screens whose visits are tracked under a screen id.
 */
public interface ScreenTracked {

    interface Provider {
        AnalyticsEnums.ScreenName getScreenId();
    }
}
