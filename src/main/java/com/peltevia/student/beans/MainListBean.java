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

	public void setId(String id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
