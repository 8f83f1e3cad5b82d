package com.peltevia.student.beans;

/**
 * One collected item. collectId is the id of the content, source where it comes from (1 teacher video, 2 chat, 3 weekly content, 4 home feed), type 2 a video.
 */
public class CollectionBean {

	private String collectId;
	private Integer source;
	private Integer type;
	private String url;
	private String title;
	private String addTime;

	public String getCollectId() {
		return collectId;
	}

	public Integer getSource() {
		return source;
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

	public String getAddTime() {
		return addTime;
	}
}
