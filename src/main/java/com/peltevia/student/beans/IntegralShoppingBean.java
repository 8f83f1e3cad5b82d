package com.peltevia.student.beans;

/**
 * A product of the points shop (needScore) and also one row of the exchange history (score spent, addTime).
 */
public class IntegralShoppingBean {

	private String id;
	private String goodName;
	private int needScore;
	private int score;
	private String imgUrl;
	private String addTime;

	public String getId() {
		return id;
	}

	public String getGoodName() {
		return goodName;
	}

	public int getNeedScore() {
		return needScore;
	}

	public int getScore() {
		return score;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAddTime() {
		return addTime;
	}
}
