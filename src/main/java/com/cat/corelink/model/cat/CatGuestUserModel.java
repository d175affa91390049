/*
 * Holds a guest's contact details, card image url and question as an IUser that has no id, no work
 * tool map and no equipment.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.user.IUser;

import java.util.List;
import java.util.Map;

public class CatGuestUserModel implements IUser {

    public String name;
    public String email;
    public String company;
    public String contact_email;
    public String phone;
    public String zip;
    public String card_image_url;
    public String question;

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Map<String,PL161DataModel> getWorkToolMap() {
        return null;
    }

    /**
     * Ignores the list it is given, so a guest never holds equipment.
     */
    @Override
    public void setEquipment(List<CatAssetModel> equipment) {
    }
}
