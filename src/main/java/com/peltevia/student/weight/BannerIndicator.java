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

    private int count;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * count is the number of real pages; the page position is taken modulo it.
     */
    public void setViewPager(ViewPager viewPager, int count) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        this.count = count;
        removeAllViews();
        int margin = SizeUtils.dp2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(new ImageView(getContext()), params);
        }
        viewPager.addOnPageChangeListener(pageListener);
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < count; i++) {
            getChildAt(i).setBackgroundResource(i == position % count ? R.drawable.point_focured : R.drawable.point_nomal);
        }
    }
}
