/*
 * Lists the screens a notification can open, each with a string key used as a boolean Intent
 * extra. Declaration order matters because screen_id values index values() by ordinal, so
 * reordering changes which screen an id opens.
 */
package com.cat.corelink.notifications;

public enum NotificationScreenType {

    NONE(null),
    MAIN("Main Screen"),
    EQUIP_OVERVIEW("Equipment Details Screen"),
    UTILIZATION("Utilization Screen"),
    FUEL("Fuel Screen"),
    FAULTS("Faults Screen"),
    NOTIFICATIONS("Notifications Screen"),
    HELP("Help Screen");

    final String mName;

    public final String getKey() {
        return mName;
    }

    NotificationScreenType(String name) {
        mName = name;
    }
}
