package com.peltevia.student.beans;

/**
 * The latest app version: value is compared with the installed version code.
 */
public class UpdateBean {

	private int value;

	public int getValue() {
		return value;
	}
}
