/*
 * Holds the list Gson reads from the "favorites" JSON key; getFavorites returns that stored list
 * itself, not a copy.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FavoriteEquipmentResponse implements Serializable {

    @SerializedName("favorites")
    private List<FavoriteEquipment> favorites;

    public List<FavoriteEquipment> getFavorites() {
        return favorites;
    }
}
