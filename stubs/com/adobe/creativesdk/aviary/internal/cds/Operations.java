// Stand-in for the image-editor SDK's content operations summary (not in the tree).
package com.adobe.creativesdk.aviary.internal.cds;

import android.os.Parcel;
import android.os.Parcelable;

public class Operations implements Parcelable {
    private final int mTotalCount;

    public Operations(int totalCount) {
        mTotalCount = totalCount;
    }

    public int totalCount() {
        return mTotalCount;
    }

    @Override
    public String toString() {
        return "Operations{total: " + mTotalCount + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTotalCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Operations> CREATOR = new Creator<Operations>() {
        @Override
        public Operations createFromParcel(Parcel in) {
            return new Operations(in.readInt());
        }

        @Override
        public Operations[] newArray(int size) {
            return new Operations[size];
        }
    };
}
