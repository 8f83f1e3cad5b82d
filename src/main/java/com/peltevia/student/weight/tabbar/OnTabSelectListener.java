package com.peltevia.student.weight.tabbar;

import android.view.View;

/**
 * Told when a tab becomes the selected one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int index);

    void onClickMiddle(View middleBtn);
}
