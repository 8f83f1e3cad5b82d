/*
 * Gathers an order before it is sent: the chosen course lines, three price strings, level, pay
 * type, user id, coupon and token. The whole object is serialized as the addOrder body, and the
 * reply is parsed as a PayInfoBean, not as this type.
 */
package com.peltevia.student.beans;

import java.util.List;

/**
 * The order that ChooseClassActivity sends to addOrder, as JSON.
 */
public class SubmitClassBean {

	private List<SubmitClassDetailBean> courseRecordList;
	/**
	 * Prices are strings, so nothing is rounded here and the server receives exactly the caller's
	 * formatting.
	 */
	private String actualPrice;
	private String discount;
	private String totalPrice;
	private int level;
	private int payType;
	private String userId;
	private CouponBean coupon;
	private String token;

	public List<SubmitClassDetailBean> getCourseRecordList() {
		return courseRecordList;
	}

	public void setCourseRecordList(List<SubmitClassDetailBean> courseRecordList) {
		this.courseRecordList = courseRecordList;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public CouponBean getCoupon() {
		return coupon;
	}

	public void setCoupon(CouponBean coupon) {
		this.coupon = coupon;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
