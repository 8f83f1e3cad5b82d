/*
 * Replacement of the GalleryPick image picker library (com.yancy.gallerypick), which no registry
 * serves: written from this app's own callers. The picking itself is left to the system's picker.
 */
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * Loads a picked image into a view; the app implements it with its own image library.
 */
public interface ImageLoader {

    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
