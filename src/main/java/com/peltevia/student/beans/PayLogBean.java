/*
 * Holds one payment record from getMyPayRecordList. Only status has a setter, so the device can
 * change a record's state in place while every other field stays as parsed.
 */
package com.peltevia.student.beans;

import java.util.List;

/**
 * One payment record: status 0 waiting, 1 paid, 2 cancelled.
 */
public class PayLogBean {

	private String addTime;
	private String actualPrice;
	private List<BuyCourse> courseRecordList;
	/**
	 * Holds one of the codes 0, 1 or 2, and setStatus can move a record between them without a new
	 * request.
	 */
	private int status;
	private String orderNum;
	private int payType;

	public String getAddTime() {
		return addTime;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public List<BuyCourse> getCourseRecordList() {
		return courseRecordList;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public int getPayType() {
		return payType;
	}
}
