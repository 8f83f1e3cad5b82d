package com.peltevia.student.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon of the user: money is taken off the price. A coupon without id stands for "no coupon".
 * isCheck is set on the device. Parcelable: CouponActivity returns it as extra "coupon".
 */
public class CouponBean implements Parcelable {

	private String id;
	private String userId;
	private String name;
	private int money;
	private boolean isCheck;

	public String getId() {
		return id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public int getMoney() {
		return money;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor.
		dest.writeString(this.id);
		dest.writeString(this.userId);
		dest.writeString(this.name);
		dest.writeInt(this.money);
		dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
	}

	public CouponBean() {
	}

	protected CouponBean(Parcel in) {
		this.id = in.readString();
		this.userId = in.readString();
		this.name = in.readString();
		this.money = in.readInt();
		this.isCheck = in.readByte() != 0;
	}

	public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
		@Override
		public CouponBean createFromParcel(Parcel source) {
			return new CouponBean(source);
		}

		@Override
		public CouponBean[] newArray(int size) {
			return new CouponBean[size];
		}
	};
}
