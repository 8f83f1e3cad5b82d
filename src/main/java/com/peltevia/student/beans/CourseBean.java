package com.peltevia.student.beans;

/**
 * A course that can be bought by the month. price is a decimal string; num, the months chosen, is set on the device.
 */
public class CourseBean {

	private String id;
	private String name;
	private String remark;
	private String price;
	private int num;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getPrice() {
		return price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
