package com.peltevia.student.beans;

/**
 * The signed order string handed to the payment SDK.
 */
public class PayInfoBean {

	private String orderStr;

	public String getOrderStr() {
		return orderStr;
	}
}
