/*
 * Holds the logged-in user's profile and appToken as parsed from login. Setters exist only for
 * appToken, score, imgUrl and birthday, so these are the only values the device can update without
 * a new object from the server.
 */
package com.peltevia.student.beans;

/**
 * The logged-in user, as the server sends it and UserInfoKeeper stores it.
 */
public class UserBean {

	private String id;
	private String appToken;
	private int score;
	private String imgUrl;
	private String userName;
	private String telphone;
	private String sex;
	/**
	 * Age is kept as text like the other profile fields, so no number is parsed here.
	 */
	private String age;
	private String birthday;
	private String school;
	private String schoolClass;

	public String getId() {
		return id;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSchool() {
		return school;
	}

	public String getSchoolClass() {
		return schoolClass;
	}
}
