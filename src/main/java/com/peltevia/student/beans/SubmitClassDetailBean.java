/*
 * Describes one course in an order: its id and name, the price paid as a string and the number of
 * months bought. A list of these fills SubmitClassBean's courseRecordList.
 */
package com.peltevia.student.beans;

/**
 * One course line of an order.
 */
public class SubmitClassDetailBean {

	private String buyPrice;
	private String courseId;
	private String courseName;
	private int monthNum;

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getMonthNum() {
		return monthNum;
	}

	public void setMonthNum(int monthNum) {
		this.monthNum = monthNum;
	}
}
