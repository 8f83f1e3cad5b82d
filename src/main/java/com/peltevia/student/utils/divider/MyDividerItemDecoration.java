/*
 * Draws a #EEEEEE line under each list row. getItemOffsets opens a gap height pixels high below
 * every row, and onDraw fills that gap across the list's width between its paddings.
 */
package com.peltevia.student.utils.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A light grey line of the given height (in pixels) below each row of a vertical list.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public MyDividerItemDecoration(Context context, int height) {
        this.height = height;
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a gap and a line below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts below the row's bottom margin, which matches the gap opened in
            // getItemOffsets.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            // The left and right ends follow the RecyclerView's padding, not the row, so the line
            // keeps the list's insets.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }
}
