package com.peltevia.student.beans;

/**
 * One row of the points ranking. sex ("0" male, else female) is read as a field and must not be null.
 */
public class IntegralRankBean {

	public String sex;
	private String userName;
	private int score;
	private String imgUrl;

	public String getUserName() {
		return userName;
	}

	public int getScore() {
		return score;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
