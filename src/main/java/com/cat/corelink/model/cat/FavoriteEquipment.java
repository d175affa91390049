package com.cat.corelink.model.cat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class FavoriteEquipment implements Serializable {
  /**
   * Private fields are read-only from outside; their values arrive under the SerializedName keys.
   */
  @SerializedName("make")
  private String make;

  @SerializedName("serial_number")
  private String serialNumber;

  public String getSerialNumber() {
    return serialNumber;
  }

  public String getMake() {
    return make;
  }
}
