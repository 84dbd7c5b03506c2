// Stand-in for the image-editor SDK's parcelable user profile of its AIDL service (not in the tree).
package com.adobe.creativesdk.aviary.internal.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;

public class IAidlAdobeAuthUserProfile implements Parcelable {
    private final String mAdobeId;
    private final String mEmail;

    public IAidlAdobeAuthUserProfile(AdobeAuthUserProfile profile) {
        mAdobeId = profile.getAdobeID();
        mEmail = profile.getEmail();
    }

    IAidlAdobeAuthUserProfile(Parcel in) {
        mAdobeId = in.readString();
        mEmail = in.readString();
    }

    public String getAdobeID() {
        return mAdobeId;
    }

    public String getEmail() {
        return mEmail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAdobeId);
        dest.writeString(mEmail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IAidlAdobeAuthUserProfile> CREATOR = new Creator<IAidlAdobeAuthUserProfile>() {
        @Override
        public IAidlAdobeAuthUserProfile createFromParcel(Parcel in) {
            return new IAidlAdobeAuthUserProfile(in);
        }

        @Override
        public IAidlAdobeAuthUserProfile[] newArray(int size) {
            return new IAidlAdobeAuthUserProfile[size];
        }
    };
}
