package com.peltevia.student.beans;

/**
 * One item of the home feed: type 1 is an image, 2 a video; url is relative to the server.
 */
public class MainListBean {

	private String id;
	private Integer type;
	private String url;
	private String title;

	public String getId() {
		return id;
	}

	public Integer getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
