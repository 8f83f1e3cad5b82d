/*
 * Read-only holder for a teacher's photo URL, remark and name, filled from getTeacherInfoList
 * replies.
 */
package com.peltevia.student.beans;

/**
 * One teacher of the teacher list.
 */
public class TeacherInfoBean {

	private String imgUrl;
	private String teacherRemark;
	private String userName;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTeacherRemark() {
		return teacherRemark;
	}

	public String getUserName() {
		return userName;
	}
}
