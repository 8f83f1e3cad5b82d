package com.peltevia.student.beans;

/**
 * A trial course that can be booked; id is a number.
 */
public class SubscribeCourseBean {

	private Double id;
	private String courseName;

	public Double getId() {
		return id;
	}

	public void setId(Double id) {
		this.id = id;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
}
