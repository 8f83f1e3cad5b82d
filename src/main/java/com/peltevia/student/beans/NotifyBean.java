package com.peltevia.student.beans;

/**
 * A push received for a class (msgType as pushed), made by the push receiver for the class screen.
 */
public class NotifyBean {

	private Integer msgType;
	private boolean show;
	private String classId;

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
}
