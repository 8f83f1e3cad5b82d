/*
 * Carries one attendance record as text: its time and four item names, each with its own result.
 * Only getters exist, so the values are filled from outside the class and then read by the
 * attendance list.
 */
package com.peltevia.student.beans;

/**
 * One attendance record: its time and four (item, result) pairs.
 */
public class AttanceBean {

	private String addTime;
	private String oneWork;
	private String oneWorkResult;
	private String twoWork;
	private String twoWorkResult;
	private String threeWork;
	private String threeWorkResult;
	private String fourWork;
	private String fourWorkResult;

	public String getAddTime() {
		return addTime;
	}

	public String getOneWork() {
		return oneWork;
	}

	public String getOneWorkResult() {
		return oneWorkResult;
	}

	public String getTwoWork() {
		return twoWork;
	}

	public String getTwoWorkResult() {
		return twoWorkResult;
	}

	public String getThreeWork() {
		return threeWork;
	}

	public String getThreeWorkResult() {
		return threeWorkResult;
	}

	public String getFourWork() {
		return fourWork;
	}

	public String getFourWorkResult() {
		return fourWorkResult;
	}
}
