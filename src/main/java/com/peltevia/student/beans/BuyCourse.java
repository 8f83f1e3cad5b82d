/*
 * A read-only course line: name, remark, the price kept as text and the month count as an int,
 * exposed through getters only.
 */
package com.peltevia.student.beans;

/**
 * One course line of a payment record.
 */
public class BuyCourse {

	private String remark;
	private String buyPrice;
	private String courseName;
	private int monthNum;

	public String getRemark() {
		return remark;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public String getCourseName() {
		return courseName;
	}

	public int getMonthNum() {
		return monthNum;
	}
}
