/*
 * Login result that adds a login id and SSO cookie to the CatGenericResponse fields, and can be
 * passed between Android components as a Parcelable.
 */
package com.cat.corelink.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.cat.corelink.model.cat.CatGenericResponse;

/***
 * The response from cat login
 */
public class LoginResponse extends CatGenericResponse implements Parcelable {
    public String loginID;
    public String ssoCookie;

    public LoginResponse() {
        super();
    }

    protected LoginResponse(Parcel in) {
        super(in);
        // Reads must follow writeToParcel's order: parent fields first, then loginID, then
        // ssoCookie; swapping them mixes up the two strings.
        loginID = in.readString();
        ssoCookie = in.readString();
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.loginID);
        dest.writeString(this.ssoCookie);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
