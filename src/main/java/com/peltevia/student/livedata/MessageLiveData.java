/*
 * Single shared LiveData that passes Message objects to observers only while one is active, and
 * clears its value once none is.
 */
package com.peltevia.student.livedata;

import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;
import android.util.Log;

import com.peltevia.student.beans.Message;

public class MessageLiveData extends LiveData<Message> {

	private static MessageLiveData sInstance;
	private boolean                hasObserver = false;

	private MessageLiveData() {

	}

	@MainThread
	public static MessageLiveData get() {
		if (sInstance == null) {
			sInstance = new MessageLiveData();
		}
		return sInstance;
	}

	public void setMessageData(Message message) {
		// A message that arrives with no active observer is dropped, not kept for later.
		if (hasObserver) {
			postValue(message);
		}
	}

	@Override
	protected void onActive() {
		Log.i("LIVEDATA", "监听增加");
		hasObserver = true;
	}

	@Override
	protected void onInactive() {
		Log.i("LIVEDATA", "监听移除");
		hasObserver = false;
		// Clearing the value stops a later observer from receiving a stale message when it becomes
		// active.
		postValue(null);
	}

}
