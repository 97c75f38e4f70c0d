/*
 * Holds the status fields every response shares: a message, a success flag and an error code.
 * After each request, BaseActivity and BaseFragment read the error code from it. Parcelable
 * support writes the three fields and reads them back in the same order.
 */
package com.ixmetra.ncf.base;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class BaseEntity implements Parcelable {
	private String errormsg;
	private Integer success;
	private String errorcode;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public Integer getSuccess() {
		return success;
	}

	public void setSuccess(Integer success) {
		this.success = success;
	}

	public boolean isSuccess() {
		// A null flag counts as failure, and only exactly 1 counts as success.
		return success != null && success == 1;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public BaseEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.errormsg);
		// writeValue keeps a null Integer intact, and the constructor below reads it back with
		// readValue in the same position.
		dest.writeValue(this.success);
		dest.writeString(this.errorcode);
	}

	protected BaseEntity(Parcel in) {
		this.errormsg = in.readString();
		this.success = (Integer) in.readValue(Integer.class.getClassLoader());
		this.errorcode = in.readString();
	}

	public static final Parcelable.Creator<BaseEntity> CREATOR = new Parcelable.Creator<BaseEntity>() {
		@Override
		public BaseEntity createFromParcel(Parcel source) {
			return new BaseEntity(source);
		}

		@Override
		public BaseEntity[] newArray(int size) {
			return new BaseEntity[size];
		}
	};
}
