/*
 * Draws grid lines around RecyclerView cells. getItemOffsets reserves a strip width pixels wide on
 * the right of each cell and height pixels high below it, and onDraw paints the divider into those
 * strips for every visible child. Both sizes are fixed in the constructor, so a drawable that
 * changes size later is not measured again.
 */
package com.peltevia.student.utils.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid dividers: the drawable is drawn below and to the right of every cell, its intrinsic height
 * for the rows and its intrinsic width (or, when it has none, its height) for the columns.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int width;
    private final int height;

    /**
     * Uses the theme's list divider.
     */
    public DividerGridItemDecoration(Context context) {
        this(context, themeDivider(context));
    }

    public DividerGridItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
        // The height is at least 1 pixel, so a drawable with no intrinsic height (reported as -1)
        // still gives a visible row line; for example, -1 becomes 1.
        this.height = Math.max(divider.getIntrinsicHeight(), 1);
        // A drawable with no positive width, such as a plain colour, uses the height for the
        // column line, so rows and columns come out equally thick.
        this.width = divider.getIntrinsicWidth() > 0 ? divider.getIntrinsicWidth() : height;
    }

    private static Drawable themeDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, width, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so that the lines sit outside each cell's margin box, inside the
            // strip reserved by getItemOffsets.
            int bottom = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            // The row line runs past the cell's right edge by width, so it also fills the corner
            // below the column line; for example, a cell ending at right 200 with width 2 gets a
            // row line that ends at 202.
            divider.setBounds(child.getLeft() - params.leftMargin, bottom, right + width, bottom + height);
            divider.draw(c);
            // The column line runs from the cell's top down to bottom, so it stops where the row
            // line begins.
            divider.setBounds(right, child.getTop() - params.topMargin, right + width, bottom);
            divider.draw(c);
        }
    }
}
