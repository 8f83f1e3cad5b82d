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

	public int getScoreType() {
		return scoreType;
	}

	public int getScore() {
		return score;
	}
}
