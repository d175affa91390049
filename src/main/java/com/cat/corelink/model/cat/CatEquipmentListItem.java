/*
 * Models one equipment listing: an ownership record describing a machine, its rates and its
 * location, plus the company that lists it. Every nested type is a non-static inner class. An
 * instance therefore needs an enclosing CatEquipmentListItem, and serializing it also writes that
 * enclosing object. Images come as a PhotoItem holding a full url plus sized variants, each a
 * single-url ItemUrlSelection. PDF documents reuse that same single-url type.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class CatEquipmentListItem implements Serializable {

    public EquipmentOwnership equipment_ownership;

    public CompanyItem company;

    /**
     * Also serves as the ownership type inside CatEquipmentDetailsItem.
     */
    public class EquipmentOwnership implements Serializable {
        public int id;
        public String manufacturer;
        public String model;
        public int company_id;
        /**
         * The daily, weekly and monthly rates are ints, but the three-month, operated and
         * excess-hours rates are strings, so those must be parsed before any arithmetic.
         */
        public int daily_rate;
        public String even_more_description;
        public int weekly_rate;
        public int monthly_rate;
        public String three_month_rate;
        public String operated_rate;
        public String operated_rate_union;
        public String excess_hours_rate;
        public int equipment_model_id;
        public String availability_length;
        public String serial_no;
        public String quantity;
        public String year;
        public String description;
        /**
         * Coordinates are strings and must be parsed before use as numbers.
         */
        public String longitude;
        public String latitude;
        public boolean rent_bare;
        public boolean rent_operated;
        public String created_at;
        public String updated_at;
        public String rating;
        public String more_description;
        public String internal_notes;
        public String custom_id;
        /**
         * The hour, status and consumption figures below are also strings, not numbers.
         */
        public String idle_hours;
        public String working_hours;
        public String total_runtime_hours;
        public String runtime_hours;
        public String working_status;
        public String hour_count;
        public String address;
        public PhotoItem photo;
        public String status;
        public String company_note;
        public boolean tbd_pricing;
        public String tbd_pricing_text;
        public int region_id;
        public int subcategory_id;
        public String fuel_consumption_percentage;
        public String gallon_consumption;
        public String slider_pct;
        public boolean imported;
        public String json_received_time;
    }

    /**
     * The company that lists the equipment; parent_id is a string even though id is an int.
     */
    public class CompanyItem implements Serializable {
        public int id;
        public String tax_id;
        public String name;
        public String address;
        public String city;
        public String state;
        public String zip_code;
        public String country;
        public String parent_id;
        public String renter_rating;
        public String mra_address;
        public String mra_signature;
        public String mra_signed_at;
        public String mra_print_name;
        public String created_at;
        public String updated_at;
        public boolean partner_admin;
        public boolean vision_link_active;
        public boolean show_busy_results;
        public boolean transport_na;
        public boolean imported;
        public String address1;
        public String address2;
        public String bare_rental_pct;
        public String operated_rental_pct;
        public boolean yardclub_rental_enabled;
        public int region_id;
        public PhotoItem no_equipment_image;
        public PhotoItem equipment_logo;
        public PhotoItem header_logo;
        public PhotoItem mini_logo;
        public boolean show_service_logo;
        public PhotoItem service_logo;
        /**
         * PDFs reuse the single-url holder rather than PhotoItem, so they carry no size variants.
         */
        public ItemUrlSelection mra_pdf;
        public ItemUrlSelection insurance_certificate_pdf;
        public boolean verified;
        public boolean on_rent_reports_enabled;
        public boolean show_equipment_results;
    }

    /**
     * A full-size url plus five sized variants, each holding only its own url.
     */
    public class PhotoItem implements Serializable {
        public String url;
        public ItemUrlSelection thumb;
        public ItemUrlSelection small_square;
        public ItemUrlSelection medium;
        public ItemUrlSelection large_square;
        public ItemUrlSelection medium_fit;
    }

    public class ItemUrlSelection implements Serializable {
        public String url;
    }
}
