package com.peltevia.student.photoview;

import android.view.MotionEvent;

/**
 * Lets a caller take over a fling; returning true marks the event as consumed, per the method
 * contract below.
 */
public interface OnSingleFlingListener {

    /**
     *
     * @param e1 MotionEvent Event 1 - The first down motion event that started the fling.
     * @param e2 MotionEvent Event 2 - The move motion event that triggered the current onFling.
     * @param velocityX float - The velocity of this fling measured in pixels per second along the x axis.
     * @param velocityY float - The velocity of this fling measured in pixels per second along the y axis.
     * @return true if the event is consumed, else false
     */
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
