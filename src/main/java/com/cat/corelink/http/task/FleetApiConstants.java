package com.cat.corelink.http.task;

import com.cat.corelink.http.BaseApiConstants;
import com.cat.corelink.model.internal.ResourceType;

public class FleetApiConstants extends BaseApiConstants {
    /**
     * Full URLs for the Cloudinary image service; they do not depend on the backend base URL.
     */
    final public String CLOUDINARY_BASE_URL = host("https://api.cloudinary.com") + "/v1_1";
    final public String CLOUDINARY_RES_URL = "https://res.cloudinary.com";
    final public String CLOUDINARY_UPLOAD_SUFFIX = "image/upload";

    /**
     * The Endpoints enum determines the end point for various API requests, and also
     * stores the ResourceType.
     */
    public enum Endpoints {
        /**
         * Each endpoint string is the ResourceType's toString value, fixed once when the enum is
         * loaded.
         */
        BOOKINGS(ResourceType.BOOKINGS),
        OWNERSHIPS(ResourceType.OWNERSHIPS),
        USERS(ResourceType.USERS),
        CALL_OFF_REQUESTS(ResourceType.CALL_OFF_REQUESTS),
        CATEGORIES(ResourceType.CATEGORIES),
        COMPANIES(ResourceType.COMPANIES),
        EXTENSIONS(ResourceType.EXTENSIONS),
        INSPECTIONS(ResourceType.INSPECTIONS),
        JOBSITES(ResourceType.JOBSITES),
        JOBSITE_SUBSCRIPTIONS(ResourceType.JOBSITE_SUBSCRIPTIONS),
        MESSAGES(ResourceType.MESSAGES),
        NOTIFICATIONS(ResourceType.NOTIFICATIONS),
        NOTIFICATIONS_MARK_READ(ResourceType.MARK_NOTIFICATIONS),
        ROLES(ResourceType.ROLES),
        SERVICE_REQUESTS(ResourceType.SERVICE_REQUESTS),
        REGISTER_DEVICE(ResourceType.REGISTER_DEVICE),
        /**
         * UNREGISTER_DEVICE and MINIMUM share REGISTER_DEVICE's type, so getEndpoint returns the
         * same string for all three.
         */
        UNREGISTER_DEVICE(ResourceType.REGISTER_DEVICE),
        MINIMUM(ResourceType.REGISTER_DEVICE),
        TASKS(ResourceType.TASKS);

        /**
         * This is the ResourceType for this enum, and it is used in the constructor to create a formatted endpoint String.
         */
        private ResourceType mType;

        /**
         * This String is the formatted endpoint of this enum Endpoints object.
         */
        private String mEndpoint;

        /**
         * Represents an enum Endpoints constructor, which also initializes the ResourceType with the constructor's ResourceType parameter.
         * @param type A ResourceType enum representing the enum Endpoints type.
         */
        Endpoints(ResourceType type) {
            this.mType = type;
            mEndpoint = getFormattedEndpointForType(type);
        }

        private String getFormattedEndpointForType(ResourceType type) {
            return type.toString();
        }

        public final ResourceType getType() {
            return this.mType;
        }

        public final String getEndpoint() {
            return this.mEndpoint;
        }
    }
}
