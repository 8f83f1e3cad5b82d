/*
 * Error whose message ResultSubscriber passes unchanged to OnHttpCallBack.onFailed.
 */
package com.peltevia.student.net;

/**
 * 数据异常
 */
public class DataThrowable extends Throwable {

	public DataThrowable(String message) {
		super(message);
	}
}
