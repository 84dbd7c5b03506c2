// Stand-in for the image-editor SDK's tool descriptor (not in the tree): a tool and its label.
package com.adobe.creativesdk.aviary.internal.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;

public final class ToolEntry implements Parcelable {
    public final ToolsFactory.Tools name;
    public final int labelResourceId;

    public ToolEntry(ToolsFactory.Tools name, int labelResourceId) {
        this.name = name;
        this.labelResourceId = labelResourceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name.name());
        dest.writeInt(labelResourceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ToolEntry> CREATOR = new Creator<ToolEntry>() {
        @Override
        public ToolEntry createFromParcel(Parcel in) {
            return new ToolEntry(ToolsFactory.Tools.valueOf(in.readString()), in.readInt());
        }

        @Override
        public ToolEntry[] newArray(int size) {
            return new ToolEntry[size];
        }
    };
}
