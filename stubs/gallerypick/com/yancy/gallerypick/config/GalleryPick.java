/*
 * Replacement of the GalleryPick image picker library (com.yancy.gallerypick), which no registry
 * serves: written from this app's own callers. The picking itself is left to the system's picker.
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;

/**
 * Opens the picker for the configuration last set.
 */
public class GalleryPick {

    private static final GalleryPick instance = new GalleryPick();

    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return instance;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        galleryConfig.getIHandlerCallBack().onStart();
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
