/*
 * Shows banner images in a ViewPager that it builds itself, and moves the pager along on a timer.
 * setSource copies the list and installs a fresh adapter. startScroll sets a flag and posts
 * scrollTask, which moves one page every SCROLL_DELAY milliseconds and posts itself again. The
 * flag lets scrolling resume when the view is attached again, and detaching removes the pending
 * task.
 */
package com.peltevia.student.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltevia.student.R;
import com.peltevia.student.beans.BannerBean;
import com.peltevia.student.mvp.view.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: a pager of banner images that moves on by itself every few seconds. A tap on an
 * image opens its article in WebActivity.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic page moves, and also the delay before the first move.
     */
    private static final long SCROLL_DELAY = 4000;

    private final ViewPager viewPager;
    /**
     * The adapter reads this list directly, so it is changed only in setSource, which also
     * replaces the adapter.
     */
    private final List<BannerBean> banners = new ArrayList<>();
    private final Handler handler = new Handler();
    /**
     * Records that startScroll was called, so that onAttachedToWindow can restart the timer;
     * nothing sets it back to false.
     */
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With one banner or none the page stays put, but the task still posts itself again,
            // so scrolling begins once a longer list is set.
            if (banners.size() > 1) {
                // The modulo wraps the last page back to the first; with 3 banners, page 2 goes to
                // page 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % banners.size());
            }
            handler.postDelayed(this, SCROLL_DELAY);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerView setSource(List<BannerBean> source) {
        banners.clear();
        banners.addAll(source);
        // A new adapter replaces the old one instead of notifying it, so every page is rebuilt
        // from the new list.
        viewPager.setAdapter(new BannerAdapter());
        return this;
    }

    public void startScroll() {
        scrolling = true;
        // Removing any pending task first leaves only one in the queue, so repeated calls do not
        // make the pages move faster.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, SCROLL_DELAY);
    }

    /**
     * Exposed so that a page indicator can follow the pager.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer but keeps the scrolling flag, so the next attach restarts it.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, because instantiateItem returns the view
            // it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerBean banner = banners.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The banner's image path is joined to the end of the server_url string.
            Glide.with(getContext()).load(getContext().getString(R.string.server_url) + banner.getImgUrl())
                    .placeholder(R.drawable.no_photo_other_icon).centerCrop().into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // The whole banner is passed under the "AD" key for WebActivity to read.
                    intent.putExtra("AD", banner);
                    getContext().startActivity(intent);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
