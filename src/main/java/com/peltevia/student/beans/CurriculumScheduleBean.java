package com.peltevia.student.beans;

/**
 * One lesson of the timetable.
 */
public class CurriculumScheduleBean {

	private String teacherHeadUrl;
	private String name;
	private String classroom;
	private String teacherName;
	private String grade;
	private String className;
	private String tag;
	private String weekdayTime;

	public String getTeacherHeadUrl() {
		return teacherHeadUrl;
	}

	public void setTeacherHeadUrl(String teacherHeadUrl) {
		this.teacherHeadUrl = teacherHeadUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassroom() {
		return classroom;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getWeekdayTime() {
		return weekdayTime;
	}

	public void setWeekdayTime(String weekdayTime) {
		this.weekdayTime = weekdayTime;
	}
}
