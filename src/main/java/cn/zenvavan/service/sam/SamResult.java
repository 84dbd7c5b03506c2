/*
 * Holds the int code and byte payload that doCommand returns, and writes and reads both through a
 * Parcel so the value can cross Binder.
 */
package cn.zenvavan.service.sam;

import android.os.Parcel;
import android.os.Parcelable;

public class SamResult implements Parcelable {

	public int code;
	public byte[] data;

	public SamResult(int code, byte[] data) {
		this.code = code;
		// A null payload becomes an empty array, so getData returns non-null for objects built by
		// this constructor.
		this.data = data == null ? new byte[0] : data;
	}

	private SamResult(Parcel source) {
		this.code = source.readInt();
		// The length comes before the array, and for zero no array follows, matching
		// writeToParcel; for example, a two-byte payload is read as length 2 and then a
		// two-element array.
		int length = source.readInt();
		if(length > 0){
			this.data = new byte[length];
			source.readByteArray(this.data);
		} else {
			this.data = new byte[0];
		}
	}

	public int getCode() {
		return code;
	}

	public byte[] getData() {
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		if(this.data != null){
			dest.writeInt(this.data.length);
			if(this.data.length > 0){
				dest.writeByteArray(this.data);				
			}
		}
	}

	public static final Parcelable.Creator<SamResult> CREATOR = new Parcelable.Creator<SamResult>() {
		@Override
		public SamResult createFromParcel(Parcel source) {
			return new SamResult(source);
		}

		@Override
		public SamResult[] newArray(int size) {
			return new SamResult[size];
		}
	};
}
