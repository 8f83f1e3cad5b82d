package com.peltevia.student.beans;

/**
 * One row of the points history: scoreType 1 is a gain, any other a spend; score is unsigned.
 */
public class IntegralDetailBean {

	private String desc;
	private int scoreType;
	private int score;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getScoreType() {
		return scoreType;
	}

	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
