package com.peltevia.student.beans;

/**
 * The user's current points, as getUserTotalIntegral sends them.
 */
public class IntegralBean {

	private int score;

	public int getScore() {
		return score;
	}
}
