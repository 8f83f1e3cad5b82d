/*
 * Serves prebuilt guide pages to a ViewPager: instantiateItem adds the view at a position to the
 * container and returns that same view as its key, isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package com.peltevia.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the first-run guide, one ready-made view each.
 */
public class GuidePagerAdapter extends PagerAdapter {
    private List<? extends View> pages;

    public GuidePagerAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is required before the same page can be added again, because a view can have
        // only one parent.
        container.removeView((View) object);
    }
}
