/*
 * ViewModel holding a caller-supplied MutableLiveData of Message.Video across configuration
 * changes; getVideo returns null until setVideo runs.
 */
package com.peltevia.student.mvp.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.peltevia.student.beans.Message;

public class VideoViewModel extends ViewModel {

	private MutableLiveData<Message.Video> video;

	public MutableLiveData<Message.Video> getVideo() {
		return video;
	}

	public void setVideo(MutableLiveData<Message.Video> video) {
		this.video = video;
	}

}
