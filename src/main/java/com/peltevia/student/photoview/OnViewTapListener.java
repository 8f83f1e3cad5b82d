package com.peltevia.student.photoview;

import android.view.View;

/**
 * Unlike OnPhotoTapListener, positions here are relative to the whole view rather than to the
 * drawable.
 */
public interface OnViewTapListener {

	/**
	 * A callback to receive where the user taps on a ImageView. You will only
	 * receive a callback if the user taps on the actual ImageView, touches
	 * outside the photo will be ignored.
	 * 
	 * @param view - View the user tapped.
	 * @param x - where the user tapped from the of the View, as percentage from the top of the View.
	 * @param y - where the user tapped from the left of the View, as percentage from the left 
	 */
	void onViewTap(View view, float x, float y);

}
