/*
 * Plain Serializable holder for one address: a ready-made display line, its separate parts, a
 * country code and a position. It does no validation or formatting of its own.
 */
package com.cat.corelink.model;

import java.io.Serializable;

/**
 * A geocoded address with its position.
 */
public class Address implements Serializable {

    /**
     * formattedAddress is stored as given and is not rebuilt from street, city, state and zipcode,
     * so setting those parts leaves it unchanged.
     */
    private String formattedAddress;
    private String street;
    private String city;
    private String state;
    private String zipcode;
    private String countryCode;
    /**
     * Latitude and longitude are primitive doubles, so an address whose position was never set
     * reads as 0.0, 0.0 rather than as absent.
     */
    private double latitude;
    private double longitude;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
