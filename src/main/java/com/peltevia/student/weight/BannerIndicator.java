package com.peltevia.student.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltevia.student.R;
import com.peltevia.student.utils.SizeUtils;

/**
 * A row of dots, one per page, that marks the page a ViewPager shows.
 */
public class BannerIndicator extends LinearLayout {

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, int count) {
        removeAllViews();
        int margin = SizeUtils.dp2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(new ImageView(getContext()), params);
        }
        // Called again on each refresh of the banners, with the same pager: the listener is added once.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == position ? R.drawable.point_focured : R.drawable.point_nomal);
        }
    }
}
