package com.peltevia.student.weight.tabbar;

/**
 * Told when the badge of a tab is dismissed.
 */
public interface BadgeDismissListener {
    void onDismiss(int position);
}
