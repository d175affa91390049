/*
 * Holds a Bing geocode response and turns its first match into the app's Address model. getAddress
 * reads only the first resource of the first resource set and returns null when there is no set,
 * the set has no resources, or the resource carries no address data. The nested static classes
 * mirror the response's field layout and are read directly through package-private fields.
 */
package com.cat.corelink.model.bing;

import com.cat.corelink.model.Address;

import java.io.Serializable;
import java.util.List;

/**
 * Model for Bing Geocode Response.
 */
public class GeocodingResponse implements Serializable {

    public Address getAddress(){

        // Only index 0 is used at each level, so any further sets or resources are ignored.
        if(resourceSets != null && !resourceSets.isEmpty()){
            ResourceSet set = resourceSets.get(0);
            if(!set.resources.isEmpty()) {

                Resource resource = set.resources.get(0);
                if(resource.address != null) {

                    com.cat.corelink.model.Address address = new com.cat.corelink.model.Address();
                    address.setFormattedAddress(resource.address.formattedAddress);
                    address.setStreet(resource.address.addressLine);
                    address.setCity(resource.address.locality);
                    address.setState(resource.address.adminDistrict);
                    address.setZipcode(resource.address.postalCode);
                    address.setCountryCode(resource.address.countryRegionIso2);
                    // The coordinates array is read as latitude at index 0 and longitude at index
                    // 1, e.g. [47.6, -122.3] gives latitude 47.6 and longitude -122.3.
                    address.setLatitude(resource.point.coordinates[0]);
                    address.setLongitude(resource.point.coordinates[1]);
                    return address;
                }
            }
        }

        return null;
    }

    List<ResourceSet> resourceSets;

    public static class ResourceSet {
        /**
         * estimatedTotal is not consulted by getAddress.
         */
        int estimatedTotal;
        List<Resource> resources;
    }

    public static class Resource {
        String name;
        Point point;
        AddressData address;
    }

    public static class Point {
        double [] coordinates;
    }

    /**
     * adminDistrict2 and countryRegion are not copied into the Address; only the ISO2 country code
     * is used.
     */
    public static class AddressData {
        String formattedAddress;
        String addressLine;
        String adminDistrict;
        String adminDistrict2;
        String countryRegion;
        String countryRegionIso2;
        String locality;
        String postalCode;
    }
}
