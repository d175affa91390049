/*
 * Holds one characteristic notification, meaning the raw payload bytes and the UUID of the
 * characteristic they came from, and lets it travel inside a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, byte array first and then string, or the
 * reading side gets mismatched data.
 */
package com.cat.corelink.ss.csmw_ble.data_model.NotificationModel;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationData implements Parcelable {

    public static final Parcelable.Creator<NotificationData> CREATOR
            = new Parcelable.Creator<NotificationData>() {
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
    private byte[] notificationDataBytes;
    private String characteristicUUID;

    public String getCharacteristicUUID() {
        return characteristicUUID;
    }

    public void setCharacteristicUUID(String characteristicUUID) {
        this.characteristicUUID = characteristicUUID;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this object.
     */
    public byte[] getNotificationDataBytes() {
        return notificationDataBytes;
    }

    public void setNotificationDataBytes(byte[] notificationDataBytes) {
        this.notificationDataBytes = notificationDataBytes;
    }

    public NotificationData() {
    }

    protected NotificationData(Parcel in) {
        // createByteArray returns null when a null array was written, so a missing payload
        // survives the round trip.
        notificationDataBytes = in.createByteArray();
        characteristicUUID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(notificationDataBytes);
        dest.writeString(characteristicUUID);
    }
}
