/*
 * Request callback: a typed result on success, or a display message on failure.
 */
package com.peltevia.student.net;

public interface OnHttpCallBack<T> {

	void onSuccessful(T result);

	void onFailed(String msg);
}
