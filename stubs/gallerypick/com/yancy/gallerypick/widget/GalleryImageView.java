/*
 * Replacement of the GalleryPick image picker library (com.yancy.gallerypick), which no registry
 * serves: written from this app's own callers. The picking itself is left to the system's picker.
 */
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view an {@link com.yancy.gallerypick.inter.ImageLoader} draws into.
 */
public class GalleryImageView extends ImageView {

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
