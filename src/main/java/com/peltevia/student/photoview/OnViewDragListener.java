package com.peltevia.student.photoview;

/**
 * Receives drag deltas; by its contract it is not called while the user is scaling.
 */
public interface OnViewDragListener {

	/**
	 * Callback for when the photo is experiencing a drag event. This cannot be
	 * invoked when the user is scaling.
	 * 
	 * @param dx
	 *            The change in the x position of the drag.
	 * @param dy
	 *            The change in the y position of the drag.
	 */
	void onDrag(float dx, float dy);

}
