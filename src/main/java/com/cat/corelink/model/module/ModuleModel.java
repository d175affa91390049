/*
 * Stores a module's type, payload, timestamp and asset identity in plain fields. These are either
 * set by subclasses after the type-only constructor or copied from another IModule. Dates are
 * formatted from, and parsed into, the millisecond timestamp with Joda-Time.
 */
package com.cat.corelink.model.module;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;

import org.joda.time.DateTime;

public class ModuleModel<T> implements Serializable, IModule<T> {

    protected ModuleType type;
    public T data;
    public long timestamp;

    public boolean utilization;
    public boolean faults;

    protected String id;
    public String make;
    public String model;
    public String serial;

    @Override
    public ModuleType getType() {
        return type;
    }

    @Override
    public T getData() {
        return data;
    }

    public ModuleModel( ModuleType type ) {
        this.type = type;
    }

    /**
     * Copies field values from the given module; data is the same reference, so changes to a
     * mutable payload show in both.
     */
    public ModuleModel( IModule<T> module ) {
        this.type = module.getType();
        this.data = module.getData();
        this.id = module.getId();
        this.timestamp = module.getTimestamp();
        this.make = module.getMake();
        this.model = module.getModel();
        this.serial = module.getSerial();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getMake() {
        return make;
    }

    @Override
    public String getSerial() {
        return serial;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDate() {
        // Formats the millisecond timestamp as month/day/year in the default time zone.
        return new DateTime( timestamp ).toString("MM/dd/yyyy");
    }

    @Override
    public void setCreatedDate( String date ) {
        // Joda parses the string as ISO 8601 and throws IllegalArgumentException on other text;
        // the original string is not kept.
        timestamp = new DateTime( date ).getMillis();
    }

    @Override
    public String getCreatedDate() {
        return getDate();
    }

    @Override
    public int compareTo( ITimestampedResource compare ) {
        if( compare instanceof IModule) {
            // Against another IModule only this module's type counts: with 15 types UTILIZATION
            // gives 15 and UNKNOWN gives 1.
            return ModuleType.values().length - this.getType().ordinal();
        }
        return (int) (timestamp - compare.getTimestamp());
    }

    @Override
    public String getLastReportedDate() {
        return null;
    }

    @Override
    public String getUpdatedDate() {
        return null;
    }

    @Override
    public void setLastReportedDate(String date) {

    }

    @Override
    public void setUpdatedDate(String date) {

    }

}
