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

	public String getCourseName() {
		return courseName;
	}
}
