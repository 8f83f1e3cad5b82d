/*
 * Maps a gravity to the enter or exit animation resource for a progress overlay: top and bottom
 * slide, center fades.
 */
package com.peltevia.student.utils;

import android.view.Gravity;

import com.peltevia.student.R;

public class SVProgressHUDAnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.TOP:
                return isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.svfade_in_center : R.anim.svfade_out_center;
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
        }
        // Any other gravity, including a combination such as Gravity.TOP | Gravity.LEFT, falls
        // through to INVALID (-1).
        return INVALID;
    }
}
