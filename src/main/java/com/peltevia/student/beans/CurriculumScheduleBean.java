/*
 * Holds one timetable lesson as read-only strings: the lesson name, classroom, grade, class, tag,
 * weekday time, and the teacher's name and head image url. Only getters exist, so the values are
 * filled from outside.
 */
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

	public String getName() {
		return name;
	}

	public String getClassroom() {
		return classroom;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getGrade() {
		return grade;
	}

	public String getClassName() {
		return className;
	}

	public String getTag() {
		return tag;
	}

	public String getWeekdayTime() {
		return weekdayTime;
	}
}
