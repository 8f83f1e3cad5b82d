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

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getOneWork() {
		return oneWork;
	}

	public void setOneWork(String oneWork) {
		this.oneWork = oneWork;
	}

	public String getOneWorkResult() {
		return oneWorkResult;
	}

	public void setOneWorkResult(String oneWorkResult) {
		this.oneWorkResult = oneWorkResult;
	}

	public String getTwoWork() {
		return twoWork;
	}

	public void setTwoWork(String twoWork) {
		this.twoWork = twoWork;
	}

	public String getTwoWorkResult() {
		return twoWorkResult;
	}

	public void setTwoWorkResult(String twoWorkResult) {
		this.twoWorkResult = twoWorkResult;
	}

	public String getThreeWork() {
		return threeWork;
	}

	public void setThreeWork(String threeWork) {
		this.threeWork = threeWork;
	}

	public String getThreeWorkResult() {
		return threeWorkResult;
	}

	public void setThreeWorkResult(String threeWorkResult) {
		this.threeWorkResult = threeWorkResult;
	}

	public String getFourWork() {
		return fourWork;
	}

	public void setFourWork(String fourWork) {
		this.fourWork = fourWork;
	}

	public String getFourWorkResult() {
		return fourWorkResult;
	}

	public void setFourWorkResult(String fourWorkResult) {
		this.fourWorkResult = fourWorkResult;
	}
}
