/*
 * Holds one appraisal record: star ratings and remarks for attendance and for work, plus teacher,
 * time, week and flag fields. It is Parcelable so it can be written into and restored from a
 * Parcel. writeToParcel and the Parcel constructor walk the twelve fields in the same order, and
 * CREATOR hands the Parcel to that constructor, so the two lists must change together.
 */
package com.peltevia.student.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AppraiseBean implements Parcelable {

	private Long id;
	private Integer userId;
	private Integer attendStar;
	private String attendRemark;
	private Integer jobStar;
	private String jobRemark;
	private Integer teacherId;
	private String addTime;
	private Integer isDelete;
	private Integer monthWeek;
	private Integer isAppraise;
	private String teacherName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getAttendStar() {
		return attendStar;
	}

	public void setAttendStar(Integer attendStar) {
		this.attendStar = attendStar;
	}

	public String getAttendRemark() {
		return attendRemark;
	}

	public void setAttendRemark(String attendRemark) {
		this.attendRemark = attendRemark;
	}

	public Integer getJobStar() {
		return jobStar;
	}

	public void setJobStar(Integer jobStar) {
		this.jobStar = jobStar;
	}

	public String getJobRemark() {
		return jobRemark;
	}

	public void setJobRemark(String jobRemark) {
		this.jobRemark = jobRemark;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public Integer getMonthWeek() {
		return monthWeek;
	}

	public void setMonthWeek(Integer monthWeek) {
		this.monthWeek = monthWeek;
	}

	public Integer getIsAppraise() {
		return isAppraise;
	}

	public void setIsAppraise(Integer isAppraise) {
		this.isAppraise = isAppraise;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Boxed numbers go through writeValue, which tags each value with its type and keeps null;
		// Strings use writeString, which also keeps null. This sequence is the order the Parcel
		// constructor must read back.
		dest.writeValue(this.id);
		dest.writeValue(this.userId);
		dest.writeValue(this.attendStar);
		dest.writeString(this.attendRemark);
		dest.writeValue(this.jobStar);
		dest.writeString(this.jobRemark);
		dest.writeValue(this.teacherId);
		dest.writeString(this.addTime);
		dest.writeValue(this.isDelete);
		dest.writeValue(this.monthWeek);
		dest.writeValue(this.isAppraise);
		dest.writeString(this.teacherName);
	}

	/**
	 * No-arg constructor, for building a bean field by field with the setters.
	 */
	public AppraiseBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. Swapping two lines would
	 * put, say, the jobRemark text into attendRemark, or make a cast fail when a Long tag meets an
	 * Integer cast.
	 */
	protected AppraiseBean(Parcel in) {
		// readValue rebuilds the value from its type tag, so a Long written above comes back as a
		// Long (or null) and the cast holds.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.attendStar = (Integer) in.readValue(Integer.class.getClassLoader());
		this.attendRemark = in.readString();
		this.jobStar = (Integer) in.readValue(Integer.class.getClassLoader());
		this.jobRemark = in.readString();
		this.teacherId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.addTime = in.readString();
		this.isDelete = (Integer) in.readValue(Integer.class.getClassLoader());
		this.monthWeek = (Integer) in.readValue(Integer.class.getClassLoader());
		this.isAppraise = (Integer) in.readValue(Integer.class.getClassLoader());
		this.teacherName = in.readString();
	}

	/**
	 * Android calls createFromParcel to rebuild one bean, and newArray to allocate a typed array
	 * when unparcelling several.
	 */
	public static final Parcelable.Creator<AppraiseBean> CREATOR = new Parcelable.Creator<AppraiseBean>() {
		@Override
		public AppraiseBean createFromParcel(Parcel source) {
			return new AppraiseBean(source);
		}

		@Override
		public AppraiseBean[] newArray(int size) {
			return new AppraiseBean[size];
		}
	};
}
