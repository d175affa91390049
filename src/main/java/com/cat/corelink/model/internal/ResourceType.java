/*
 * Maps each API resource name to the BaseResource subclass that models it and builds the JSON keys
 * for it. toString turns the constant name into lowerCamel text, for example CALL_OFF_REQUESTS
 * becomes "callOffRequests". That text serves as the plural key and as the key in the lazily built
 * static type map. The singular key drops the final character, except for two hand-written cases,
 * and formatType converts lowerCamel text back into constant form.
 */
package com.cat.corelink.model.internal;

import com.cat.corelink.model.resource.Bookings;
import com.cat.corelink.model.resource.CallOffRequests;
import com.cat.corelink.model.resource.Categories;
import com.cat.corelink.model.resource.Companies;
import com.cat.corelink.model.resource.DeviceRegistration;
import com.cat.corelink.model.resource.Extensions;
import com.cat.corelink.model.resource.Inspections;
import com.cat.corelink.model.resource.JobsiteSubscriptions;
import com.cat.corelink.model.resource.Jobsites;
import com.cat.corelink.model.resource.Manufacturers;
import com.cat.corelink.model.resource.Messages;
import com.cat.corelink.model.resource.MinVersion;
import com.cat.corelink.model.resource.Notifications;
import com.cat.corelink.model.resource.Ownerships;
import com.cat.corelink.model.resource.Relationships;
import com.cat.corelink.model.resource.Roles;
import com.cat.corelink.model.resource.ServiceRequests;
import com.cat.corelink.model.resource.Tasks;
import com.cat.corelink.model.resource.Users;

import java.util.HashMap;

import lib.BaseResource;
import com.google.common.base.CaseFormat;

/**
 * Each type maps to the BaseResource class used for its payload. Two types can share a class, as
 * NOTIFICATIONS and MARK_NOTIFICATIONS do.
 */
public enum ResourceType {
    BOOKINGS(Bookings.class),
    CALL_OFF_REQUESTS(CallOffRequests.class),
    CATEGORIES(Categories.class),
    COMPANIES(Companies.class),
    EXTENSIONS(Extensions.class),
    INSPECTIONS(Inspections.class),
    JOBSITE_SUBSCRIPTIONS(JobsiteSubscriptions.class),
    JOBSITES(Jobsites.class),
    MESSAGES(Messages.class),
    NOTIFICATIONS(Notifications.class),
    MARK_NOTIFICATIONS(Notifications.class),
    OWNERSHIPS(Ownerships.class),
    ROLES(Roles.class),
    SERVICE_REQUESTS(ServiceRequests.class),
    USERS(Users.class),
    RELATIONSHIPS(Relationships.class),
    REGISTER_DEVICE(DeviceRegistration.class),
    UNREGISTER_DEVICE(DeviceRegistration.class),
    MINIMUM(MinVersion.class),
    MANUFACTURERS(Manufacturers.class),
    TASKS(Tasks.class);

    /**
     * Several constants share one class, so a class does not identify a single constant.
     */
    private Class<? extends BaseResource> model;

    private ResourceType(Class<? extends BaseResource> model) {
        this.model = model;
    }

    /**
     * Stays null until the first getTypeMap call, which builds it once and returns the same map on
     * every later call.
     */
    private static HashMap<String, Class<? extends BaseResource>> mTypeMap;

    private static void initModelMap() {
        mTypeMap = new HashMap<>();
        for (ResourceType type : ResourceType.values()) {
            // Each key is the lowerCamel text from toString, for example "jobsiteSubscriptions".
            // Constant names are unique, so no entry overwrites another.
            mTypeMap.put(type.toString(), type.getModel());
        }
    }

    public final Class<? extends BaseResource> getModel() {
        return model;
    }

    @Override
    public final String toString() {
        // Overriding toString changes what string concatenation and logging show for these
        // constants. name() still returns the upper-case constant name.
        return formatName(this.name());
    }

    public final String getSingularizedKey() {
        return getUnpluralizedName();
    }

    public final String getPluralizedKey() {
        return toString();
    }

    /**
     * Stripping the last character would turn "companies" into "companie" and "categories" into
     * "categorie", so those two constants return fixed words. Every other constant loses its final
     * character, for example "serviceRequests" becomes "serviceRequest".
     */
    private String getUnpluralizedName() {
        if (this == COMPANIES) {
            return "company";
        } else {
            if (this == CATEGORIES) {
                return "category";
            } else {
                String key = toString();
                return key.substring(0, key.length() - 1);
            }
        }
    }

    private static String formatName(String name) {
        // Guava's CaseFormat splits on underscores and lowercases the first word, for example
        // MARK_NOTIFICATIONS becomes "markNotifications".
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, name);
    }

    public static String formatType(String type) {
        // This is the inverse of formatName, so "callOffRequests" becomes "CALL_OFF_REQUESTS",
        // which ResourceType.valueOf can resolve.
        return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, type);
    }

    public static HashMap<String, Class<? extends BaseResource>> getTypeMap() {
        if (mTypeMap == null) {
            initModelMap();
        }
        return mTypeMap;
    }
}
