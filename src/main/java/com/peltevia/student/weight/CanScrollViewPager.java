/*
 * A ViewPager with a canScroll switch. When it is false, both touch methods return false, so drags
 * neither start nor move pages, while setCurrentItem still changes pages.
 */
package com.peltevia.student.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages can still be changed in code.
 */
public class CanScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false the pager never intercepts touches, so they reach its child
        // pages.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super leaves the drag unhandled.
        return canScroll && super.onTouchEvent(ev);
    }
}
