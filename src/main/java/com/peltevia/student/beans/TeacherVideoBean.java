/*
 * Carries the six strings a player screen needs: id, url, title, time added, teacher name and
 * teacher image. Items from getTeacherVideoList arrive filled. Setters for id, url and title let
 * other sources be mapped in, and addTime, userName and teacherImg then stay null. Parcel support
 * writes and reads all six strings in one fixed order.
 */
package com.peltevia.student.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video to play: a teacher video, or one built from a feed item, a message or a collection.
 * Parcelable: PlayVideoActivity gets it as extra "video".
 */
public class TeacherVideoBean implements Parcelable {

	private String id;
	private String url;
	private String title;
	private String addTime;
	private String userName;
	private String teacherImg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getUserName() {
		return userName;
	}

	public String getTeacherImg() {
		return teacherImg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor.
		dest.writeString(this.id);
		dest.writeString(this.url);
		dest.writeString(this.title);
		dest.writeString(this.addTime);
		dest.writeString(this.userName);
		dest.writeString(this.teacherImg);
	}

	public TeacherVideoBean() {
	}

	/**
	 * Must read in writeToParcel's order, because a mismatch shifts every later value; title would
	 * land in addTime, for example.
	 */
	protected TeacherVideoBean(Parcel in) {
		this.id = in.readString();
		this.url = in.readString();
		this.title = in.readString();
		this.addTime = in.readString();
		this.userName = in.readString();
		this.teacherImg = in.readString();
	}

	/**
	 * Android looks up this static field to rebuild the bean from the "video" extra.
	 */
	public static final Parcelable.Creator<TeacherVideoBean> CREATOR = new Parcelable.Creator<TeacherVideoBean>() {
		@Override
		public TeacherVideoBean createFromParcel(Parcel source) {
			return new TeacherVideoBean(source);
		}

		@Override
		public TeacherVideoBean[] newArray(int size) {
			return new TeacherVideoBean[size];
		}
	};
}
