/*
 * Country name and abbreviation packaged as an Android Parcelable. A no-arg constructor serves
 * direct construction, and CREATOR rebuilds instances from a Parcel.
 */
package com.cat.corelink.model.cat;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryModel implements Parcelable {
  public String name;
  public String abbreviation;

  public CountryModel(){}

  protected CountryModel(Parcel in) {
    // Reads name then abbreviation, the same order writeToParcel writes them.
    name = in.readString();
    abbreviation = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(abbreviation);
  }

  public static final Creator<CountryModel> CREATOR = new Creator<CountryModel>() {
    @Override
    public CountryModel createFromParcel(Parcel in) {
      return new CountryModel(in);
    }

    @Override
    public CountryModel[] newArray(int size) {
      return new CountryModel[size];
    }
  };
}
