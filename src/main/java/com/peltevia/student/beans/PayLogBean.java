package com.peltevia.student.beans;

import java.util.List;

/**
 * One payment record: status 0 waiting, 1 paid, 2 cancelled.
 */
public class PayLogBean {

	private String addTime;
	private String actualPrice;
	private List<BuyCourse> courseRecordList;
	private int status;
	private String orderNum;
	private int payType;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public List<BuyCourse> getCourseRecordList() {
		return courseRecordList;
	}

	public void setCourseRecordList(List<BuyCourse> courseRecordList) {
		this.courseRecordList = courseRecordList;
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

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}
