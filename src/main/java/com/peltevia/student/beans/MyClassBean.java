package com.peltevia.student.beans;

/**
 * A class of the student: id is the class id, userId its teacher. isSelect, isHasNewMsg and msgType
 * are set on the device.
 */
public class MyClassBean {

	private String id;
	private String userId;
	private String departmentName;
	private boolean isSelect;
	private boolean isHasNewMsg;
	private Integer msgType;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public boolean isHasNewMsg() {
		return isHasNewMsg;
	}

	public void setHasNewMsg(boolean hasNewMsg) {
		isHasNewMsg = hasNewMsg;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
}
