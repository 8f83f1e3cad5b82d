/*
 * Connects the photo picker's loader interface to Glide, for drawing thumbnails and for emptying
 * the app-wide memory cache.
 */
package com.peltevia.student.imageloader;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.peltevia.student.AppContext;
import com.peltevia.student.R;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * Glide as the image loader of the photo picker.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        // Glide sizes the image to the view, center-crops it to fill, and shows
        // no_photo_other_icon until loading ends.
        Glide.with(context).load(path).placeholder(R.drawable.no_photo_other_icon).centerCrop().into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so no activity is needed. Glide requires this call on the
        // main thread.
        Glide.get(AppContext.instance).clearMemory();
    }
}
