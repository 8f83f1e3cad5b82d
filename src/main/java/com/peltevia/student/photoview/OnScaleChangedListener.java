/*
 * Callback receiving a scale factor together with the focus point's coordinates.
 */
package com.peltevia.student.photoview;

public interface OnScaleChangedListener {

	 void onScaleChange(float scaleFactor, float focusX, float focusY);

}
