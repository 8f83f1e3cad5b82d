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

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public int getNeedScore() {
		return needScore;
	}

	public void setNeedScore(int needScore) {
		this.needScore = needScore;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
