/*
 * Collects sign-up form data (personal and company details, credentials, dealer details, business
 * address, country and fleet serial numbers) and moves it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in one fixed sequence, with
 * the nested CountryModel as the thirteenth entry.
 */
package com.cat.corelink.model.cat;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateAccountModel implements Parcelable {
  public String firstName;
  public String lastName;
  public String company;
  public String emailAddress;
  public String phone;
  public String emailOrCWSId;
  public String password;
  public String dealerCode;
  public String parentDealerCode;
  public String dealerEmail;
  public String dealerLocationType;
  public String businessAddress;
  public CountryModel countryModel;
  public String fleetSerialNumbers;

  public CreateAccountModel() {}

  protected CreateAccountModel(Parcel in) {
    // Field order must match writeToParcel exactly, so a new field has to be inserted at the same
    // position in both methods.
    firstName = in.readString();
    lastName = in.readString();
    company = in.readString();
    emailAddress = in.readString();
    phone = in.readString();
    emailOrCWSId = in.readString();
    password = in.readString();
    dealerCode = in.readString();
    parentDealerCode = in.readString();
    dealerEmail = in.readString();
    dealerLocationType = in.readString();
    businessAddress = in.readString();
    // Passing CountryModel's class loader lets the Parcel resolve that class when reading back the
    // nested value.
    countryModel = in.readParcelable(CountryModel.class.getClassLoader());
    fleetSerialNumbers = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(firstName);
    dest.writeString(lastName);
    dest.writeString(company);
    dest.writeString(emailAddress);
    dest.writeString(phone);
    dest.writeString(emailOrCWSId);
    dest.writeString(password);
    dest.writeString(dealerCode);
    dest.writeString(parentDealerCode);
    dest.writeString(dealerEmail);
    dest.writeString(dealerLocationType);
    dest.writeString(businessAddress);
    // Writes the country as a nested Parcelable and passes the same flags on.
    dest.writeParcelable(countryModel, flags);
    dest.writeString(fleetSerialNumbers);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<CreateAccountModel> CREATOR = new Creator<CreateAccountModel>() {
    @Override
    public CreateAccountModel createFromParcel(Parcel in) {
      return new CreateAccountModel(in);
    }

    @Override
    public CreateAccountModel[] newArray(int size) {
      return new CreateAccountModel[size];
    }
  };
}
