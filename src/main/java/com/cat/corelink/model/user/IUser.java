/*
 * Serializable user view exposing id, email, name, a mutable map of PL161 work tools by key, and
 * an equipment setter.
 */
package com.cat.corelink.model.user;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IUser extends Serializable {

    String getId();
    String getEmail();
    String getName();
    Map<String, PL161DataModel> getWorkToolMap();
    void setEquipment(List<CatAssetModel> equipment);
}
