/*
 * Holds shared string keys for Intent extras and notification data, plus one integer request code.
 * Interface fields are implicitly public, static and final, so these are compile-time constants.
 * Keys must stay distinct within one Intent, since a second putExtra with the same key replaces
 * the first.
 */
package com.cat.corelink.notifications;

public interface NotifsConstants {

    /**
     * An int, unlike the other members, so it is not usable as an extra key.
     */
    int SERVICE_REQUEST_CODE = 9;
    String URL = "url";
    String MESSAGE = "message";
    String RELATED_DATA = "data";
    String RELATED_CLASS = "type";
    String RELATED_ID = "id";
    String EQUIPMENT = "equip";
    String END_RENTAL = "end_rental";
    String CONFIRM_END_RENTAL = "confirm_end_rental";
    String FROM_END = "from_end";
    String RENTAL_EXTENSIONS = "rental_extensions";
    String RENTAL_EXTENSIONS_APPROVED = "rental_extensions_approved";
    String RENTAL_EXTENSION_DENIED = "rental_extensions_denied";

    /**
     * Set to true on every Intent built by CatNotificationIntentManager, whatever the target
     * activity.
     */
    String FROM_NOTIFICATIONS = "from_notifications";
    String FROM_SERVICE = "from_service";
    String NOTIFICATION_ALERT = "notification_alert";

    String OPEN_REQUEST = "open_request";
    String OPEN_REQUEST_MESSAGE = "open_request_message";
    String OPEN_REQUEST_UPLOAD = "open_request_upload";

    String DECLINE_QUOTE = "decline_quote";
    String MARK_UNAVAILABLE = "mark_unavailable";
    String WORKING_ON_IT = "working_on_it";

    String RENTING_MESSAGE_RENTER = "renting_message_renter";
    String RENTING_MESSAGE_OWNER = "renting_message_owner";
    String RENTING_UPLOAD_RENTER = "renting_upload_renter";
    String RENTING_UPLOAD_OWNER = "renting_upload_owner";

    String INSPECTION_PHOTOS = "inspection_photos";
    String INSPECTION_PHOTOS_RENTER = "inspection_photos_renter";
    String INSPECTION_PHOTOS_OWNER = "inspection_photos_owner";

    String PENDING_RATING = "rental_ratings";
    String SHOW_RENTAL_DETAILS = "show_rental_detail";
    String ACTIVE_RENTAL_DETAIL = "active_rental_detail";
    String RENTAL_EXPIRATION_REMINDER = "rental_expiration_reminder";
    String RENTAL_EXPIRED = "rental_expired";
    String REQUEST_FULFILLED_RENTER = "request_fulfilled_renter";
    String REQUEST_FULFILLED_OWNER = "request_fulfilled_owner";

    String REQUESTED_MESSAGE_RENTER = "requested_message_renter";
    String REQUESTED_UPLOAD_RENTER = "requested_upload_renter";
    String RESPONDED_OPEN_REQUEST = "responded_open_request";

    String SHOW_SERVICE_EXTEND_END = "show_service_extend_end";
    String SERVICE_REQUEST = "service_request";
    String SHOW_SUPPLY_DETAILS = "show_supply_details";

    String SHOW_INSPECTION_PHOTOS = "show_inspection_photos";

    // Custom Intent extras
    String SCREEN_ID = "screen_id";
    /**
     * Carries the notification's integer fault code level.
     */
    String FAULT_CODE_LEVEL = "fault_code_level";
    String MAKE = "make";
    /**
     * CatNotificationIntentManager stores serial_number under this "serial" key, not under
     * SERIAL_NUMBER, so readers must use this same constant.
     */
    String SERIAL = "serial";
    String SERIAL_NUMBER = "serial_number";
    String NOTIFICATION_TYPE = "notification_type";
    /**
     * Holds the whole serialized CatNotificationResult.
     */
    String NOTIFICATION = "notification";
    String NOTIFICATION_FILTER = "notification_filter";

}
