package com.peltevia.student.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home banner and the page it opens (cmsUrl, relative to the server); imgUrl is its picture.
 * Parcelable: WebActivity gets it as extra "AD".
 */
public class BannerBean implements Parcelable {

	private String id;
	private String title;
	private String content;
	private String cmsUrl;
	private String imgUrl;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCmsUrl() {
		return cmsUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor.
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeString(this.cmsUrl);
		dest.writeString(this.imgUrl);
	}

	public BannerBean() {
	}

	protected BannerBean(Parcel in) {
		this.id = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		this.cmsUrl = in.readString();
		this.imgUrl = in.readString();
	}

	public static final Parcelable.Creator<BannerBean> CREATOR = new Parcelable.Creator<BannerBean>() {
		@Override
		public BannerBean createFromParcel(Parcel source) {
			return new BannerBean(source);
		}

		@Override
		public BannerBean[] newArray(int size) {
			return new BannerBean[size];
		}
	};
}
