/*
 * Holds the outcome of a geocoding operation, either an Address or the Throwable explaining the
 * failure, and is built only through the static factories because the constructor is private.
 */
package com.cat.corelink.model;

/**
 * class wrapper to handle the result of a Geocoding operation.
 */
public class GeocodingResult {

    private Address address;
    private Throwable error;

    private GeocodingResult(Address address, Throwable error) {
        this.address = address;
        this.error = error;
    }

    public static GeocodingResult success(Address address) {
        return new GeocodingResult(address, null);
    }

    public static GeocodingResult error(Throwable error) {
        return new GeocodingResult(null, error);
    }

    /**
     * Wraps the message in a plain Throwable so that isSuccessful reports false.
     */
    public static GeocodingResult error(String error) {
        return new GeocodingResult(null, new Throwable(error));
    }

    /**
     * Success depends only on the error being null, so success(null) still counts as successful
     * while getAddress returns null.
     */
    public boolean isSuccessful() {
        return error == null;
    }

    public Address getAddress() {
        return address;
    }

}
