package com.peltevia.student.utils;

import android.content.Context;

/**
 * Unit conversions and screen sizes, in pixels.
 */
public class SizeUtils {

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen height divided by n: getHeight(ctx, 2) is half the screen.
     */
    public static int getHeight(Context context, int n) {
        return context.getResources().getDisplayMetrics().heightPixels / n;
    }
}
