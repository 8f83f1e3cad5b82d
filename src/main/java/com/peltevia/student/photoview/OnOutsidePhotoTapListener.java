package com.peltevia.student.photoview;

import android.widget.ImageView;

/**
 * Receives taps that land inside the view but outside the drawable.
 */
public interface OnOutsidePhotoTapListener {

	/**
	 * The outside of the photo has been tapped
	 * 
	 * @param imageView
	 */
	void onOutsidePhotoTap(ImageView imageView);

}
