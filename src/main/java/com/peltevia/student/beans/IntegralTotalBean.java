package com.peltevia.student.beans;

/**
 * Points totals of the user: current, gained yesterday and gained in all. Any of them may be absent.
 */
public class IntegralTotalBean {

	private Double score;
	private Double yestodayScore;
	private Double historyScore;

	public Double getScore() {
		return score;
	}

	public Double getYestodayScore() {
		return yestodayScore;
	}

	public Double getHistoryScore() {
		return historyScore;
	}
}
