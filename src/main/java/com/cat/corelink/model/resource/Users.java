package com.cat.corelink.model.resource;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.user.IUser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lib.ClientOnly;
import lib.JsonName;
import lib.ResourceEntry;
import lib.ResourceType;

/**
 * User resource, bound to the "users" type, that also serves as the IUser implementation.
 */
@ResourceType("users")
public class Users extends GenericModelResource implements IUser {


    public String name;
    public String email;
    public String phone;
    public String position;
    @JsonName("roleId")
    public int role_id;
    @JsonName("roleName")
    public String role_name;
    @JsonName("companyName")
    public String company_name;
    @JsonName("companyId")
    public int company_id;
    /**
     * Preference entries are kept as raw ResourceEntry values, not NotifSetting objects.
     */
    @JsonName("notificationPreferences")
    private Map<String, ResourceEntry> notification_preferences;
    @JsonName("encryptedPassword")
    public String encrypted_password;
    @JsonName("passwordDigest")
    public String password_digest;
    @JsonName("oldPassword")
    public String old_password;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;

    /**
     * Set on the client only.
     */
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

    /**
     * Always returns null, so callers must handle a null map.
     */
    @Override
    public Map<String, PL161DataModel> getWorkToolMap() {
        return null;
    }

    /**
     * Ignores the given list. Nothing is stored.
     */
    @Override
    public void setEquipment(final List<CatAssetModel> catAssetModels) {

    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to a Users object.
     */
    public class NotifSetting implements Serializable {
        public boolean email;
        public boolean text;
        public boolean mobile;
        /**
         * The title is transient and is dropped by Java serialization.
         */
        public transient String title;
        public String instructions;
    }
}
