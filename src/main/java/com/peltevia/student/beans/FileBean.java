package com.peltevia.student.beans;

/**
 * An uploaded file: url is its path relative to the server.
 */
public class FileBean {

	private String url;

	public String getUrl() {
		return url;
	}
}
