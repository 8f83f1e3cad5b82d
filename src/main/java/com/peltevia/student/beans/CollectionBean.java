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

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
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

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
