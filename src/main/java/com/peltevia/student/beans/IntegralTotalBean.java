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

	public void setScore(Double score) {
		this.score = score;
	}

	public Double getYestodayScore() {
		return yestodayScore;
	}

	public void setYestodayScore(Double yestodayScore) {
		this.yestodayScore = yestodayScore;
	}

	public Double getHistoryScore() {
		return historyScore;
	}

	public void setHistoryScore(Double historyScore) {
		this.historyScore = historyScore;
	}
}
