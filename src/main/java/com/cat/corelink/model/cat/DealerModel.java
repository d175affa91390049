/*
 * Dealer record that supplies the display name, phone, email and address required by IDealerInfo.
 * Missing values fall back to the default help-desk contact constants kept on CatUserModel. Most
 * fallbacks key off getDealerName, so a dealer without a valid name shows the default name, phone
 * and, when its address is incomplete, the default address.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

import o.AppUtils;

/*
 * This class contains Dealer info
 */
public class DealerModel implements Serializable, IDealerInfo {
    public String id;
    public String dealer_code;
    public ContactInfo corelink_rep;
    public AddressInfo address;
    public String created_at;
    public String updated_at;
    public String name;

    /**
     * This method and isMilton compare dealer_code case-insensitively to fixed codes; a null code
     * returns false.
     */
    public boolean isZeppelin() {
      return "L240".equalsIgnoreCase(dealer_code);
    }

    public boolean isMilton() {
      return "B420".equalsIgnoreCase(dealer_code);
    }

    @Override
    public String getDealerName() {
      // Falls back to the default name whenever AppUtils.checkIfValid returns null for name.
      return AppUtils.checkIfValid(name) == null ? CatUserModel.DEFAULT_DEALER_NAME : name;
    }

    @Override
    public String getAssetName() {
      return "";
    }

    @Override
    public String getPhone() {
        // The default phone wins whenever the resolved name equals the default name, ignoring
        // case, even if corelink_rep has a phone. Otherwise, a null rep gives null.
        return CatUserModel.DEFAULT_DEALER_NAME.equalsIgnoreCase(getDealerName()) ?
            CatUserModel.DEFAULT_PHONE :
            corelink_rep == null ? null : corelink_rep.phone;
    }

    @Override
    public String getEmail() {
        return corelink_rep == null || corelink_rep.email == null ? null : corelink_rep.email;
    }

    @Override
    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        // If address1, city or zip is null, the method returns early: the default-named dealer
        // gets the multi-line default address and any other dealer gets an empty string. State may
        // be null.
        if ((address == null) || (address.address1 == null)
                || (address.city == null) || (address.zip == null)) {
            return CatUserModel.DEFAULT_DEALER_NAME.equalsIgnoreCase(getDealerName()) ?
                CatUserModel.DEFAULT_DEALER_ADDRESS : "";
        }
        // compose address display, begin with address
        if (address == null || AppUtils.checkIfValid(address.address1) == null) {
            // do not append an address if none exist
        } else { // Address 1 exists
            sb.append(address.address1);
        }
        if (address == null || AppUtils.checkIfValid(address.city) == null) {
            // The newline is added in both branches, so even without a valid city there is a line
            // break after address1.
            sb.append("\n"); // do not append city if none exists
        } else { // if existing city, new line after address data and add city/city separator.
            sb.append("\n");
            sb.append(address.city).append(", ");
        }
        // If checkIfValid accepts each value, address1 12 Oak Rd, city Springfield, state ST and
        // zip 00000 produce "12 Oak Rd\nSpringfield, ST 00000". A rejected state drops only "ST ".
        if (AppUtils.checkIfValid(address.state) != null) {
            sb.append(address.state).append(" ");
        }
        if (AppUtils.checkIfValid(address.zip) != null) {
            sb.append(address.zip);
        }
        return sb.toString();
    }


}
