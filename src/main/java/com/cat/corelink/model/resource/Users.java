/*
 * Gson-mapped user account with profile, role and company fields, implementing IUser. getName and
 * getEmail return the stored fields. getWorkToolMap returns null and setEquipment stores nothing,
 * so this type holds no work tool or equipment state. NotifSetting describes the delivery channels
 * for one notification preference.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.user.IUser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lib.ClientOnly;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import lib.ResourceType;

@ResourceType("users")
public class Users extends GenericModelResource implements IUser {


    public String name;
    public String email;
    public String phone;
    public String position;
    @SerializedName("roleId")
    public int role_id;
    @SerializedName("roleName")
    public String role_name;
    @SerializedName("companyName")
    public String company_name;
    @SerializedName("companyId")
    public int company_id;
    /**
     * Preference entries are kept as raw JsonElement values, not NotifSetting objects.
     */
    @SerializedName("notificationPreferences")
    private Map<String, JsonElement> notification_preferences;
    @SerializedName("encryptedPassword")
    public String encrypted_password;
    @SerializedName("passwordDigest")
    public String password_digest;
    @SerializedName("oldPassword")
    public String old_password;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;

    @ClientOnly
    public boolean isLogin;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Map<String, PL161DataModel> getWorkToolMap() {
        // Callers get null here, not an empty map.
        return null;
    }

    @Override
    public void setEquipment(final List<CatAssetModel> catAssetModels) {

    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing Users. Because title is
     * transient, both Gson and Java serialization skip it.
     */
    public class NotifSetting implements Serializable {
        public boolean email;
        public boolean text;
        public boolean mobile;
        public transient String title;
        public String instructions;
    }
}
