/*
 * Response for adding a dealer asset with an unvalidated serial number, holding email info text
 * and a nested equipment response, made Parcelable so it can be sent in a Parcel. writeToParcel
 * and the Parcel constructor must use the same order: the string first, then the nested
 * parcelable.
 */
package com.cat.corelink.model.cat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dealer Asset Unvalidated Serial number response.
 */
public class CatAddUnvalidatedAssetResponse implements Parcelable {

    public String emailSentInfo;
    public CatUnvalidatedEquipmentResponse unvalidatedEquipment;

    protected CatAddUnvalidatedAssetResponse(Parcel in) {
        this.emailSentInfo = in.readString();
        // The nested type's class loader is passed so readParcelable can recreate the
        // CatUnvalidatedEquipmentResponse.
        this.unvalidatedEquipment = in.readParcelable(CatUnvalidatedEquipmentResponse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.emailSentInfo);
        dest.writeParcelable(this.unvalidatedEquipment, flags);
    }

    /**
     * Leaves both fields null.
     */
    public CatAddUnvalidatedAssetResponse() {}

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor and newArray returns an array of nulls.
     */
    public static final Creator<CatAddUnvalidatedAssetResponse> CREATOR = new Creator<CatAddUnvalidatedAssetResponse>() {
        @Override
        public CatAddUnvalidatedAssetResponse createFromParcel(Parcel in) {
            return new CatAddUnvalidatedAssetResponse(in);
        }

        @Override
        public CatAddUnvalidatedAssetResponse[] newArray(int size) {
            return new CatAddUnvalidatedAssetResponse[size];
        }
    };
}
