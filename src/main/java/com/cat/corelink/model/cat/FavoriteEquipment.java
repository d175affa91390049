package com.cat.corelink.model.cat;

import java.io.Serializable;

import common.JsonName;

public class FavoriteEquipment implements Serializable {
  /**
   * Private fields are read-only from outside; their values arrive under the JsonName keys.
   */
  @JsonName("make")
  private String make;

  @JsonName("serial_number")
  private String serialNumber;

  public String getSerialNumber() {
    return serialNumber;
  }

  public String getMake() {
    return make;
  }
}
