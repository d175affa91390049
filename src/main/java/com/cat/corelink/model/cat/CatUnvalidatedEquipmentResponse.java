/*
 * Carries a guid and an id as an Android Parcelable so the pair can travel through a Parcel. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.cat.corelink.model.cat;

import android.os.Parcel;
import android.os.Parcelable;

public class CatUnvalidatedEquipmentResponse implements Parcelable {
  public String guid;
  public String id;

  protected CatUnvalidatedEquipmentResponse(Parcel in) {
    // The read order must stay guid then id to match writeToParcel, or the two values land in
    // swapped fields.
    guid = in.readString();
    id = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(guid);
    dest.writeString(id);
  }

  public CatUnvalidatedEquipmentResponse() {}

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this CREATOR field to rebuild single instances and arrays from a Parcel.
   */
  public static final Creator<CatUnvalidatedEquipmentResponse> CREATOR = new Creator<CatUnvalidatedEquipmentResponse>() {
    @Override
    public CatUnvalidatedEquipmentResponse createFromParcel(Parcel in) {
      return new CatUnvalidatedEquipmentResponse(in);
    }

    @Override
    public CatUnvalidatedEquipmentResponse[] newArray(int size) {
      return new CatUnvalidatedEquipmentResponse[size];
    }
  };
}
