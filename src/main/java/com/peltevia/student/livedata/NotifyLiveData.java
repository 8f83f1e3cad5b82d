/*
 * Single shared LiveData carrying NotifyBean values; the value is reset to null when no observer
 * is active.
 */
package com.peltevia.student.livedata;

import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;

import com.peltevia.student.beans.NotifyBean;

public class NotifyLiveData extends LiveData<NotifyBean> {

	private static NotifyLiveData sInstance;

	@MainThread
	public static NotifyLiveData get() {
		if (sInstance == null) {
			sInstance = new NotifyLiveData();
		}
		return sInstance;
	}

	private NotifyLiveData() {

	}

	public void setMessageData(NotifyBean notifyBean) {
		// setValue updates observers synchronously but must be called on the main thread, unlike
		// postValue.
		setValue(notifyBean);
	}

	@Override
	protected void onActive() {

	}

	@Override
	protected void onInactive() {
		postValue(null);
	}

}
