package com.peltevia.student.beans;

/**
 * The envelope of every server answer. code 200 is success, 300 "not logged in", any other an error
 * whose message is shown. count is the total of a paged list, page the page answered.
 */
public class BaseBean<T> {

	private int code;
	private String message;
	private T data;
	private int count;
	private int page;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public int getCount() {
		return count;
	}

	public int getPage() {
		return page;
	}
}
