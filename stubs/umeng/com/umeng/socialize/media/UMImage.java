/*
 * Stand-in for the UMeng share service (com.umeng.socialize), which no registry serves: written from
 * this app's own callers. Links go to Android's own share sheet.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A thumbnail from a drawable resource. The share sheet carries text only, so it is not sent.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
