/*
 * Builds a horizontal row of equal-width tabs, each an icon above a title, from three int arrays
 * read by reflection from the host activity's annotated fields. The constructor unwraps the
 * context to that activity, reads the arrays, then builds the tabs, so the fields must be filled
 * before the bar is inflated. Taps and ViewPager page changes both end in select, which restores
 * the previous tab's icon and grey title, shows the new tab's selected icon and primary colour,
 * and tells tabListener. A tap also tells onItemClickListener and moves the pager, so the
 * listeners and setContainer are set before the first tap or page change.
 */
package com.peltevia.student.weight.tabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.utils.SizeUtils;
import com.peltevia.student.weight.tabbar.anno.NorIcons;
import com.peltevia.student.weight.tabbar.anno.SeleIcons;
import com.peltevia.student.weight.tabbar.anno.Titles;

import java.lang.reflect.Field;

/**
 * Bottom tab bar. The titles (string ids) and icons (drawable ids) come from the host activity's
 * int array fields marked {@link Titles}, {@link NorIcons} and {@link SeleIcons}. The selected
 * tab shows its selected icon; tabs and the container's pages follow each other.
 */
public class JPTabBar extends LinearLayout {

    /**
     * Its length fixes the tab count; norIcons and seleIcons are indexed by the same positions, so
     * they need at least as many entries.
     */
    private int[] titles;
    private int[] norIcons;
    private int[] seleIcons;
    private ImageView[] iconViews;
    private TextView[] titleViews;
    /**
     * -1 means nothing is selected yet, so the first select has no tab to restore.
     */
    private int selectIndex = -1;
    private ViewPager container;
    private OnTabSelectListener tabListener;
    private OnItemClickListener onItemClickListener;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readHostFields(context);
        buildTabs();
    }

    private void readHostFields(Context context) {
        // Peels wrapper layers until an Activity is reached; a context that is neither an Activity
        // nor a wrapper ends the loop and its own fields are scanned.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        try {
            // getDeclaredFields sees only fields declared on the runtime class, not on its
            // superclasses; a field with several of the annotations is read only by the first
            // matching branch.
            for (Field field : context.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(Titles.class)) {
                    titles = readArray(field, context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    norIcons = readArray(field, context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    seleIcons = readArray(field, context);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int[] readArray(Field field, Object owner) throws IllegalAccessException {
        // Needed so private fields of the activity can be read.
        field.setAccessible(true);
        return (int[]) field.get(owner);
    }

    private void buildTabs() {
        iconViews = new ImageView[titles.length];
        titleViews = new TextView[titles.length];
        // 24 dp converted to pixels once and used as both the width and height of every icon.
        int iconSize = SizeUtils.dp2px(getContext(), 24);
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            iconViews[i] = new ImageView(getContext());
            iconViews[i].setImageResource(norIcons[i]);
            tab.addView(iconViews[i], new LayoutParams(iconSize, iconSize));
            titleViews[i] = new TextView(getContext());
            titleViews[i].setText(titles[i]);
            titleViews[i].setTextSize(12);
            titleViews[i].setGravity(Gravity.CENTER);
            titleViews[i].setTextColor(Color.GRAY);
            tab.addView(titleViews[i]);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener hears every tap, before selection, even on the already
                    // selected tab.
                    onItemClickListener.onItemClick(index);
                    setSelectTab(index);
                }
            });
            // Width 0 with weight 1 splits the bar's width equally, e.g. four tabs each get a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Tab taps switch the pager's page, and page changes select the tab.
     */
    public void setContainer(ViewPager container) {
        this.container = container;
        // Page changes call select, not setSelectTab, so a swipe does not set the pager's item
        // again.
        container.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setSelectTab(int index) {
        select(index);
        // Jumps without animation; any onPageSelected that follows finds the index already
        // selected and returns early.
        container.setCurrentItem(index, false);
    }

    private void select(int index) {
        // Keeps icons and tabListener untouched when the selection does not change.
        if (index == selectIndex) {
            return;
        }
        // Skipped on the first selection, while selectIndex is still -1.
        if (selectIndex >= 0) {
            iconViews[selectIndex].setImageResource(norIcons[selectIndex]);
            titleViews[selectIndex].setTextColor(Color.GRAY);
        }
        selectIndex = index;
        iconViews[index].setImageResource(seleIcons[index]);
        titleViews[index].setTextColor(getResources().getColor(R.color.colorPrimary));
        // tabListener hears only real changes of selection, never a repeat of the current tab.
        tabListener.onTabSelect(index);
    }

    public void setTabListener(OnTabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    /** This bar shows no badges, so the listener is never told. */
    public void setDismissListener(BadgeDismissListener dismissListener) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Told on every tap of a tab, also when it is already selected.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
